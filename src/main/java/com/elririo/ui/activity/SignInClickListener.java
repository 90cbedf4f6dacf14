/*
 * Clicking the badge list's sign-in prompt opens the session upgrade screen as a plain start, so
 * no result comes back to the badge list.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

/** Starts the sign-in of an anonymous user from the badge list. */
class SignInClickListener implements View.OnClickListener {

    final BadgesActivity activity;

    SignInClickListener(BadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UpgradeSessionActivity.class));
    }
}
