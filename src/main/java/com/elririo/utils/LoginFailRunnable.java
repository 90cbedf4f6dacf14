/*
 * Closes the relogin progress dialog when one exists and shows a short toast asking the user to
 * try logging in again.
 */
package com.elririo.utils;

import android.widget.Toast;

import com.elririo.ui.StringIds;

class LoginFailRunnable implements Runnable {
    final ReloginDialogController owner;

    LoginFailRunnable(ReloginDialogController owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        Toast.makeText(owner.activity, StringUtils.getString(StringIds.incorrect_login_try_again), Toast.LENGTH_SHORT)
            .show();
    }
}
