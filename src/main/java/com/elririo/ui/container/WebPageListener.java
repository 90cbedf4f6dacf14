/*
 * Four callbacks a BrowserWebViewClient calls on its host; getHostActivity supplies the activity
 * the client needs.
 */
package com.elririo.ui.container;

import android.app.Activity;

/** Host of a BrowserWebViewClient: hears page loads and handles the links the page follows. */
public interface WebPageListener {

    void onUrlLoading(String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    Activity getHostActivity();
}
