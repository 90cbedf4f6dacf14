/*
 * Posted to the UI thread when the server page search fails; it switches the search view to its
 * network error state.
 */
package com.elririo.ui.activity;

/** Shows the network error in the page search of ServerSearchActivity. */
class SearchFailedRunnable implements Runnable {

    final ServerSearchActivity activity;

    SearchFailedRunnable(ServerSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchView.showNetworkError();
    }
}
