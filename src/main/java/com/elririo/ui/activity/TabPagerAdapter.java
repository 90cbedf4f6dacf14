/*
 * Serves the placed orders pager from a list of order list fragments, one page per list entry.
 */
package com.elririo.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elririo.ui.fragment.PlacedOrderListFragment;

import java.util.ArrayList;

/** Pages of PlacedOrdersActivity: one order list fragment per tab. */
class TabPagerAdapter extends FragmentPagerAdapter {

    final PlacedOrdersActivity activity;
    /**
     * The caller's list itself is kept, not a copy, so the page count and order follow it.
     * Positions run from 0 to size minus 1.
     */
    final ArrayList<PlacedOrderListFragment> fragments;

    TabPagerAdapter(PlacedOrdersActivity activity, FragmentManager manager, ArrayList<PlacedOrderListFragment> fragments) {
        super(manager);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already held by the
        // manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
