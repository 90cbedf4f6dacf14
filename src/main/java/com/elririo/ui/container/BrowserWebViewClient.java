/*
 * Routes every navigation of an embedded WebView through a host listener. Web URLs go back to the
 * host to load, and other schemes and downloads go out as ACTION_VIEW intents. The client
 * remembers the last reported URL so finishLoading can close a load that the web view never
 * finished.
 */
package com.elririo.ui.container;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the in-app browser: http(s) links go to the host (which loads them in place),
 * other schemes (mail, phone, market) and downloads open in another app; page start and end are
 * reported to the host.
 */
public class BrowserWebViewClient extends WebViewClient {

    private final WebPageListener host;
    /**
     * The last URL from onPageStarted or onPageFinished. It is null until the first page starts.
     */
    private String currentUrl;

    public BrowserWebViewClient(WebPageListener host) {
        this.host = host;
    }

    private void openExternally(String url) {
        try {
            // An intent for a scheme that no installed app handles throws
            // ActivityNotFoundException, which is caught below.
            host.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing can open it; the page stays
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for every URL stops the web view from loading on its own. A "tel:" link,
        // for example, goes to another app, and https goes to the host.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            host.onUrlLoading(url);
        } else {
            openExternally(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        currentUrl = url;
        host.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        currentUrl = url;
        host.onPageFinished(url);
    }

    /** Ends the loading state when a load was handed elsewhere instead of the web view. */
    public void finishLoading() {
        // Reports the last known URL again. This can be null if no page has started yet.
        host.onPageFinished(currentUrl);
    }

    public DownloadListener getDownloadListener() {
        // Each call builds a new listener. A download URL is handed to another app, not fetched
        // here.
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                openExternally(url);
            }
        };
    }
}
