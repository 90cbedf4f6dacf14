/*
 * UI-thread end of one scan attempt: a found code goes to the activity, and a null code asks the
 * camera for another frame.
 */
package com.elririo.ui.activity;

/** Result of one decoded frame on the UI thread: a code is handled, nothing asks for the next frame. */
class ScannerResultRunnable implements Runnable {
    final ProductScannerActivity activity;
    final String code;

    ScannerResultRunnable(ProductScannerActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        // A closing screen neither takes the code nor requests another frame, which ends the loop.
        if (activity.isFinishing()) {
            return;
        }
        if (code != null) {
            activity.onCodeScanned(code);
        } else {
            activity.requestFrame();
        }
    }
}
