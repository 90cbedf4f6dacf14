/*
 * Toggles the camera options panel on click, always keeping the flash label in the opposite state.
 */
package com.elririo.ui.activity;

import android.view.View;

class CameraOptionsToggleListener implements View.OnClickListener {

    final CameraActivity activity;


    CameraOptionsToggleListener(CameraActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // Only VISIBLE counts as open; GONE and INVISIBLE both lead to showing the panel.
        if (this.activity.optionsView.getVisibility() == View.VISIBLE) {
            this.activity.optionsView.setVisibility(View.GONE);
            this.activity.flashModeView.setVisibility(View.VISIBLE);
        } else {
            this.activity.optionsView.setVisibility(View.VISIBLE);
            this.activity.flashModeView.setVisibility(View.GONE);
        }
    }
}
