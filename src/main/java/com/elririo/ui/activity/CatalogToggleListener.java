/*
 * Toggles the catalog search view: visible becomes gone, and gone or invisible becomes visible.
 */
package com.elririo.ui.activity;

import android.view.View;

class CatalogToggleListener implements View.OnClickListener {
    final RootCatalogActivity activity;

    CatalogToggleListener(RootCatalogActivity rootCatalogActivity) {
        this.activity = rootCatalogActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.searchView.getVisibility() == View.VISIBLE) {
            this.activity.searchView.setVisibility(View.GONE);
        } else if (this.activity.searchView.getVisibility() == View.GONE || this.activity.searchView.getVisibility() == View.INVISIBLE) {
            this.activity.searchView.setVisibility(View.VISIBLE);
        }
    }
}
