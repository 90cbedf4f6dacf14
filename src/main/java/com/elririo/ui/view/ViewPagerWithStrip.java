/*
 * Layout that holds a ViewPager and a tab strip inflated from a layout resource. The current page
 * can change by swiping or by a selection in an AdapterView that reports to this view. Both paths
 * go through setCurrentIndex, which tracks the index, moves the pager and notifies the
 * ScanButtonListener once for each real change.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;

public class ViewPagerWithStrip extends LinearLayout
implements ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {

     private ViewPager viewPager;
     private PagerTabStrip tabStrip;
     private int currentIndex;
     private ScanButtonListener listener;

     public ViewPagerWithStrip(Context context) {
          super(context);
          initView(context);
     }

     public ViewPagerWithStrip(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView(context);
     }

     private void initView(Context context) {
          LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          // Inflates with this layout as root, so the pager and strip become its children.
          View view = layoutInflater.inflate(LayoutIds.view_pager_with_strip, this);
          viewPager = (ViewPager) view.findViewById(ViewIds.view_pager);
          viewPager.setOnPageChangeListener(this);
          // Keeps up to three pages on each side of the current one alive instead of recreating
          // them.
          viewPager.setOffscreenPageLimit(3);
          tabStrip = (PagerTabStrip) view.findViewById(ViewIds.pager_tab_strip);
          tabStrip.setTabIndicatorColorResource(ColorResources.brand_accent);
          currentIndex = 0;
     }

     /**
      * The equality check prevents loops and repeated notices. A selection of 2 stores 2 and calls
      * setCurrentItem(2); the resulting onPageSelected(2) finds the index already at 2 and
      * returns. Because the index starts at 0, selecting page 0 first sends no notice.
      */
     private void setCurrentIndex(int position) {
          if (currentIndex != position) {
               currentIndex = position;
               viewPager.setCurrentItem(position);
               if (listener != null) {
                    listener.onTabChanged(position);
               }
          }
     }

     @Override
     public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          // no op
     }

     @Override
     public void onPageSelected(int position) {
          setCurrentIndex(position);
     }

     @Override
     public void onPageScrollStateChanged(int state) {
          // no op
     }

     public int getCurrentIndex() {
          return currentIndex;
     }

     @Override
     public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
          setCurrentIndex(position);
     }

     @Override
     public void onNothingSelected(AdapterView<?> parent) {
          // no op
     }

     public void setListener(ScanButtonListener listener) {
          this.listener = listener;
     }

     public void setViewPagerAdapter(PagerAdapter adapter) {
          viewPager.setAdapter(adapter);
     }

}
