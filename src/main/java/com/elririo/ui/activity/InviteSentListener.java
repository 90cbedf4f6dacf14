/*
 * When the feed dialog reports success, marks the friend selection RESULT_OK and closes it. Errors
 * are ignored and leave the screen open.
 */
package com.elririo.ui.activity;

import android.app.Activity;

import com.elririo.utils.FBActionCallback;

/** Result of the invitation feed dialog: a sent invitation closes the friend selection. */
class InviteSentListener implements FBActionCallback {

    final SelectFriendsActivity activity;

    InviteSentListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess(Object result) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
