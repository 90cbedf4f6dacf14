/*
 * Click listener that passes every click to the overlay chooser activity's onBackPressed.
 */
package com.elririo.ui.activity;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final SlapshotOverlayChooserActivity activity;

    BackClickListener3(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
