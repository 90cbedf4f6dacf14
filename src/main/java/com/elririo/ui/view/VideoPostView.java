/*
 * Adds nothing to PostItemView; the constructor only passes the context and post through.
 */
package com.elririo.ui.view;

import android.content.Context;

import com.elririo.model.Post;

/** Stream row of a video post; a tap plays the video. */
public class VideoPostView extends PostItemView {

    public VideoPostView(Context context, Post post) {
        super(context, post);
    }
}
