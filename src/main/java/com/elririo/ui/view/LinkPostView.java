/*
 * Adds nothing to PostItemView, whose click handling opens link posts in InlineBrowserActivity.
 */
package com.elririo.ui.view;

import android.content.Context;

import com.elririo.model.Post;

/** Stream row of a link post; a tap opens the link in the browser. */
public class LinkPostView extends PostItemView {

    public LinkPostView(Context context, Post post) {
        super(context, post);
    }
}
