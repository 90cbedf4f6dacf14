/*
 * Created by both listener callbacks of ShopCatalogFragment.
 */
package com.elririo.ui.container;

import com.elririo.model.Page;

import java.util.List;

/** Hands the loaded stores (null on failure) to the ShopCatalogFragment picker on the UI thread. */
class StoresLoadedRunnable implements Runnable {
    final ShopCatalogFragment fragment;
    final Object result;

    StoresLoadedRunnable(ShopCatalogFragment fragment, Object result) {
        this.fragment = fragment;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Skipped when the fragment has been removed before this runs. Any result that is not a
        // List becomes null, which showStores shows as no shops.
        if (fragment.isAdded()) {
            fragment.showStores(result instanceof List ? (List<Page>) result : null);
        }
    }
}
