/*
 * Clears the controller's loginInProgress whenever the relogin dialog closes, whether through
 * cancel or a direct dismiss.
 */
package com.elririo.utils;

import android.content.DialogInterface;

class ReloginDismissListener implements DialogInterface.OnDismissListener {
    final ReloginShowRunnable owner;

    ReloginDismissListener(ReloginShowRunnable owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        owner.owner.loginInProgress = false;
    }
}
