/*
 * Adds nothing to PostItemView, so the base row's binding and click handling apply unchanged.
 */
package com.elririo.ui.view;

import android.content.Context;

import com.elririo.model.Post;

/** Stream row of a text or other post. */
public class OtherPostView extends PostItemView {

    public OtherPostView(Context context, Post post) {
        super(context, post);
    }
}
