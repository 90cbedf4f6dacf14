/*
 * Dispatches a finished request of the badge screen on its UI thread and chains the two loads, so
 * categories must arrive before badges are fetched.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.UserBadgesRequest;
import com.elririo.services.UserCategoriesRequest;

/** Applies a finished request of BadgesActivity: loaded categories start the badge fetch, badges fill the list. */
class RequestResultTask implements Runnable {

    final BadgesActivity activity;
    final ServiceTask request;
    final Object result;

    RequestResultTask(BadgesActivity activity, ServiceTask request, Object result) {
        this.activity = activity;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        if (request instanceof UserCategoriesRequest) {
            // The force flag is false, so the badge fetch may use the cache. Its own result later
            // comes back here as a badge request.
            activity.fetchBadges(false);
        } else if (request instanceof UserBadgesRequest) {
            // The raw result is passed on unchecked; onBadgesLoaded decides how to use it.
            activity.onBadgesLoaded(result);
        }
    }
}
