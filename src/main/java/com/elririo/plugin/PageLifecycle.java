/*
 * Declares the callbacks a pager page receives as it is shown, hidden, paused, resumed or stopped.
 */
package com.elririo.plugin;

/** A page view of a ViewListPagerAdapter that wants to hear when it is shown, hidden, paused or stopped. */
public interface PageLifecycle {

    void onShow();

    void onHide();

    void onPause();

    void onResume();

    void onStop();

    /**
     * Sets the page's visibility flag directly, apart from the onShow and onHide events.
     */
    void setPageVisible(boolean visible);
}
