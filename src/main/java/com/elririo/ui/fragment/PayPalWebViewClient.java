/*
 * Watches the checkout WebView's navigation. It shows the fragment's progress bar while a page
 * loads, turns a return URL that carries a PayerID into an express checkout, and turns a cancel
 * URL or a load error into a return to the host with no result.
 */
package com.elririo.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elririo.utils.StringUtils;

class PayPalWebViewClient extends WebViewClient {

	final PayPalExpressFragment fragment;
	
	PayPalWebViewClient(PayPalExpressFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (fragment.progressBar != null) {
			fragment.progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (fragment.progressBar != null) {
			fragment.progressBar.setVisibility(View.VISIBLE);
		}
		
		if (!StringUtils.isEmpty(url)) {
			// pick up the payer id and start express checkout if possible
			if (url.contains("return")) {
				String payerId = null;
				int start = url.indexOf("PayerID");
				if (start != -1) {
					fragment.webView.stopLoading();
					// skip past "PayerID="
					start += 8;
					int end = url.indexOf('&', start);
					payerId = url.substring(start, end != -1 ? end : url.length());
					// set the payer id on the payment and start express checkout
					fragment.paypalMethod.setPayerId(payerId);
					fragment.startExpressCheckout();
				}
				
			} else if (url.contains("cancel")) {
				fragment.webView.stopLoading();
				fragment.cancelCheckout();
				fragment.returnToHost(null);
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Any load error ends the checkout without sending the cancel request.
		fragment.returnToHost(null);
	}

}
