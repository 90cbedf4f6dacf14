/*
 * Serves the refresh button of two screens. Each constructor sets exactly one activity reference
 * and leaves the other null, and a click reloads that screen with the force flag set, so the cache
 * is skipped.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar refresh button of BadgesActivity and StoreCategoryActivity: reloads bypassing the cache. */
class RefreshClickListener implements View.OnClickListener {

    final BadgesActivity badgesActivity;
    final StoreCategoryActivity categoryActivity;

    RefreshClickListener(BadgesActivity activity) {
        this.badgesActivity = activity;
        this.categoryActivity = null;
    }

    RefreshClickListener(StoreCategoryActivity activity) {
        this.badgesActivity = null;
        this.categoryActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null badge screen means the listener was built for the category screen, whose
        // reference is then the one set.
        if (badgesActivity != null) {
            badgesActivity.loadBadges(true);
        } else {
            categoryActivity.loadItems(true);
        }
    }
}
