/*
 * Applies loaded badge details: a null result resets the label to view_badge, re-enables
 * badge_info and shows a toast, while a badge is stored on the activity and opened.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.Badge;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class BrandDetailsBadgeResultRunnable implements Runnable {

    final BrandDetailsActivity activity;
    final Object badge;

    BrandDetailsBadgeResultRunnable(BrandDetailsActivity activity, Object badge) {
        this.activity = activity;
        this.badge = badge;
    }

    @Override
    public void run() {
        // The spinner is hidden in both cases.
        this.activity.findViewById(ViewIds.badge_spinner).setVisibility(View.GONE);

        if (this.badge == null) {
            ((TextView) this.activity.findViewById(ViewIds.badge_status)).setText(StringIds.view_badge);
            this.activity.findViewById(ViewIds.badge_info).setEnabled(true);

            Toast.makeText(this.activity, StringIds.load_badge_details_failed, Toast.LENGTH_SHORT).show();

        } else {
            // Unlike BrandDetailsBadgeLoadedRunnable, there is no fromWallet check, so the screen
            // stays open.
            this.activity.badge = (Badge) this.badge;
            this.activity.openBadgeInfo(this.activity.badge);
        }
    }
}
