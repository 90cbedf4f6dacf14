/*
 * Closes the media list screen when its title bar back button is tapped. It never checks for a
 * parent screen.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back of StoreMediaListActivity. */
class StoreMediaBackClickListener implements View.OnClickListener {
    final StoreMediaListActivity activity;

    StoreMediaBackClickListener(StoreMediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
