/*
 * Clears the controller's loginInProgress when the relogin dialog is cancelled, so a later
 * onComplete can show the dialog again.
 */
package com.elririo.utils;

import android.content.DialogInterface;

class ReloginCancelListener implements DialogInterface.OnCancelListener {
    final ReloginShowRunnable owner;

    ReloginCancelListener(ReloginShowRunnable owner) {
        this.owner = owner;
    }

    public void onCancel(DialogInterface dialog) {
        owner.owner.loginInProgress = false;
    }
}
