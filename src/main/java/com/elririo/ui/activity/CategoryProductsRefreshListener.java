/*
 * Refresh click listener for CategoryProductsActivity. It either loads the current category from
 * scratch or reloads the products of the fragment already shown.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.container.ShopProductsFragment;

/**
 * Applies the filter.
 */
class CategoryProductsRefreshListener implements View.OnClickListener {

    final CategoryProductsActivity activity;

    CategoryProductsRefreshListener(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fragment is found by its class name tag, so it must have been added under that tag.
        ShopProductsFragment shopProductsFragment = (ShopProductsFragment) this.activity.getSupportFragmentManager().findFragmentByTag(ShopProductsFragment.class.getName());
        // If no products fragment exists yet, the whole category is loaded.
        if (shopProductsFragment == null) {
            this.activity.loadCategory(this.activity.shopCategory, true);
        } else {
            // With the products fragment present, only the products are reloaded through
            // reloadProducts instead of loading the category again.
            this.activity.reloadProducts(true, false);
        }
    }
}
