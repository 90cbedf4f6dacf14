/*
 * Opens ShoppingCartActivity from the root catalog screen. It records the cart open first and
 * passes the catalog's storeId.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.utils.log.ActionTracker;

class CatalogCartClickListener implements View.OnClickListener {
    final RootCatalogActivity activity;

    CatalogCartClickListener(RootCatalogActivity rootCatalogActivity) {
        this.activity = rootCatalogActivity;
    }

    @Override
    public void onClick(View v) {
        ActionTracker.trackCartOpen();
        // The intent takes the parent activity as its context, so this listener expects the
        // catalog activity to have a parent.
        Intent intent = new Intent(this.activity.getParent(), ShoppingCartActivity.class);
        intent.putExtra("storeID", this.activity.storeId);
        this.activity.startActivity(intent);
    }
}
