/*
 * Opens the camera options panel on click and hides the flash label, the reverse of what
 * CameraFlashModeListener does after a choice.
 */
package com.elririo.ui.activity;

import android.view.View;

class CameraOptionsShowListener implements View.OnClickListener {

    final CameraActivity activity;


    CameraOptionsShowListener(CameraActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        this.activity.optionsView.setVisibility(View.VISIBLE);
        this.activity.flashModeView.setVisibility(View.GONE);
    }
}
