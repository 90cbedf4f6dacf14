/*
 * Three callbacks: one with the new and old scroll offsets, and two without arguments.
 */
package com.elririo.ui.view;

/** Hears an ObservableScrollView: scrolling, and when its tracked content shows or hides. */
public interface ViewChangeListener {

    void onBoundsChanged(int l, int t, int oldl, int oldt);

    void onShow();

    void onHide();
}
