/*
 * Writes the captured bitmap to the activity's output path, then sets RESULT_OK and finishes the
 * camera activity, running on the thread started by CameraPictureTakenCallback.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;

class CameraSaveImageRunnable implements Runnable {

    final CameraPictureTakenCallback owner;
    final Bitmap bitmap;

    CameraSaveImageRunnable(CameraPictureTakenCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        CameraActivity.saveImage(this.bitmap, this.owner.activity.outputPath);
        this.owner.activity.setResult(Activity.RESULT_OK);
        this.owner.activity.finish();
    }
}
