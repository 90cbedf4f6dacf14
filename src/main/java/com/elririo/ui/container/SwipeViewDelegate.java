/*
 * Both calls come from SwipeView's page-change listener, and only while a delegate is set.
 */
package com.elririo.ui.container;

/** Hears page changes of a SwipeView. */
public interface SwipeViewDelegate {

    void onPageChanged(int position);

    void onPageScrollStateChanged(int state);
}
