/*
 * Camera capture screen. onCreate reads the overlay and output Uris, wires the flash and capture
 * controls, opens the first back camera and adds a surface callback that starts the preview once
 * the surface exists. The static helpers take the activity as an argument and work on its package
 * fields, so classes outside it can call them. The camera object is that shared state: onPause
 * releases it unless a capture is in flight, and onResume reopens it and applies the flash mode
 * shown in flashModeView again.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.AppStateManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Camera screen of the branded photo ("slapshot"): the back camera's preview with the chosen
 * overlay ("overlay" extra, an image Uri) over it, a flash mode choice and a capture button that
 * turns with the device. The photo is turned upright, the overlay drawn on it, and it is written to
 * MediaStore.EXTRA_OUTPUT (or a new gallery picture); RESULT_OK then closes the screen. Without a
 * usable camera a dialog says so and the screen closes.
 */
public class CameraActivity extends BaseActivity {

    /** The side of the device that points up. */
    enum DeviceTopDirection {
        TOP, BOTTOM, LEFT, RIGHT
    }

    Camera camera;
    Camera.CameraInfo cameraInfo;
    View captureButton;
    TextView flashModeView;
    View hintView;
    View optionsView;
    /** 1 portrait, 2 landscape (CameraOrientationListener). */
    int orientation = 1;
    Uri outputPath;
    Uri overlayPath;
    ImageView previewView;
    /**
     * Which side of the device points up; rotateBitmap combines it with orientation to pick the
     * extra turn.
     */
    DeviceTopDirection topDirection = DeviceTopDirection.TOP;
    private CameraOrientationListener orientationListener;
    /**
     * True only after onPause released the camera. onResume reopens the camera only when this is
     * set, so the first resume after onCreate doesn't open a second one.
     */
    private boolean cameraReleasedOnPause;
    /**
     * Its delayed message 1 is sent in onCreate and removed in onDestroy.
     */
    private final CameraHandler handler = new CameraHandler(this);

