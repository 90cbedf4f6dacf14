/*
 * Cancel button handler that closes PostCommentActivity with a cancelled result.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * RESULT_CANCELED, so the caller receives no comment extras.
 */
class PostCommentCancelListener implements View.OnClickListener {
    final PostCommentActivity activity;

    PostCommentCancelListener(PostCommentActivity postCommentActivity) {
        this.activity = postCommentActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        // The result is set before finish, so it is delivered to the caller when the activity
        // closes.
        this.activity.finish();
    }
}
