package com.elririo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StorageUtils;

import java.io.File;

/** Opens the camera with the downloaded overlay (saved as the temp overlay file), request code 1. */
class OverlayResultRunnable implements Runnable {

    final SlapshotOverlayChooserActivity activity;
    final Object result;

    OverlayResultRunnable(SlapshotOverlayChooserActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if (result == null) {
            Toast.makeText(activity, StringIds.fail_to_get_content, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("overlay", Uri.fromFile(new File(StorageUtils.getTempDir(), "alert_temp_overlay.jpg")));
        activity.startActivityForResult(intent, 1);
    }
}
