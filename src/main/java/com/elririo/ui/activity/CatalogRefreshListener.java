/*
 * Handles the catalog refresh button. Once the catalog is loaded, it reloads the categories of the
 * fragment on the current top-navigator tab. Before that, it shows the loading state and starts
 * the product search again.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.StringIds;
import com.elririo.ui.container.CatalogFragment;

class CatalogRefreshListener implements View.OnClickListener {
    final RootCatalogActivity activity;

    CatalogRefreshListener(RootCatalogActivity rootCatalogActivity) {
        this.activity = rootCatalogActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.catalogLoaded) {
            CatalogFragment fragment = (CatalogFragment) this.activity.catalogAdapter.getItem(this.activity.topNavigator.getCurrentIndex());
            if (fragment != null) {
                fragment.reloadCategories();
                return;
            }
            return;
        }
        // emptyView may be null, so the loading message is only shown when it exists. The search
        // starts either way.
        if (this.activity.emptyView != null) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.emptyView.showLoading(StringIds.loading);
        }
        this.activity.startProductSearch(0, this.activity.storeId, true);
    }
}
