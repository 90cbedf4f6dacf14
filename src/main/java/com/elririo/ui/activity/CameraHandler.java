/*
 * Handles camera screen messages; what 1 hides the hint view.
 */
package com.elririo.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class CameraHandler extends Handler {

    /**
     * A weak reference lets the activity be collected while messages are still queued.
     */
    private final WeakReference<CameraActivity> activityRef;


    CameraHandler(CameraActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Checks both the activity and its hint view, since either may be gone; other
                // message codes are ignored.
                if (this.activityRef.get() != null && this.activityRef.get().hintView != null)
                    this.activityRef.get().hintView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
