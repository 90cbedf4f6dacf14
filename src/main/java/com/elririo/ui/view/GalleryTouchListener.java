/*
 * Hides the soft keyboard through the search box's window token on every touch event the gallery
 * receives.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Touching the selected-friends gallery hides the keyboard; the gallery still scrolls. */
class GalleryTouchListener implements View.OnTouchListener {

    final SearchFriendGridView view;

    GalleryTouchListener(SearchFriendGridView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.searchBox.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the gallery still scrolls and receives
        // clicks.
        return false;
    }
}
