/*
 * Turns the outcome of a like, share or comment request into a toast. Both ServiceListener
 * callbacks go through notifyResult, which posts an InteractivityToastTask to the activity's UI
 * thread; that task reads activity and mode from this object and uses the two static methods to
 * choose the text.
 */
package com.elririo.utils;

import android.app.Activity;
import android.content.Context;

import com.elririo.services.InteractivityMode;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;

public class InteractivityResultHandler implements ServiceListener {
    /**
     * activity and mode must be set before a result arrives; they are read when the posted task
     * runs.
     */
    Activity activity;
    InteractivityMode mode;

    public static String getSuccessMessage(Context context, InteractivityMode mode) {
        // Any mode outside the three cases yields an empty string.
        String message = "";
        switch (mode) {
            case LIKE:
                message = context.getString(StringIds.like_success);
                break;
            case SHARE:
                message = context.getString(StringIds.post_on_my_wall_success);
                break;
            case COMMENT:
                message = context.getString(StringIds.comment_success);
                break;
        }
        return message;
    }

    public static String getFailureMessage(Context context, InteractivityMode mode, Exception error) {
        int code = 0;
        boolean limitReached = false;
        if (error instanceof AlertServerException) {
            code = ((AlertServerException) error).getErrorJson().optInt("code");
            // These three codes give the limit-reached text regardless of mode; other server codes
            // fall through to the per-mode message.
            if (code == 309 || code == 311 || code == 312) {
                limitReached = true;
            }
        }
        int resource = StringIds.try_again;
        if (limitReached) {
            resource = StringIds.fb_limit_reached;
        } else {

            switch (mode) {
                case LIKE:
                    resource = StringIds.like_fail;
                    break;
                case SHARE:
                    resource = StringIds.post_on_my_wall_fail;
                    break;
                case COMMENT:
                    resource = StringIds.comment_fail;
                    break;
            }
        }
        String message = context.getString(resource);
        // The code, or 0 for an error that is not a server error, is formatted into the text.
        // Example: a server error with code 311 in LIKE mode gives the limit text formatted with
        // 311; a plain exception in SHARE mode gives the share failure text with 0.
        message = StringUtils.format(message, code);
        return message;
    }

    /**
     * The posted task shows the success text, or for a failure the failure text for the error.
     */
    private void notifyResult(final boolean success, final Exception error) {
        activity.runOnUiThread(new InteractivityToastTask(this, success, error));
    }

    @Override
    public void onRequestError(ServiceTask task, Exception error) {
        notifyResult(false, error);
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        notifyResult(true, null);
    }
}
