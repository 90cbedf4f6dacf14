/*
 * Runs on the UI thread with the failed sign-up's exception and picks the toast text from it.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.StringUtils;

/** The account could not be created: the progress dialog closes and the server's message (or a general one) shows. */
class SignupErrorTask implements Runnable {

    final SignupFragment fragment;
    final Exception error;

    SignupErrorTask(SignupFragment fragment, Exception error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void run() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        String message = null;
        // Only an AlertServerException that carries error JSON can supply text: its "message"
        // field, or null when that field is missing. Example: {"message":"Name taken"} shows "Name
        // taken", while an empty or missing message, or any other exception, shows the general
        // network error.
        if (error instanceof AlertServerException && ((AlertServerException) error).getErrorJson() != null) {
            message = ((AlertServerException) error).getErrorJson().optString("message", null);
        }
        if (StringUtils.isEmpty(message)) {
            message = fragment.getString(StringIds.general_network_error);
        }
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
