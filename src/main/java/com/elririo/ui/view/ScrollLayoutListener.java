/*
 * Runs on every global layout of SocialContainerView but writes expandedHeight only once.
 */
package com.elririo.ui.view;

import android.view.ViewTreeObserver;

/** Remembers the laid-out height of SocialContainerView as the base height of its expanded state. */
class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SocialContainerView view;

    ScrollLayoutListener(SocialContainerView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Waits for the first positive height; once it is set, later layouts never change it.
        if (view.expandedHeight == 0 && view.getHeight() > 0) {
            view.expandedHeight = view.getHeight();
        }
    }
}
