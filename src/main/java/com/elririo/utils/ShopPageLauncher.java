/*
 * Sends a shop URL to the web shop. When the web shop is already in front it loads the URL in
 * place; otherwise a new WebShopActivity receives it as the "url" extra.
 */
package com.elririo.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.WebShopActivity;

/**
 * Opens a shop address in the web shop screen instead of the plain browser; the web shop itself
 * loads it in place.
 */
public class ShopPageLauncher {

    public static void open(Activity activity, String url) {
        // The web shop loads its own shop pages in place.
        if (activity instanceof WebShopActivity) {
            ((WebView) activity.findViewById(ViewIds.webview)).loadUrl(url);
            return;
        }
        Intent intent = new Intent(activity, WebShopActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
