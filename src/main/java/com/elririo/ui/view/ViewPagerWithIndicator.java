/*
 * Relative layout that builds its own ViewPager and PagerIndicator. Styled attributes decide where
 * the indicator sits and how both views are padded and backed. The indicator is added first and
 * the pager second, then the indicator is brought to the front so it draws over the pages. This
 * view listens for page selection, moves the indicator to match, and forwards the event to the
 * adapter when it implements PageSelectionListener. Adapters should be set through setAdapter so
 * the indicator learns the page count.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.elririo.ui.StyleableResources;
import com.elririo.ui.container.ViewListPagerAdapter;

import java.util.List;

@SuppressWarnings("deprecation")
public class ViewPagerWithIndicator extends RelativeLayout
implements ViewPager.OnPageChangeListener {

     private ViewPager viewPager;
     PagerIndicator pagerIndicator;
     private Context context;

     /**
      * These settings keep their defaults unless readAttributes finds the matching attribute.
      */
     private int pagerBackgroundRes = 0;
     private float pagerPadding = 0.0f;
     private int indicatorVisibility = 0;
     private float indicatorPadding = 0.0f;
     private int indicatorBackgroundRes = 0;
     int topStyle = 0;
     int bottomStyle = 0;

     /**
      * Placement flags for the indicator and pager; initView decides which flag wins when several
      * are set.
      */
     private boolean placedBelow = false;
     private boolean placedAbove = false;
     private boolean alignLeft = false;
     private boolean alignRight = false;
     private boolean alignTop = false;
     private boolean alignBottom = false;
     private boolean centerInParent = false;
     private boolean centerHorizontal = false;
     private boolean centerVertical = false;

     public ViewPagerWithIndicator(Context context) {
          super(context);
          initView(context, null, 0);
     }

     public ViewPagerWithIndicator(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView(context, attrs, 0);
     }

     public ViewPagerWithIndicator(Context context, AttributeSet attrs, int defStyle) {
          super(context, attrs, defStyle);
          initView(context, attrs, defStyle);
     }

     /**
      * Attributes are read before any layout rule is built, because every rule below depends on
      * the flags they set.
      */
     @SuppressWarnings({ "deprecation" })
     private void initView(Context context, AttributeSet attrs, int defStyle) {

          setGravity(Gravity.CENTER);

          this.context = context;

          // When attributes are given but no placement flag is set, no rule is added and the
          // indicator sits at the top left.
          if (attrs != null ) {
               readAttributes(context, attrs, defStyle);
          } else {
               // default placement: bottom, centered horizontally
               alignBottom = true;
               centerHorizontal = true;
          }

          viewPager = new ViewPager(context);
          // The ids let the pager's BELOW or ABOVE rule refer to the indicator.
          viewPager.setId(1230);
          pagerIndicator = new PagerIndicator(this, context);
          pagerIndicator.setId(1231);

          LayoutParams indicatorLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          // Left wins over right, and top wins over bottom, when both of a pair are set.
          if (alignLeft) {
               indicatorLp.addRule(ALIGN_PARENT_LEFT);
          } else if (alignRight) {
               indicatorLp.addRule(ALIGN_PARENT_RIGHT);
          }
          if (alignTop) {
               indicatorLp.addRule(ALIGN_PARENT_TOP);
          } else if (alignBottom) {
               indicatorLp.addRule(ALIGN_PARENT_BOTTOM);
          }
          // centerInParent replaces the separate horizontal and vertical centering rules.
          if (centerInParent) {
               indicatorLp.addRule(CENTER_IN_PARENT);
          } else {
               if (centerHorizontal) {
                    indicatorLp.addRule(CENTER_HORIZONTAL);
               }
               if (centerVertical) {
                    indicatorLp.addRule(CENTER_VERTICAL);
               }
          }
          pagerIndicator.setLayoutParams(indicatorLp);

          // The raw attribute int goes straight to setVisibility, so the attribute has to hold a
          // View visibility constant; the default 0 is VISIBLE.
          pagerIndicator.setVisibility(indicatorVisibility);

          // The dimension is in pixels and the cast drops the fraction, so 10.7 becomes 10 on all
          // four sides.
          int paddingPx = (int) indicatorPadding;
          pagerIndicator.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

          if (indicatorBackgroundRes != 0) {
               pagerIndicator.setBackgroundResource(indicatorBackgroundRes);
          }

          addView(pagerIndicator);

          // This view is the pager's listener so that onPageSelected can keep the indicator in
          // step.
          viewPager.setOnPageChangeListener(this);

          LayoutParams viewPagerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
          // placedBelow wins over placedAbove. With neither set, the pager fills the whole layout
          // and the indicator overlaps it.
          if (placedBelow) {
               viewPagerLp.addRule(RelativeLayout.BELOW, pagerIndicator.getId());
          } else if (placedAbove) {
               viewPagerLp.addRule(RelativeLayout.ABOVE, pagerIndicator.getId());
          }
          viewPager.setLayoutParams(viewPagerLp);

          int vpPaddingPx = (int) pagerPadding;
          viewPager.setPadding(vpPaddingPx, vpPaddingPx, vpPaddingPx, vpPaddingPx);

          if (pagerBackgroundRes != 0) {
               viewPager.setBackgroundResource(pagerBackgroundRes);
          }
          addView(viewPager);
          // The pager was added last and would otherwise draw over the indicator.
          pagerIndicator.bringToFront();
     }

     /**
      * Walks only the attributes actually present in the XML or style, mapping each styleable
      * index to one field and skipping unknown indexes. Dimensions and resource ids default to 0
      * and flags to false. The TypedArray is recycled at the end and must not be used after that.
      */
     private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
          TypedArray indicatorAttrs = context.obtainStyledAttributes(
                    attrs, StyleableResources.ViewPagerWithIndicator, defStyle, 0);
          int indicatorAttrCount = indicatorAttrs.getIndexCount();
          for (int j = 0; j < indicatorAttrCount; j++) {
               int attr = indicatorAttrs.getIndex(j);
               switch(attr) {
                    case 1:
                         pagerPadding = indicatorAttrs.getDimension(attr, 0);
                         break;
                    case 2:
                         pagerBackgroundRes = indicatorAttrs.getResourceId(attr, 0);
                         break;
                    case 0:
                         indicatorVisibility = indicatorAttrs.getInt(attr, 0);
                         break;
                    case 3:
                         indicatorPadding = indicatorAttrs.getDimension(attr, 0);
                         break;
                    case 6:
                         indicatorBackgroundRes = indicatorAttrs.getResourceId(attr, 0);
                         break;
                    case 4:
                         topStyle = indicatorAttrs.getResourceId(attr, 0);
                         break;
                    case 5:
                         bottomStyle = indicatorAttrs.getResourceId(attr, 0);
                         break;
                    case 7:
                         placedBelow = indicatorAttrs.getBoolean(attr, false);
                         break;
                    case 8:
                         placedAbove = indicatorAttrs.getBoolean(attr, false);
                         break;
                    case 9:
                         alignLeft = indicatorAttrs.getBoolean(attr, false);
                         break;
                    case 10:
                         alignTop = indicatorAttrs.getBoolean(attr, false);
                         break;
                    case 11:
                         alignRight = indicatorAttrs.getBoolean(attr, false);
                         break;
                    case 12:
                         alignBottom = indicatorAttrs.getBoolean(attr, false);
                         break;
                    case 13:
                         centerInParent = indicatorAttrs.getBoolean(attr, false);
                         break;
                    case 14:
                         centerHorizontal = indicatorAttrs.getBoolean(attr, false);
                         break;
                    case 15:
                         centerVertical = indicatorAttrs.getBoolean(attr, false);
                         break;
                    default: break;
               }
          }
          indicatorAttrs.recycle();
     }

     @Override
     public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
     }

     @Override
     public void onPageSelected(int position) {
          // Updates the indicator first, then passes the position and the pager to an adapter that
          // implements PageSelectionListener.
          pagerIndicator.setCurrentPage(position);
          if (viewPager.getAdapter() instanceof PageSelectionListener) {
               ((PageSelectionListener) viewPager.getAdapter()).onPageSelected(position, viewPager);
          }
     }

     @Override
     public void onPageScrollStateChanged(int state) {
     }

     public PagerAdapter getAdapter() {
          return viewPager.getAdapter();
     }

     public PagerIndicator getPagerindicator() {
          return pagerIndicator;
     }

     public ViewPager getViewPager() {
          return viewPager;
     }

     /**
      * Use this rather than getViewPager().setAdapter so the indicator gets the page count. The
      * count is read once, at the time of this call.
      */
     public void setAdapter(PagerAdapter adapter) {
          pagerIndicator.setPageCount(adapter.getCount());
          viewPager.setAdapter(adapter);
     }

     public void setOffscreenPageLimit(int limit) {
          viewPager.setOffscreenPageLimit(limit);
     }

     /**
      * ViewPager keeps a single listener of this kind, so this replaces this view. onPageSelected
      * here then stops moving the indicator.
      */
     public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
          viewPager.setOnPageChangeListener(listener);
     }

     /**
      * Wraps the given views in a ViewListPagerAdapter and sets it through setAdapter, so the
      * indicator count is updated too.
      */
     public void setPages(List<View> pages) {
          setAdapter(new ViewListPagerAdapter(context, pages));
     }
}
