/*
 * On the UI thread after a catalog load failed, stops the title bar spinner and shows the failure
 * text in the empty view when one exists.
 */
package com.elririo.ui.activity;

import com.elririo.ui.StringIds;

/** Shows a failed catalog load in StoreCategoryActivity. */
class StoreCategoryErrorRunnable implements Runnable {

    final StoreCategoryActivity activity;

    StoreCategoryErrorRunnable(StoreCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleBar.hideProgress();
        if (activity.emptyView != null) {
            activity.emptyView.setText(StringIds.loading_fail);
        }
    }
}
