/*
 * Turns captured picture bytes into a rotated bitmap, saves it on a new thread, and restarts the
 * preview at once.
 */
package com.elririo.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import com.elririo.ui.ViewIds;
import com.elririo.utils.BitmapUtils;

class CameraPictureTakenCallback implements Camera.PictureCallback {

    final CameraActivity activity;


    CameraPictureTakenCallback(CameraActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The loading view is shown and the preview image cleared before the decode work.
        this.activity.findViewById(ViewIds.loading).setVisibility(View.VISIBLE);
        this.activity.previewView.setImageDrawable(null);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size comes from calculateSampleSize with the byte length and 1048576 (1024 ×
        // 1024); BitmapFactory treats it as a downscale factor.
        options.inSampleSize = CameraActivity.calculateSampleSize(this.activity, data.length, 1048576);

        Log.d("camera", "sampleSize:" + options.inSampleSize);

        Bitmap original = BitmapUtils.decodeSampled(data, 0, data.length, options);
        Bitmap bitmap = CameraActivity.rotateBitmap(this.activity, original, this.activity.cameraInfo);

        CameraSaveImageRunnable saveImageRunnable = new CameraSaveImageRunnable(this, bitmap);
        new Thread(saveImageRunnable).start();

        // The preview restarts without waiting for the save thread to finish.
        this.activity.restartPreview();
    }
}
