/*
 * Click handler for the empty badge list's add control; each click forwards to the activity's
 * openBrandSearch, and the handler keeps no state of its own.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Opens the brand search from the empty badge list so the user can add a badge. */
class AddBadgeClickListener implements View.OnClickListener {

    final BadgesActivity activity;

    AddBadgeClickListener(BadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openBrandSearch();
    }
}
