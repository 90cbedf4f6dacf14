/*
 * Adds no code of its own; the MusicListener playback callbacks it implements come from
 * PostItemView, which marks playing rows.
 */
package com.elririo.ui.view;

import android.content.Context;

import com.elririo.model.Post;
import com.elririo.utils.MusicListener;

/** Stream row of a music post; a tap starts or stops the music, and the row shows whether it plays. */
public class MusicPostView extends PostItemView implements MusicListener {

    public MusicPostView(Context context, Post post) {
        super(context, post);
    }
}
