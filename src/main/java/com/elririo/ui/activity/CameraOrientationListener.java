/*
 * Tracks device rotation for the camera screen. Each sensor reading in degrees is sorted into
 * orientation 2 (landscape) or 1 (portrait) plus a top direction, both stored on the activity. The
 * capture button is rotated with an animation only when the orientation value changes.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.OrientationEventListener;

class CameraOrientationListener extends OrientationEventListener {

    final CameraActivity activity;


    CameraOrientationListener(CameraActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }


    @Override
    public void onOrientationChanged(int degree) {
        // ORIENTATION_UNKNOWN is reported when no orientation can be determined; without the
        // return, -1 would fall through to portrait TOP.
        if (degree == ORIENTATION_UNKNOWN) {
            return;
        }

        // Previous values are kept to choose the start and end angles of the animation.
        int preOrientation = this.activity.orientation;
        CameraActivity.DeviceTopDirection preTopDirection = this.activity.topDirection;

        // Landscape covers 45–135 and 225–315 degrees; for example 100 gives RIGHT and 270 gives
        // LEFT.
        if (degree >= 45 && degree <= 315 && (degree <= 135 || degree >= 225)) {
            // landscape
            this.activity.orientation = 2;

            if (degree >= 45 && degree <= 135) {
                this.activity.topDirection = CameraActivity.DeviceTopDirection.RIGHT;
            } else {
                this.activity.topDirection = CameraActivity.DeviceTopDirection.LEFT;
            }
        } else {
            // portrait
            this.activity.orientation = 1;

            // Here degree is below 45, above 315 or 136–224; the last range, e.g. 180, means
            // BOTTOM, the rest TOP.
            if (degree >= 45 && degree <= 315) {
                this.activity.topDirection = CameraActivity.DeviceTopDirection.BOTTOM;
            } else {
                this.activity.topDirection = CameraActivity.DeviceTopDirection.TOP;
            }
        }

        if (preOrientation != this.activity.orientation) {
            // Any previous value other than 1 takes the landscape branch.
            if (preOrientation == 1) {
                if (preTopDirection == CameraActivity.DeviceTopDirection.TOP) {
                    if (this.activity.topDirection == CameraActivity.DeviceTopDirection.LEFT) {
                        CameraActivity.animateRotation(this.activity, this.activity.captureButton, -90, 0, true);
                    } else {
                        // Example: TOP at 0 degrees, then a reading of 100 gives RIGHT, so the
                        // button animates from -90 to -180.
                        CameraActivity.animateRotation(this.activity, this.activity.captureButton, -90, -180, true);
                    }

                } else {
                    if (this.activity.topDirection == CameraActivity.DeviceTopDirection.LEFT) {
                        CameraActivity.animateRotation(this.activity, this.activity.captureButton, 90, 0, true);
                    } else {
                        CameraActivity.animateRotation(this.activity, this.activity.captureButton, 90, 180, true);
                    }
                }
            } else {
                if (preTopDirection == CameraActivity.DeviceTopDirection.LEFT) {
                    if (this.activity.topDirection == CameraActivity.DeviceTopDirection.TOP) {
                        // Landscape starts at 0 after LEFT and at 180 after RIGHT; the end angle
                        // depends on the new top direction.
                        CameraActivity.animateRotation(this.activity, this.activity.captureButton, 0, -90, true);
                    } else {
                        CameraActivity.animateRotation(this.activity, this.activity.captureButton, 0, 90, true);
                    }

                } else {
                    if (this.activity.topDirection == CameraActivity.DeviceTopDirection.BOTTOM) {
                        CameraActivity.animateRotation(this.activity, this.activity.captureButton, 180, 90, true);
                    } else {
                        CameraActivity.animateRotation(this.activity, this.activity.captureButton, 180, 270, true);
                    }
                }
            }
        }
    }
}
