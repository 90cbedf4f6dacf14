/*
 * Step run after a badge lookup by id: it stores a Badge result on the activity and fills its
 * views.
 */
package com.elririo.ui.activity;

import com.elririo.model.Badge;

/** Shows the badge fetched by id in BadgeInfoActivity. */
class BadgeInfoResultTask implements Runnable {

    final BadgeInfoActivity activity;
    final Object result;

    BadgeInfoResultTask(BadgeInfoActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Any other result, null included, leaves the screen unchanged.
        if (result instanceof Badge) {
            activity.badge = (Badge) result;
            activity.populate();
        }
    }
}
