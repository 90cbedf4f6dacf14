/*
 * UI-thread runnable that ends the title bar's progress indicator and puts the load-failed text
 * into the empty view of CategoryProductsActivity.
 */
package com.elririo.ui.activity;

import com.elririo.ui.StringIds;

/** Shows a failed product load in CategoryProductsActivity. */
class CategoryProductsLoadFailedRunnable implements Runnable {

    final CategoryProductsActivity activity;

    CategoryProductsLoadFailedRunnable(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titlebar.hideProgress();
        activity.emptyView.setText(StringIds.loading_fail);
    }
}
