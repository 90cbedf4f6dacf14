/*
 * Routes the title bar back control to the activity's onBackPressed, so any override there also
 * applies to the button.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar (back) listener of the inbox. */
class InboxTitleBarListener implements View.OnClickListener {

    final InboxActivity activity;

    InboxTitleBarListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
