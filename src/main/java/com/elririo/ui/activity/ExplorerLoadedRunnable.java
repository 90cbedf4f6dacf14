/*
 * Carries a finished load back to ExplorerActivity on the UI thread and picks the view by the
 * request's type. A CatalogRequest result fills the catalog, and any other task is taken as the
 * page load.
 */
package com.elririo.ui.activity;

import com.elririo.model.Page;
import com.elririo.model.store.StoreCategory;
import com.elririo.services.CatalogRequest;
import com.elririo.services.ServiceTask;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

/** Shows what ExplorerActivity loaded (pages or a page's catalog) on the UI thread; null shows it empty. */
class ExplorerLoadedRunnable implements Runnable {
    final ExplorerActivity activity;
    final ServiceTask task;
    final Object result;

    ExplorerLoadedRunnable(ExplorerActivity activity, ServiceTask task, Object result) {
        this.activity = activity;
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (task instanceof CatalogRequest) {
            activity.showCatalog(result instanceof StoreCategory ? (StoreCategory) result : null);
        } else {
            // The page load's result only signals success; the pages themselves are read from
            // AppStateManager, and a null list shows the empty message.
            List<Page> pages = result != null ? AppStateManager.getInstance().getAllPages() : null;
            activity.showEntries(pages != null ? new ArrayList<Object>(pages) : null);
        }
    }
}
