/*
 * Closes the overlay chooser with finish() when its title bar button is tapped, without going
 * through onBackPressed.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of the overlay chooser. */
class TitleBarSelectListener implements View.OnClickListener {

    final SlapshotOverlayChooserActivity activity;

    TitleBarSelectListener(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
