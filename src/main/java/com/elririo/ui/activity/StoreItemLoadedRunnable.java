/*
 * Delivers a loaded StoreItem to ProductDispatchActivity. It closes any progress dialog, fills in
 * a missing page id, then calls showItem.
 */
package com.elririo.ui.activity;

import com.elririo.model.store.StoreItem;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;

class StoreItemLoadedRunnable implements Runnable {
    final ProductDispatchActivity activity;
    final Object item;
    final ServiceTask response;

    StoreItemLoadedRunnable(ProductDispatchActivity productDispatchActivity, Object obj, ServiceTask serviceTask) {
        this.activity = productDispatchActivity;
        this.item = obj;
        this.response = serviceTask;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
        StoreItem i = (StoreItem) this.item;
        // An item that arrives without a page id takes the service's page id. The response must be
        // a StoreItemService in that case, or the cast throws.
        if (i.getPageId() == null) {
            i.setPageId(((StoreItemService) this.response).getPageId());
        }
        this.activity.showItem(i);
    }
}
