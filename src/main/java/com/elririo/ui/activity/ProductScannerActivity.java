/*
 * onCreate picks the layout by whether the parent is AlertMainActivity, then tries the camera.
 * Success means Scan mode, with a ScannerSurfaceCallback waiting for the preview surface. Failure
 * means Manual mode, with the preview hidden. Frames are requested one at a time through one-shot
 * callbacks handled by ScannerPreviewCallback. onCodeScanned sets the decoding flag, which blocks
 * further frame requests until restartScan clears it. searchCode either returns the code to the
 * caller or routes it. The camera is released in onPause and opened again in onResume.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.ui.IntentUtils;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Bar code / QR code scanner. The camera preview is decoded frame by frame with ZXing; a device
 * without a (working) back camera gets the manual code input instead, which
 * "scanner_enable_manual_input" also shows beside the preview. Started for a result, the code goes
 * back as "res" (and SCAN_RESULT); as the QR scanner tab it is opened: a web address in the
 * browser, a deep link through the system, anything else in the product locator.
 */
public class ProductScannerActivity extends BaseActivity {

    /** Scan decodes the camera preview; Manual only takes typed codes. */
    enum Mode {
        Scan, Manual
    }

    EditText codeInput;
    /**
     * Set once in onCreate from the result of openCamera; Manual is only the starting value.
     */
    Mode mode = Mode.Manual;
    View scanControls;
    SurfaceView scanPreview;
    Camera camera;
    /**
     * One reader is reused for every frame; decode resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * True from onCodeScanned until restartScan. While it is set, requestFrame asks for no frames.
     */
    private boolean decoding;

    private boolean openCamera() {
        // Without the camera feature, no open is attempted.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return false;
        }
        try {
            // Camera.open returns null when there is no back-facing camera and throws a
            // RuntimeException when opening fails. Both leave camera null and make this method
            // return false.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera != null;
    }

