/*
 * Carries a media request's outcome to the UI thread and hands it to the list screen's showMedia.
 */
package com.elririo.ui.activity;

import java.util.List;

/** Shows the loaded albums or videos of StoreMediaListActivity; a failure (null) shows an empty list. */
class StoreMediaLoadedRunnable implements Runnable {
    final StoreMediaListActivity activity;
    final Object result;

    StoreMediaLoadedRunnable(StoreMediaListActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Any result that is not a List, including the null passed on error, becomes null, which
        // leaves the list empty.
        activity.showMedia(result instanceof List ? (List<?>) result : null);
    }
}
