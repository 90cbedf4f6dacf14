/*
 * Restores the badge area after badge details fail to load: hides the spinner, sets the label back
 * to view_badge, re-enables badge_info so the user can try again, and shows a toast.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class BrandDetailsBadgeLoadFailedRunnable implements Runnable {

    final BrandDetailsActivity activity;

    BrandDetailsBadgeLoadFailedRunnable(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView badgeText = (TextView) this.activity.findViewById(ViewIds.badge_status);

        this.activity.findViewById(ViewIds.badge_spinner).setVisibility(View.GONE);

        // Both the label and the toast take resource ids directly.
        badgeText.setText(StringIds.view_badge);
        this.activity.findViewById(ViewIds.badge_info).setEnabled(true);

        Toast.makeText(this.activity, StringIds.load_badge_details_failed, Toast.LENGTH_SHORT).show();
    }
}
