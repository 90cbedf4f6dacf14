/*
 * Shows a comment-entry screen whose layout depends on an integer postMode taken from the
 * launching intent, along with an optional comment_target object. Mode 1 sets wall-post texts on
 * the header and the button. Mode 0 disables the post button and attaches a text watcher that
 * receives the button. The cancel and submit listeners get this activity, and submit also gets the
 * text field.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

public class PostCommentActivity extends BaseActivity {
    Object commentTarget;
    private int postMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(2048, 2048);
        setContentView(LayoutIds.post_comment);
        Intent intent = getIntent();
        // With no extras at all, postMode is 0. With extras that lack the "postMode" key, it
        // defaults to 1.
        this.postMode = intent.getExtras() == null ? 0 : intent.getExtras().getInt("postMode", 1);
        this.commentTarget = intent.getExtras() == null ? null : intent.getExtras().get("comment_target");
        TextView header = (TextView) findViewById(ViewIds.comment_header);
        Button post = (Button) findViewById(ViewIds.post);
        Button cancel = (Button) findViewById(ViewIds.cancel);
        EditText content = (EditText) findViewById(ViewIds.comment_content);
        // Any other postMode keeps the layout's own header and button texts, with posting enabled.
        if (this.postMode == 1) {
            header.setText(StringIds.postOnWall);
            content.setText(null);
            post.setText(StringIds.post);
        } else if (this.postMode == 0) {
            // Posting stays disabled until some text is entered
            post.setEnabled(false);
            content.addTextChangedListener(new CommentTextWatcher(this, post));
        }
        getWindow().setSoftInputMode(4);
        cancel.setOnClickListener(new PostCommentCancelListener(this));
        post.setOnClickListener(new PostCommentSubmitListener(this, content));
    }
}
