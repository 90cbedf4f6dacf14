/*
 * Builds and shows the relogin dialog from the controller's view on the UI thread, using the
 * controller's activity.
 */
package com.elririo.utils;

import android.app.AlertDialog;

class ReloginShowRunnable implements Runnable {
    final ReloginDialogController owner;

    ReloginShowRunnable(ReloginDialogController owner) {
        this.owner = owner;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                owner.activity);
        builder.setView(owner.buildReloginView());
        // Stored in the controller before showing, because the view's buttons use owner.dialog;
        // both listeners reset loginInProgress when it closes.
        owner.dialog = builder.create();
        owner.dialog.setOnCancelListener(new ReloginCancelListener(this));
        owner.dialog.setOnDismissListener(new ReloginDismissListener(this));
        owner.dialog.show();
    }
}
