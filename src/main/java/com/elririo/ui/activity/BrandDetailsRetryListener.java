/*
 * Retries the badge action on click.
 */
package com.elririo.ui.activity;

import android.view.View;

class BrandDetailsRetryListener implements View.OnClickListener {

    final BrandDetailsActivity activity;

    BrandDetailsRetryListener(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Disabling first blocks repeat taps; the badge failure runnables re-enable badge_info.
        view.setEnabled(false);
        this.activity.onBadgeClicked();
    }
}
