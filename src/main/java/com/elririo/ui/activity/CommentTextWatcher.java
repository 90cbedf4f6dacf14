/*
 * Text watcher for PostCommentActivity that keeps the post button's enabled state in step with the
 * comment text.
 */
package com.elririo.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/** Enables the post button of PostCommentActivity only while the comment has text. */
class CommentTextWatcher implements TextWatcher {

    final PostCommentActivity activity;
    final Button postButton;

    CommentTextWatcher(PostCommentActivity activity, Button postButton) {
        this.activity = activity;
        this.postButton = postButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means a comment of only spaces or line breaks still leaves the button disabled.
        postButton.setEnabled(s.toString().trim().length() > 0);
    }
}
