/*
 * Runs on the UI thread after a gift-accept request fails: it clears the controller's pending
 * request and progress dialog, then picks a toast from the server error code.
 */
package com.elririo.utils;

import android.widget.Toast;

import com.elririo.services.ServiceTask;
import com.elririo.services.TicketAcceptService;
import com.elririo.ui.StringIds;
import com.elririo.utils.settings.AppStateManager;

class GiftAcceptFailureTask implements Runnable {
    final MessageActionController owner;
    final ServiceTask task;
    final Exception error;

    GiftAcceptFailureTask(MessageActionController receiver, ServiceTask pTask, Exception pError) {
        owner = receiver;
        task = pTask;
        error = pError;

    }

    @Override
    public void run() {
        // Only outcomes of a ticket-accept task are handled; any other task is ignored.
        if (task instanceof TicketAcceptService) {
            owner.pendingRequest = null;
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
                owner.progressDialog = null;
            }
            // For a server error, code 610 and code 633 each get a toast, and 633 also marks
            // badges for resync; any other code shows no toast. Errors of other types get the
            // default message.
            if (error instanceof AlertServerException) {
                int code = ((AlertServerException) error).getErrorJson().optInt("code");
                if (code == 610) {
                    Toast.makeText(owner.activity, StringIds.accept_gift_610_error, Toast.LENGTH_SHORT).show();
                } else if (code == 633) {
                    Toast.makeText(owner.activity, StringIds.accept_gift_default_error, Toast.LENGTH_SHORT).show();
                    AppStateManager.getInstance().setBadgesSyncNeeded(true);
                }
            } else {
                Toast.makeText(owner.activity, StringIds.accept_gift_default_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
