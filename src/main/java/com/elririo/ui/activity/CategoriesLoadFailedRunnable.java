/*
 * Stops the root catalog's title bar progress and shows the loading-failed message in its empty
 * view. The message is skipped when the empty view is null.
 */
package com.elririo.ui.activity;

import com.elririo.ui.StringIds;

class CategoriesLoadFailedRunnable implements Runnable {
    final RootCatalogActivity activity;

    CategoriesLoadFailedRunnable(RootCatalogActivity rootCatalogActivity) {
        this.activity = rootCatalogActivity;
    }

    @Override
    public void run() {
        this.activity.titleBar.hideProgress();
        if (this.activity.emptyView != null) {
            this.activity.emptyView.showMessage(StringIds.loading_fail);
        }
    }
}
