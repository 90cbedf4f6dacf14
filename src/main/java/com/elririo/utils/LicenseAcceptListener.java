/*
 * Handles the accept button of the license dialog by first running the caller's optional callback
 * and then starting a policy-acknowledge request with the manager as listener.
 */
package com.elririo.utils;

import android.content.DialogInterface;

import com.elririo.services.BaseHttpTask;
import com.elririo.services.ServiceFactory;

class LicenseAcceptListener implements DialogInterface.OnClickListener {
    final LicenseDialogManager manager;
    final Runnable runnable;

    LicenseAcceptListener(LicenseDialogManager manager, Runnable runnable) {
        this.manager = manager;
        this.runnable = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (runnable != null) {
            runnable.run();
        }
        // The new service is kept in the manager's pendingRequest and cast to BaseHttpTask to set
        // the listener, so a service of any other type throws ClassCastException.
        manager.pendingRequest = ServiceFactory.getInstance().createPolicyAcknowledgeService();
        ((BaseHttpTask) manager.pendingRequest).setListener(manager);
        manager.pendingRequest.start();
    }
}
