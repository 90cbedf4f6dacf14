/*
 * Dialog listener that finishes the camera activity when the dialog is cancelled or any of its
 * buttons is clicked, replacing the base class's empty handlers.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class CameraDialogDismissListener extends CameraDialogListener {

    final CameraActivity activity;

    CameraDialogDismissListener(CameraActivity activity) {
        super(activity);

        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
