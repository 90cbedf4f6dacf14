/*
 * Applies the outcome of a badge request to the brand details screen. A null result restores the
 * request label, re-enables badge_info and shows a failure toast. Otherwise the badge is stored on
 * the activity and opened, and a screen started from the wallet then finishes with RESULT_OK.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.Badge;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class BrandDetailsBadgeLoadedRunnable implements Runnable {

    final BrandDetailsActivity activity;
    final Object badge;

    BrandDetailsBadgeLoadedRunnable(BrandDetailsActivity activity, Object badge) {
        this.activity = activity;
        this.badge = badge;
    }

    @Override
    public void run() {
        TextView badgeText = (TextView) this.activity.findViewById(ViewIds.badge_status);
        this.activity.findViewById(ViewIds.badge_spinner).setVisibility(View.GONE);

        if (this.badge == null) {
            badgeText.setText(StringIds.request_badge);
            this.activity.findViewById(ViewIds.badge_info).setEnabled(true);

            Toast.makeText(this.activity, StringIds.request_badge_failed, Toast.LENGTH_SHORT).show();

        } else {
            badgeText.setText(StringIds.view_badge);
            // The cast throws ClassCastException if the result is a non-null object that is not a
            // Badge.
            this.activity.badge = (Badge) this.badge;
            this.activity.openBadgeInfo(this.activity.badge);

            if (this.activity.fromWallet) {
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            }
        }
    }
}
