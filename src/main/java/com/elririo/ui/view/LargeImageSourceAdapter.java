/*
 * Keeps the base adapter's cells but sizes them by the owner's width instead of making them
 * square.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.widget.Gallery;

import com.elririo.model.ImageSource;

import java.util.List;

/** Images of a MultiImageSwipeViewLarge: each image fills the whole view, edge to edge. */
class LargeImageSourceAdapter extends ImageSourceAdapter {

    LargeImageSourceAdapter(MultiImageSwipeViewLarge owner, Context context, List<ImageSource> images) {
        super(owner, context, images);
    }

    @Override
    protected Gallery.LayoutParams cellParams() {
        // A width of 0 before the first layout gives MATCH_PARENT; LargeSwipeViewLayoutListener
        // redraws the cells once the width is known.
        return new Gallery.LayoutParams(owner.getWidth() > 0 ? owner.getWidth() : Gallery.LayoutParams.MATCH_PARENT,
                Gallery.LayoutParams.MATCH_PARENT);
    }
}
