/*
 * On the UI thread, stops the spinner. Only a StoreCategory result is handed to the items adapter
 * before the list is redrawn.
 */
package com.elririo.ui.activity;

import com.elririo.model.store.StoreCategory;

/** Shows the loaded store category in StoreCategoryActivity. */
class StoreCategoryResultRunnable implements Runnable {

    final StoreCategoryActivity activity;
    final Object result;

    StoreCategoryResultRunnable(StoreCategoryActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.titleBar.hideProgress();
        // A null result or any other type leaves the previous items shown, with only the spinner
        // stopped.
        if (result instanceof StoreCategory) {
            activity.itemsAdapter.setCategory((StoreCategory) result);
            activity.itemsAdapter.notifyDataSetChanged();
        }
    }
}
