/*
 * Overrides pictureUrl to prefer the first media's full image URL, and falls back to
 * PostItemView's thumbnail choice when that URL is missing or empty.
 */
package com.elririo.ui.view;

import android.content.Context;

import com.elririo.model.Post;
import com.elririo.utils.StringUtils;

/** Stream row of a photo post: the full picture. */
public class PhotoPostView extends PostItemView {

    public PhotoPostView(Context context, Post post) {
        super(context, post);
    }

    @Override
    protected String pictureUrl() {
        return firstMedia() != null && StringUtils.isNotEmpty(firstMedia().getImageUrl())
                ? firstMedia().getImageUrl() : super.pictureUrl();
    }
}
