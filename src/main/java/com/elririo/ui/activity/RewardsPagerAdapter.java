/*
 * Pager adapter for RewardsActivity that serves prebuilt TabFragment instances from a list given
 * at construction. FragmentStatePagerAdapter handles saving and restoring their state.
 */
package com.elririo.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elririo.ui.container.TabFragment;

import java.util.ArrayList;

class RewardsPagerAdapter extends FragmentStatePagerAdapter {
    final RewardsActivity activity;
    private ArrayList<TabFragment> fragments;

    /**
     * The list reference is stored as given. A null list yields a count of zero.
     */
    public RewardsPagerAdapter(RewardsActivity rewardsActivity, FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.activity = rewardsActivity;
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int index) {
        // No bounds or null check; index must be below the count from getCount().
        return (Fragment) this.fragments.get(index);
    }

    @Override
    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0;
    }

    /**
     * Removes the page view straight from the ViewPager instead of calling the base
     * implementation.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
