/*
 * Forces an inbox refresh from the title bar button.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar refresh button of the inbox. */
class InboxRefreshClickListener implements View.OnClickListener {

    final InboxActivity activity;

    InboxRefreshClickListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing dirty first lets refreshIfNeeded run even while a delete is still marked
        // pending.
        activity.dirty = false;
        activity.refreshIfNeeded();
    }
}
