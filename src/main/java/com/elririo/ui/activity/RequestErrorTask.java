/*
 * Runs on the badge screen's UI thread after a request failed. For a badge or category request it
 * ends the loading state and puts the failure message into the list's empty view.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.UserBadgesRequest;
import com.elririo.services.UserCategoriesRequest;
import com.elririo.ui.StringIds;
import com.elririo.ui.view.EmptyView;

/** Shows a failed badge or category load in BadgesActivity. */
class RequestErrorTask implements Runnable {

    final BadgesActivity activity;
    final ServiceTask request;

    RequestErrorTask(BadgesActivity activity, ServiceTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        // Any other request type leaves the screen unchanged. The cast below expects the list's
        // empty view to be an EmptyView.
        if (request instanceof UserBadgesRequest || request instanceof UserCategoriesRequest) {
            activity.resetLoading();
            ((EmptyView) activity.badgeListView.getEmptyView()).setText(StringIds.loading_fail);
        }
    }
}
