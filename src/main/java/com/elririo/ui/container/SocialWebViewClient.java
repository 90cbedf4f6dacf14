/*
 * Attached by SocialTabFragment and shares its progressBar, which refreshCurrentView shows and
 * this client hides.
 */
package com.elririo.ui.container;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the network's pages inside the SocialTabFragment web view and hides its progress bar when a page is done. */
class SocialWebViewClient extends WebViewClient {
    final SocialTabFragment fragment;

    SocialWebViewClient(SocialTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
