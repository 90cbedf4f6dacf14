/*
 * JavaScript calls close on a WebView background thread, so close posts finish to the UI thread
 * instead of calling it directly.
 */
package com.elririo.ui.activity;

import android.webkit.JavascriptInterface;

/** Object that a web widget page reaches as "Android" from JavaScript; lets the widget close its browser. */
class A2JWidgetInterface {

    final InlineBrowserActivity activity;

    A2JWidgetInterface(InlineBrowserActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
