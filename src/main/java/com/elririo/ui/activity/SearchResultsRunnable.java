/*
 * Posted to the UI thread with a search result. The view shows it together with the activity's
 * keyword as read when this runs.
 */
package com.elririo.ui.activity;

/** Shows the pages found by ServerSearchActivity. */
class SearchResultsRunnable implements Runnable {

    final ServerSearchActivity activity;
    final Object result;

    SearchResultsRunnable(ServerSearchActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.searchView.showResults(activity.keyword, result);
    }
}
