/*
 * Acts once, on the first global layout of the gallery.
 */
package com.elririo.ui.view;

import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

/** After the first layout of MultiImageSwipeViewLarge, redraws its pages at the now known gallery size. */
class LargeSwipeViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MultiImageSwipeViewLarge view;

    LargeSwipeViewLayoutListener(MultiImageSwipeViewLarge view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the redraw happens once rather than on every later
        // layout.
        view.gallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // notifyDataSetChanged makes the adapter rebuild its cells, now at the gallery's real
        // size.
        if (view.gallery.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) view.gallery.getAdapter()).notifyDataSetChanged();
        }
    }
}
