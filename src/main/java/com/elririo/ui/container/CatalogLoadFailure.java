/*
 * Runnable that sets the catalog fragment's empty view to the load-failure text, doing nothing
 * when that view is null.
 */
package com.elririo.ui.container;

import com.elririo.ui.StringIds;

class CatalogLoadFailure implements Runnable {

    final CatalogFragment fragment;

    CatalogLoadFailure(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.emptyView != null) {
            fragment.emptyView.setText(StringIds.loading_fail);
        }
    }
}
