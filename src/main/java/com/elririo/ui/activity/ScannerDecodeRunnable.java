/*
 * Worker-thread step of the scanning loop. It decodes one frame with the activity's decoder, then
 * posts the code back to the UI thread, or null when nothing was found.
 */
package com.elririo.ui.activity;

/** Decodes one preview frame of ProductScannerActivity off the UI thread. */
class ScannerDecodeRunnable implements Runnable {
    final ProductScannerActivity activity;
    final byte[] data;
    final int width;
    final int height;

    ScannerDecodeRunnable(ProductScannerActivity activity, byte[] data, int width, int height) {
        this.activity = activity;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        final String code = activity.decode(data, width, height);
        // Only this handoff touches the UI; the decode itself stays on the worker thread.
        activity.runOnUiThread(new ScannerResultRunnable(activity, code));
    }
}
