/*
 * Runs a PayPal Express checkout in a WebView for an order passed in the arguments. onCreate picks
 * the order's PayPalExpress payment method and onCreateView loads the checkout page for its token.
 * PayPalWebViewClient then watches page loads: a return URL with a PayerID starts the return
 * request, and a cancel URL sends the cancel request. The return request reports through
 * ServiceListener, and both outcomes are handed to runnables on the UI thread, which call
 * returnToHost with the updated order or with null.
 */
package com.elririo.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elririo.model.shop.PayPalExpress;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.shop.ShopOrder;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.PayPalCancelRequest;
import com.elririo.services.request.PayPalReturnRequest;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.List;

public class PayPalExpressFragment extends Fragment implements ServiceListener {

	/**
	 * These fields are package-private so that PayPalWebViewClient and the runnables can read and
	 * update them; paypalMethod receives the payer id before the return request starts.
	 */
	WebView webView;
	ShopOrder order;
	PayPalExpress paypalMethod;
	
	private ProgressDialog progressDialog;
	/**
	 * The return request in flight, or null. Both result callbacks clear it, so a later abort does
	 * not cancel a finished request.
	 */
	private PayPalReturnRequest paymentService;
    
	ProgressBar progressBar;
	
	/**
	 * Flushes pending fragment transactions and then notifies the host; null args means no result.
	 * An activity that is not a FragmentCallback is not notified.
	 */
	final void returnToHost(Bundle args) {
        FragmentUtils.executePendingTransactions(getActivity());
        if (getActivity() instanceof FragmentCallback) {
            ((FragmentCallback) getActivity()).onFragmentReady(this, args);
        }
    }
	
	/**
	 * The sandbox flag in SettingsManager picks the PayPal host, and setupWebView fills {0} with
	 * the payment's token.
	 */
	private String buildCheckoutUrl() {
		SettingsManager settings = SettingsManager.getInstance();
		boolean usingSandbox = settings.isPaypalSandbox();
		return usingSandbox
				? "https://www.sandbox.paypal.com/cgi-bin/webscr?cmd=_express-checkout-mobile&token={0}"
				: "https://www.paypal.com/cgi-bin/webscr?cmd=_express-checkout-mobile&token={0}";
	}

	/**
	 * One dialog is reused. The first call creates it as cancelable with PayPalCancelListener
	 * attached, and later calls show it again if it has been hidden.
	 */
	private void showProgress() {
		if (progressDialog != null) {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} else {
			progressDialog = ProgressDialog.show(getActivity(), "", getString(StringIds.please_wait), true, true, new PayPalCancelListener(this));
		}
	}

	/**
	 * dismiss keeps the dialog object, so showProgress can show it again later.
	 */
	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Communicates to the PayPal service that the user wishes to continue with payment.
	 */
	final void startExpressCheckout() {
		showProgress();
		
		// An earlier request is cancelled before it is replaced, so a repeated return page does
		// not leave two requests reporting to this listener.
		if (paymentService != null) {
			paymentService.cancel();
		}
		// The listener, order id and payment, which now carries the payer id, are all set before
		// start.
		paymentService = ServiceFactory.getInstance().createPayPalReturnRequest();
		paymentService.setListener(this);
		paymentService.setOrderId(order.getOrderId());
		paymentService.setPayment(paypalMethod);
		paymentService.start();
	}
	
	 /**
     * Communicates to the PayPal service that the user wishes to cancel payment.
     */
    final void cancelCheckout() {
    	Toast.makeText(getActivity(), "Paypal payment has been cancelled!", Toast.LENGTH_SHORT).show();
    	// No listener is set on this request, so its outcome is not reported back to this
    	// fragment.
    	PayPalCancelRequest cancelService = ServiceFactory.getInstance().createPayPalCancelRequest();
    	cancelService.setOrderId(order.getOrderId());
    	cancelService.setPayment(paypalMethod);
    	cancelService.start();
    }
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void setupWebView() {
		PayPalWebViewClient webViewClient = new PayPalWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// request focus on touch
		webView.setOnTouchListener(new WebViewTouchListener(this));
		// For example, a token T turns {0} into T, giving a URL that ends in token=T.
		String checkoutUrl = StringUtils.format(buildCheckoutUrl(), new Object[]{paypalMethod.getPaypalToken()});
		webView.loadUrl(checkoutUrl);
	}
	
	@Override
	public void onRequestError(ServiceTask service, Exception e) {
		// Both callbacks clear the request and hide the dialog first. The toast and host
		// notification then run on the UI thread through runOnUiThread, and they are skipped when
		// getActivity returns null.
		paymentService = null;
		hideProgress();
		android.app.Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new PayPalErrorRunnable(this));
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask service, Object result) {
		paymentService = null;
		hideProgress();
        android.app.Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new PayPalResultRunnable(this, service, result));
        }
	}

    /**
     * Called when the progress dialog is cancelled. It stops a running return request and always
     * sends the cancel request.
     */
    public void abort() {
    	if (paymentService != null) {
    		paymentService.cancel();
    	}
    	cancelCheckout();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without an order or a PayPalExpress method, the fragment returns to the host right away. If
		// the order has several PayPalExpress methods, only the first is used.
		if (args != null && args.containsKey("shop order")) {
			// The argument under this key must be a ShopOrder, or the cast throws
			// ClassCastException.
			this.order = (ShopOrder) args.get("shop order");
			List<PaymentMethod> payments = order.getPaymentMethods();
			if (payments != null && !payments.isEmpty()) {
				for (PaymentMethod payment: payments) {
					if (payment instanceof PayPalExpress) {
						paypalMethod = (PayPalExpress) payment;
						break;
					}
				}
			}
		}
		if (paypalMethod == null && getActivity() instanceof FragmentCallback) {
			// onCreate runs inside the add transaction, so the host is told without flushing it.
			((FragmentCallback) getActivity()).onFragmentReady(this, null);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so explicit match-parent FrameLayout parameters
		// are set below.
		View view = inflater.inflate(LayoutIds.external_social_web, null);
        this.webView = (WebView) view.findViewById(ViewIds.external_web_view);
        this.progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Without a payment method the page is not loaded, which matches the early return to the
        // host in onCreate.
        if (paypalMethod != null) {
            setupWebView();
        }
		return view;
	}
}
