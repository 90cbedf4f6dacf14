/*
 * Called with the new horizontal and vertical scroll offsets.
 */
package com.elririo.ui.view;

/** Hears the scroll position of a WebViewWithScrollListener. */
public interface OnScrollChangedCallback {

    void onScrollChanged(int x, int y);
}
