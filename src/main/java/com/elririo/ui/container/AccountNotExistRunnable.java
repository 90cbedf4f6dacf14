/*
 * Shows a long toast saying the account does not exist, but only when the exception is an
 * AlertServerException; any other exception is ignored. The fragment must still be attached,
 * because its string and activity are read when this runs.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.AlertServerException;

class AccountNotExistRunnable implements Runnable {
    final PasswordResetFragment fragment;
    final Exception exception;

    AccountNotExistRunnable(PasswordResetFragment fragment, Exception exception) {
        this.fragment = fragment;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (exception instanceof AlertServerException) {
            ((AlertServerException) exception).getErrorJson().optInt("code");
            String customError = fragment.getString(StringIds.account_not_exist);
            Toast.makeText(fragment.getActivity(), customError, Toast.LENGTH_LONG).show();
        }
    }
}
