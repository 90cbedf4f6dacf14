/*
 * Applies the flash mode chosen from the camera options panel, updates the flash label to match,
 * then closes the panel.
 */
package com.elririo.ui.activity;

import android.hardware.Camera;
import android.view.View;

import com.elririo.ui.ViewIds;

class CameraFlashModeListener implements View.OnClickListener {

    final CameraActivity activity;

    CameraFlashModeListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids are compared in an if chain; an unmatched id changes neither mode nor label.
        if (view.getId() == ViewIds.flash_on) {
            CameraActivity.setFlashMode(this.activity, Camera.Parameters.FLASH_MODE_ON);
            this.activity.flashModeView.setText("on");

        } else if (view.getId() == ViewIds.flash_off) {
            CameraActivity.setFlashMode(this.activity, Camera.Parameters.FLASH_MODE_OFF);
            this.activity.flashModeView.setText("off");

        } else if (view.getId() == ViewIds.flash_auto) {
            CameraActivity.setFlashMode(this.activity, Camera.Parameters.FLASH_MODE_AUTO);
            this.activity.flashModeView.setText("auto");
        }

        // The panel always closes and the label reappears, matching the hide state of
        // CameraOptionsToggleListener.
        this.activity.optionsView.setVisibility(View.GONE);
        this.activity.flashModeView.setVisibility(View.VISIBLE);
    }
}
