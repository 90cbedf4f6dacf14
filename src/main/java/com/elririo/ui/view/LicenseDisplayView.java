/*
 * Shows privacy-policy and terms-of-use pages in two WebViews held in a ViewAnimator, with one
 * button per tab. initViews must be called after the layout is inflated into this view. It looks
 * up the children, attaches the previous/next tab listeners to the buttons, and configures each
 * WebView with a LicensePageClient bound to its own frame's empty view. It then starts loading
 * only the privacy policy, using the URL from AppStateManager.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.AppStateManager;

public class LicenseDisplayView extends RelativeLayout {

	ViewAnimator webViewContainer;
	FrameLayout privacyPolicyFrame;
	FrameLayout touFrame;
	Button touButton;
	Button privacyPolicyButton;

	private WebView privacyPolicyWebView;
	WebView touWebView;

	boolean attached = false;

	public LicenseDisplayView(Context context) {
		super(context);
	}

	public LicenseDisplayView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Each WebView gets its own client instance, paired with the empty view of the frame that
	 * holds it.
	 */
	private void configureWebView(WebView webview, View emptyView) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setWebViewClient(new LicensePageClient(this, emptyView));
	}

	public void initViews() {
		webViewContainer = (ViewAnimator) findViewById(ViewIds.webview_container);
		privacyPolicyFrame = (FrameLayout) findViewById(ViewIds.framelayout1);
		touFrame = (FrameLayout) findViewById(ViewIds.framelayout2);
		privacyPolicyButton = (Button) findViewById(ViewIds.privacy_policy_button);
		privacyPolicyButton.setOnClickListener(new PreviousTabListener(this));
		touButton = (Button) findViewById(ViewIds.tou_button);
		touButton.setOnClickListener(new NextTabListener(this));
		privacyPolicyWebView = (WebView) findViewById(ViewIds.webview_pp);
		touWebView = (WebView) findViewById(ViewIds.webview_tou);
		// The empty view is looked up inside each frame because both frames use the same
		// empty_view id.
		configureWebView(privacyPolicyWebView, privacyPolicyFrame.findViewById(ViewIds.empty_view));
		privacyPolicyWebView.loadUrl(AppStateManager.getInstance().getPrivacyPolicyUrl());
		// The terms-of-use WebView is only configured here; nothing loads a page into it in this
		// method.
		configureWebView(touWebView, touFrame.findViewById(ViewIds.empty_view));
	}
}
