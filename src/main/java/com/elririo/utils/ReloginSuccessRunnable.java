/*
 * Runs after a successful re-login. It closes the controller's progress dialog and login dialog,
 * each only if it exists, then looks up the title bar to replay a stored click.
 */
package com.elririo.utils;

import android.view.View;
import android.view.ViewGroup;

import com.elririo.ui.ViewIds;

class ReloginSuccessRunnable implements Runnable {
    final ReloginDialogController owner;

    ReloginSuccessRunnable(ReloginDialogController owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        // If the title bar's tag is a View, that view is clicked again after sign-in. Without such
        // a tag nothing more happens.
        final ViewGroup titleBar = (ViewGroup) owner.activity.findViewById(ViewIds.unify_title_bar);
        if (titleBar != null && titleBar.getTag() != null && titleBar.getTag() instanceof View) {
            ((View) titleBar.getTag()).performClick();
        }
    }
}
