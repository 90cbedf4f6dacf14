/*
 * Click listener bound to a RootCatalogActivity; each click makes that activity fetch its products
 * again.
 */
package com.elririo.ui.activity;

import android.view.View;

class CatalogBackListener implements View.OnClickListener {
    final RootCatalogActivity activity;

    CatalogBackListener(RootCatalogActivity rootCatalogActivity) {
        this.activity = rootCatalogActivity;
    }

    @Override
    public void onClick(View view) {
        // Each click calls getProducts directly, without the loading placeholder the refresh click
        // shows.
        this.activity.getProducts();
    }
}