    /** Starts the preview on the ready surface and asks for a frame to decode. */
    void startPreview(android.view.SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Only one frame is requested here; every later frame needs another requestFrame call.
            requestFrame();
        } catch (java.io.IOException e) {
            // If the surface cannot be attached, the user gets a message dialog and the preview
            // does not start.
            new AlertDialog.Builder(this).setMessage(StringIds.msg_camera_framework_bug)
                    .setPositiveButton(StringIds.ok, null).show();
        }
    }

    void stopPreview() {
        if (camera != null) {
            // The frame callback is removed before stopping, so no frame is delivered to a camera
            // that is stopping or about to be released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    void requestFrame() {
        // Frames are requested only with an open camera, in Scan mode, and when no scanned code is
        // being handled.
        if (camera != null && mode == Mode.Scan && !decoding) {
            // A one-shot callback receives a single frame and is then removed by the camera.
            camera.setOneShotPreviewCallback(new ScannerPreviewCallback(this));
        }
    }

    /** Decodes one preview frame (NV21, luminance first); null when it holds no code. */
    String decode(byte[] data, int width, int height) {
        // The crop covers the whole frame, starting at 0,0, and the false argument means the frame
        // is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // HybridBinarizer turns the luminance into black and white by local thresholds before
            // the reader searches it for any supported format.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            // ReaderException covers frames with no code and codes that fail to read; both just
            // give null.
            return null;
        } finally {
            // The reset in finally clears the reader's state after every attempt, whether it
            // succeeded or not.
            reader.reset();
        }
    }

    /** A decoded frame: the preview makes way for the wait view, then the code is searched. */
    void onCodeScanned(String code) {
        // Set first, so requestFrame stops while this code is being handled.
        decoding = true;
        findViewById(ViewIds.post_processing_wait).setVisibility(View.VISIBLE);
        scanPreview.setVisibility(View.GONE);
        scanControls.setVisibility(View.GONE);
        ActionTracker.trackScan(code, false);
        searchCode(code);
    }

    /** Shows the preview again and decodes the next frames. */
    void restartScan() {
        decoding = false;
        // Runs on the current thread, then asks for a frame, which requestFrame grants now that
        // decoding is false.
        new ScannerPostProcessRunnable(this).run();
        requestFrame();
    }

    void searchCode(String code) {
        // Started for a result, getCallingActivity is non-null; the code is returned and nothing
        // is opened. Started as the tab, it is null and the code is routed.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("res", code);
            data.putExtra(IntentUtils.EXTRA_SCAN_RESULT, code);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        String template = AppStateManager.getInstance().getUpcProductLocatorUrl();
        Intent intent = null;
        // The order matters. http and https codes open in the in-app browser. Any other code
        // containing "://" goes to the system as ACTION_VIEW. Only a plain code uses the locator
        // template.
        if (code.startsWith("http://") || code.startsWith("https://")) {
            intent = new Intent(this, InlineBrowserActivity.class);
            intent.putExtra("url", code);
        } else if (code.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(code));
        } else if (StringUtils.isNotEmpty(template)) {
            intent = new Intent(this, InlineBrowserActivity.class);
            intent.putExtra("title", getString(StringIds.search_products));
            // The placeholder ~UPC~ is replaced with the encoded code; for example, a template
            // ending in upc=~UPC~ and the code 12 34 give upc=12%2034.
            intent.putExtra("url", template.replace("~UPC~", Uri.encode(code)));
        }
        try {
            // With no template and a plain code, intent is still null here, which leads to the
            // dialog.
            if (intent != null) {
                startActivity(intent);
                // After the launch, scanning restarts so that returning to this screen scans
                // again.
                restartScan();
                return;
            }
        } catch (ActivityNotFoundException e) {
            // falls through to the message
        }
        // Not cancelable; its OK button goes to ScannerModeDialogListener.
        new AlertDialog.Builder(this).setMessage(StringIds.no_products_found)
                .setPositiveButton(StringIds.ok, new ScannerModeDialogListener(this))
                .setCancelable(false).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parent of type AlertMainActivity means the screen is shown as the tab, with the custom
        // title bar layout.
        boolean inTab = getParent() instanceof AlertMainActivity;
        if (inTab) {
            // requestWindowFeature must come before setContentView, or Android throws an
            // AndroidRuntimeException.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(LayoutIds.product_scanner_with_titlebar);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
            TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
            titleBar.setTitle(getString(StringIds.qr_code_reader));
            titleBar.setBackListener(new ScannerBackClickListener(this));
        } else {
            setContentView(LayoutIds.product_scanner);
        }
        // A non-empty "name" extra replaces the default scan title.
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(ViewIds.bcr_title)).setText(
                StringUtils.isNotEmpty(name) ? name : getString(StringIds.scan));
        scanPreview = (SurfaceView) findViewById(ViewIds.preview_view);
        scanControls = findViewById(ViewIds.viewfinder_view);
        codeInput = (EditText) findViewById(ViewIds.manual_code);
        codeInput.setOnKeyListener(new BarcodeKeyListener(this));
        // In the tab the title bar's back leaves; cancel is for a scan started for a result.
        View cancelButton = findViewById(ViewIds.bcr_btn_cancel);
        cancelButton.setOnClickListener(new ScannerCancelClickListener(this));
        cancelButton.setVisibility(inTab ? View.GONE : View.VISIBLE);

        // The camera is opened here, but the preview only starts once ScannerSurfaceCallback
        // reports a surface, because setPreviewDisplay needs one.
        if (openCamera()) {
            mode = Mode.Scan;
            scanPreview.getHolder().addCallback(new ScannerSurfaceCallback(this));
        } else {
            mode = Mode.Manual;
            scanPreview.setVisibility(View.GONE);
            scanControls.setVisibility(View.GONE);
        }
        // Manual mode always shows the input section. Scan mode shows it only when
        // "scanner_enable_manual_input" is true.
        boolean manualInput = mode == Mode.Manual || getIntent().getBooleanExtra("scanner_enable_manual_input", false);
        findViewById(ViewIds.manual_input_section).setVisibility(manualInput ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened only in Scan mode and only after onPause released it. The preview
        // starts at once only if the surface is already valid. On the first resume the camera from
        // onCreate is still open, so this is skipped.
        if (mode == Mode.Scan && camera == null && openCamera()
                && scanPreview.getHolder().getSurface().isValid()) {
            startPreview(scanPreview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // Releasing in onPause frees the camera for other apps. Setting the field to null lets
        // onResume open it again.
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onPause normally releases the camera first, so the camera is usually already null and
        // this does nothing.
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
