/*
 * Opens every link in the same WebView, and shows the empty view from the start of a page load
 * until it finishes.
 */
package com.elririo.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the license pages in their web view and shows the frame's empty (loading) view while one loads. */
class LicensePageClient extends WebViewClient {

	final LicenseDisplayView view;
	final View emptyView;

	LicensePageClient(LicenseDisplayView view, View emptyView) {
		this.view = view;
		this.emptyView = emptyView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Loading the url here and returning true keeps the link inside this web view instead of
		// handing it elsewhere.
		webView.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		// emptyView may be null; in that case loading shows nothing.
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}
}
