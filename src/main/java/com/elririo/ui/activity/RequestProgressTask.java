/*
 * Runs on the badge screen's UI thread with a partial result of a request. Only a badge request
 * with a non-null result replaces the adapter's items and redraws the list.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.UserBadgesRequest;

/** Shows interim (cached) badges while the badge request is still running. */
class RequestProgressTask implements Runnable {

    final BadgesActivity activity;
    final ServiceTask request;
    final Object result;

    RequestProgressTask(BadgesActivity activity, ServiceTask request, Object result) {
        this.activity = activity;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result or any other request type leaves the list as it was.
        if (request instanceof UserBadgesRequest && result != null) {
            activity.adapter.setItems(result);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
