/*
 * Runs on checkout after a failed request and hides the title bar progress. For a server exception
 * that carries error JSON, it shows that JSON's message field as a toast.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.utils.AlertServerException;

import org.json.JSONObject;

class ServerErrorToastRunnable implements Runnable {
    final Exception exception;
    final ShoppingCheckoutActivity activity;

    ServerErrorToastRunnable(ShoppingCheckoutActivity activity, Exception exception) {
        this.activity = activity;
        this.exception = exception;
    }

    public void run() {
        activity.titleBar.hideProgress();

        if (exception instanceof AlertServerException) {
            JSONObject object = ((AlertServerException)exception).getErrorJson();
            if (object != null) {
                // Without a message field the toast says Service failed!. Other exceptions, or a
                // server exception with no JSON, show nothing.
                Toast.makeText(activity, object.optString( "message", "Service failed!" ), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
