/*
 * Delivers a shop search result to the store locator's showShops on the UI thread.
 */
package com.elririo.ui.activity;

import com.elririo.model.store.Shop;

import java.util.List;

/** Shows the shops found for StoreLocatorActivity on the UI thread (null: none). */
class StoreSearchResultRunnable implements Runnable {
    final StoreLocatorActivity activity;
    final Object result;

    StoreSearchResultRunnable(StoreLocatorActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Only the List type is checked and its elements are taken to be Shop. Anything else, null
        // included, is passed on as null.
        activity.showShops(result instanceof List ? (List<Shop>) result : null);
    }
}
