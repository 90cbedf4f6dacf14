/*
 * One-shot listener: it unregisters itself on its first callback, then sizes the gallery's fading
 * edges from the owner's computed width.
 */
package com.elririo.ui.view;

import android.view.ViewTreeObserver;

/** After the first layout of MultiImageSwipeView, sizes the gallery's fading edges to the side images. */
class SwipeViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MultiImageSwipeView view;

    SwipeViewLayoutListener(MultiImageSwipeView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.gallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (view.getLayoutParams() != null) {
            // A negative width is clamped to zero; nothing is set while the owner has no layout
            // params.
            view.gallery.setFadingEdgeLength(Math.max(0, view.getFadingEdgeWidth()));
        }
    }
}