    /**
     * Rotates the view about its own centre (0.5, 0.5 relative to itself) over 300 ms. With
     * fillAfter the view keeps toDegrees once the animation ends.
     */
    static void animateRotation(CameraActivity activity, View view, int fromDegrees, int toDegrees, boolean fillAfter) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
    }

    /** Applies the flash mode when the camera supports it. */
    static void setFlashMode(CameraActivity activity, String mode) {
        // Without an open camera (none found, or released on pause) nothing is set.
        if (activity.camera == null) {
            return;
        }
        Camera.Parameters parameters = activity.camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // getSupportedFlashModes returns null on cameras without a flash, so the null check keeps
        // those from failing.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            activity.camera.setParameters(parameters);
        }
    }

    /**
     * Power of two that brings the picture to at most maxPixels. The picture size comes from the
     * camera; without one the JPEG length stands in for it.
     */
    static int calculateSampleSize(CameraActivity activity, int dataLength, int maxPixels) {
        long pixels = dataLength;
        if (activity.camera != null) {
            Camera.Size size = activity.camera.getParameters().getPictureSize();
            // The product is taken in long so large picture sizes can't overflow int.
            pixels = (long) size.width * size.height;
        }
        int sampleSize = 1;
        // Doubles until pixels divided by the square of the size fits. For example, 4000x3000
        // (12,000,000) with maxPixels 2,000,000 goes 1, then 2 (3,000,000, still over), then 4
        // (750,000), giving 4.
        while (pixels / ((long) sampleSize * sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Turns the photo upright for the way the device was held, then draws the overlay over the whole
     * picture, as the preview showed it.
     */
    static Bitmap rotateBitmap(CameraActivity activity, Bitmap bitmap, Camera.CameraInfo info) {
        if (bitmap == null) {
            return null;
        }
        // Without camera info the sensor is taken to be mounted at 90 degrees.
        int degrees = info != null ? info.orientation : 90;
        // In landscape the turn gains -90 with LEFT up and +90 otherwise; in portrait only BOTTOM
        // adds 180. For example, sensor 90 gives 0 with LEFT up, 180 with RIGHT up, and 270 with
        // BOTTOM up in portrait.
        if (activity.orientation == 2) {
            degrees += activity.topDirection == DeviceTopDirection.LEFT ? -90 : 90;
        } else if (activity.topDirection == DeviceTopDirection.BOTTOM) {
            degrees += 180;
        }
        Matrix matrix = new Matrix();
        // Adding 360 before the modulo keeps a negative sum in 0..359, e.g. 0 - 90 = -90 becomes
        // 270.
        matrix.postRotate((degrees + 360) % 360);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Drawing the overlay needs a mutable bitmap for its Canvas, so an immutable result is
        // copied as ARGB_8888.
        Bitmap result = rotated.isMutable() ? rotated : rotated.copy(Bitmap.Config.ARGB_8888, true);
        // createBitmap can hand back the source itself, so the source is recycled only when a new
        // bitmap was made. Likewise the intermediate is recycled only when it was copied.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        if (result != rotated) {
            rotated.recycle();
        }
        Bitmap overlay = activity.loadOverlay();
        if (overlay != null) {
            // A null source rectangle draws the whole overlay, stretched to the photo's bounds.
            new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
            overlay.recycle();
        }
        return result;
    }

    /** Writes the bitmap as JPEG to a file or content Uri; false on failure. */
    static boolean saveBitmap(Bitmap bitmap, Uri uri) {
        // Either missing input gives false without opening a stream.
        if (bitmap == null || uri == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = AppStateManager.getInstance().getContentResolver().openOutputStream(uri);
            // JPEG quality 90. compress reports success; an IOException while opening reports
            // failure.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed in every case, and a failing close doesn't change the result
            // already returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // already written or failed
                }
            }
        }
    }

    /** Saves the photo and releases it. */
    static void saveImage(Bitmap bitmap, Uri uri) {
        // The save result is ignored and the bitmap is recycled either way, so callers must not
        // use it afterwards.
        saveBitmap(bitmap, uri);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Decodes the overlay afresh on each call. Returns null when there is none or it can't be
     * read; the caller owns the result.
     */
    Bitmap loadOverlay() {
        if (overlayPath == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(overlayPath);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // decoded or failed
                }
            }
        }
    }

    private boolean openCamera() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return false;
        }
        try {
            // Takes the first back-facing camera; cameraInfo is kept for rotateBitmap's sensor
            // angle.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraInfo = info;
                    camera = Camera.open(i);
                    break;
                }
            }
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera != null;
    }

    private void showCameraError() {
        // One listener serves both the OK button and cancel, so either way of leaving the dialog
        // takes the same path.
        CameraDialogDismissListener listener = new CameraDialogDismissListener(this);
        new AlertDialog.Builder(this).setMessage(StringIds.msg_camera_framework_bug)
                .setPositiveButton(StringIds.ok, listener).setOnCancelListener(listener).show();
    }

    void startPreview(SurfaceHolder holder) {
        // No camera is open, e.g. after a failed open, so there is nothing to preview.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            showCameraError();
        }
    }

    /** Without EXTRA_OUTPUT the photo becomes a new gallery picture. */
    void takePhoto() {
        if (outputPath == null) {
            // insert returns the new gallery entry's Uri, which then receives the saved photo.
            outputPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        camera.takePicture(new CameraShutterCallback(this), new CameraPictureCallback(this),
                new CameraPictureTakenCallback(this));
    }

    /** The preview stops after each capture; this starts it again. */
    void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.camera_view);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            overlayPath = (Uri) extras.getParcelable("overlay");
            outputPath = (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT);
        }

        previewView = (ImageView) findViewById(ViewIds.image_preview);
        // The preview decodes its own copy of the overlay here; rotateBitmap decodes another for
        // the photo.
        if (overlayPath != null) {
            previewView.setImageBitmap(loadOverlay());
        }
        captureButton = findViewById(ViewIds.take_photo);
        captureButton.setOnClickListener(new CameraCaptureClickListener(this));
        flashModeView = (TextView) findViewById(ViewIds.current_flash_mode);
        flashModeView.setOnClickListener(new CameraOptionsShowListener(this));
        optionsView = findViewById(ViewIds.flash_modes);
        findViewById(ViewIds.flash_mode_control_horizontal).setOnClickListener(new CameraOptionsToggleListener(this));
        CameraFlashModeListener flashListener = new CameraFlashModeListener(this);
        findViewById(ViewIds.flash_on).setOnClickListener(flashListener);
        findViewById(ViewIds.flash_off).setOnClickListener(flashListener);
        findViewById(ViewIds.flash_auto).setOnClickListener(flashListener);
        hintView = findViewById(ViewIds.tap_hint);
        // Message 1 is due after 3 seconds; onDestroy removes it so it isn't handled once the
        // screen is gone.
        handler.sendEmptyMessageDelayed(1, 3000);
        // Created here, but only enabled in onResume and disabled in onPause.
        orientationListener = new CameraOrientationListener(this, this);

        // On failure the capture button is disabled and no surface callback is added, so no
        // preview is ever started.
        if (!openCamera()) {
            captureButton.setEnabled(false);
            showCameraError();
            return;
        }
        ((SurfaceView) findViewById(ViewIds.preview)).getHolder().addCallback(new CameraSurfaceCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        if (cameraReleasedOnPause) {
            cameraReleasedOnPause = false;
            if (openCamera()) {
                // The reopened camera starts with default parameters, so the flash mode shown in
                // flashModeView is applied again.
                setFlashMode(this, flashModeView.getText().toString());
                SurfaceHolder holder = ((SurfaceView) findViewById(ViewIds.preview)).getHolder();
                // A surface that still exists won't trigger surfaceCreated again, so the preview
                // is started here. Otherwise the surface callback starts it.
                if (holder.getSurface() != null && holder.getSurface().isValid()) {
                    startPreview(holder);
                }
            } else {
                captureButton.setEnabled(false);
                showCameraError();
            }
        }
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        // A capture in flight (button disabled) keeps the camera; its callback saves and closes the screen.
        if (camera != null && captureButton.isEnabled()) {
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraReleasedOnPause = true;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed message, then releases a camera still held, e.g. one a capture
        // kept through onPause.
        handler.removeMessages(1);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
