/*
 * Opens the sort option fragment over the activity content and passes the provider's current sort
 * under the "sort options" key. The settings flag decides which value goes there: the sort mode
 * when isUseAdhocNativeShop is true, otherwise the sort option.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.view.View;

import com.elririo.ui.fragment.SortOptionFragment;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.settings.SettingsManager;

class SortOptionClickListener implements View.OnClickListener
{
    final ShopProductsFragment fragment;

    SortOptionClickListener(ShopProductsFragment shopProductsFragment)
    {
        fragment = shopProductsFragment;
    }

    @Override
    public void onClick(View v)
    {
        Bundle args = new Bundle();

        if (SettingsManager.getInstance().isUseAdhocNativeShop())
        {
            args.putSerializable("sort options",
                    fragment.dataProvider.getSortMode());
        }
        else
        {
            args.putSerializable("sort options",
                    fragment.dataProvider.getSortOption());
        }

        FragmentUtils.addFragment(fragment.getActivity(), android.R.id.content,
                SortOptionFragment.class, args, false, true,
                SortOptionFragment.class.getName());
    }
}
