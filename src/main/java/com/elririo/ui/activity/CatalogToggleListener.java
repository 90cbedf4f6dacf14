package com.elririo.ui.activity;

import android.view.View;

class CatalogToggleListener implements View.OnClickListener {
    final RootCatalogActivity activity;

    CatalogToggleListener(RootCatalogActivity rootCatalogActivity) {
        this.activity = rootCatalogActivity;
    }

    @Override
    public void onClick(View v) {
        // 0 is VISIBLE, 8 GONE, 4 INVISIBLE: visible hides as GONE, and either hidden state shows.
        if (this.activity.searchView.getVisibility() == 0) {
            this.activity.searchView.setVisibility(8);
        } else if (this.activity.searchView.getVisibility() == 8 || this.activity.searchView.getVisibility() == 4) {
            this.activity.searchView.setVisibility(0);
        }
    }
}
