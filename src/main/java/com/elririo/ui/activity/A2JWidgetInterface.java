package com.elririo.ui.activity;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.elririo.utils.StringUtils;

/**
 * Object that a web widget page reaches as "Android" from JavaScript; lets the widget close its browser.
 * Only a page on the widget's own host may do so, not a site that the widget linked to.
 */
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
                String pageUrl = activity.webView.getUrl();
                if (pageUrl != null && StringUtils.areEqual(Uri.parse(activity.getCategories()).getHost(),
                        Uri.parse(pageUrl).getHost())) {
                    activity.finish();
                }
            }
        });
    }
}
