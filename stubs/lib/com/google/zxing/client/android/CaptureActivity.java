// Stand-in for ZXing's Android client com.google.zxing.client.android.CaptureActivity (camera scanner, not
// rebuilt): it scans nothing and returns RESULT_CANCELED. Decoding is the served com.google.zxing:core.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

/** Barcode capture screen stand-in. */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
