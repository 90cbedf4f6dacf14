/*
 * Base dialog listener for the camera screen whose cancel and click handlers do nothing;
 * CameraDialogDismissListener overrides both to finish the activity.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class CameraDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    final CameraActivity activity;

    CameraDialogListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
