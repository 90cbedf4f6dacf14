/*
 * On click, opens the filter screen as a fragment over the activity content and passes it the data
 * provider's available filters and current filter options in a Bundle.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.view.View;

import com.elririo.ui.fragment.ShopOptionFilterFragment;
import com.elririo.utils.FragmentUtils;

import java.io.Serializable;

class FilterClickListener implements View.OnClickListener
{
    final ShopProductsFragment fragment;

    FilterClickListener(ShopProductsFragment shopProductsFragment)
    {
        fragment = shopProductsFragment;
    }

    @Override
    public void onClick(View v)
    {
        // Both lists are cast to Serializable; the cast throws ClassCastException if the provider
        // returns a list type that is not serializable.
        Bundle args = new Bundle();
        args.putSerializable(
                "filter list",
                (Serializable) fragment.dataProvider
                        .getAvailableFilters());
        args.putSerializable(
                "options list",
                (Serializable) fragment.dataProvider
                        .getFilterOptions());

        FragmentUtils.addFragment(fragment.getActivity(), android.R.id.content,
                ShopOptionFilterFragment.class, args, false, true,
                ShopOptionFilterFragment.class.getName());
    }
}
