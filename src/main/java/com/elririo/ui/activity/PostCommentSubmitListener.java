/*
 * Submit button handler for PostCommentActivity. When the network is connected, it returns the
 * typed comment and the comment target to the caller and finishes. Offline, the click does
 * nothing.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elririo.utils.settings.AppStateManager;

import java.io.Serializable;

class PostCommentSubmitListener implements View.OnClickListener {
    final PostCommentActivity activity;
    final EditText text;

    PostCommentSubmitListener(PostCommentActivity postCommentActivity, EditText editText) {
        this.activity = postCommentActivity;
        this.text = editText;
    }

    @Override
    public void onClick(View v) {
        if (AppStateManager.getInstance().isNetworkConnected()) {
            Intent intent = new Intent();
            intent.putExtra("comment", this.text.getEditableText().toString());
            // The cast picks the Serializable putExtra overload, so commentTarget must really be
            // Serializable or the cast throws.
            intent.putExtra("comment_target", (Serializable) this.activity.commentTarget);
            // The caller reads "comment" and "comment_target" from this data intent.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
