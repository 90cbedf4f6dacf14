/*
 * Handles a failed badge request: hides the spinner, shows the failure toast, and resets the badge
 * label and button so the request can be made again.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class BrandDetailsBadgeRequestFailedRunnable implements Runnable {

    final BrandDetailsActivity activity;

    BrandDetailsBadgeRequestFailedRunnable(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView badgeText = (TextView) this.activity.findViewById(ViewIds.badge_status);
        this.activity.findViewById(ViewIds.badge_spinner).setVisibility(View.GONE);
        Toast.makeText(this.activity, StringIds.request_badge_failed, Toast.LENGTH_SHORT).show();

        // Same reset as the null branch of BrandDetailsBadgeLoadedRunnable, leaving activity.badge
        // untouched.
        badgeText.setText(StringIds.request_badge);
        this.activity.findViewById(ViewIds.badge_info).setEnabled(true);
    }
}
