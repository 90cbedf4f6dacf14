/*
 * Callback given the selected position together with the ViewPager it belongs to.
 */
package com.elririo.ui.view;

import android.support.v4.view.ViewPager;

/** A pager adapter that wants to hear which page of its pager became selected. */
public interface PageSelectionListener {

    void onPageSelected(int position, ViewPager pager);
}
