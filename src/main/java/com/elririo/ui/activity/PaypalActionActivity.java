/*
 * Lets the user pay for one unit of an offer. onCreate fills the views, keeps the pay button
 * disabled and starts PaypalCheckThread. Its answer reaches onPaymentChecked through
 * PaypalReadyRunnable: a ready session shows the formatted price and enables the button, and
 * anything else closes the screen. Pay starts an OfferPurchaseRequest with this activity as
 * listener. Each callback posts a PaypalResultRunnable, which either finishes with RESULT_OK or
 * enables the button again. onStop cancels a purchase that is still running.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.store.Offer;
import com.elririo.services.BaseHttpTask;
import com.elririo.services.OfferPurchaseRequest;
import com.elririo.services.OfferPurchaseService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

/**
 * Buys a paid offer ("offer", optional "messageID") through the PayPal payment session. The pay
 * button is enabled only once the session reports the PayPal library ready; the purchase is then
 * recorded with OfferPurchaseRequest and RESULT_OK goes back to the caller (request code 3).
 */
public class PaypalActionActivity extends BaseActivity implements ServiceListener {

    Offer offer;
    private String messageId;
    View payButton;
    TextView statusView;
    /**
     * Non-null only while a purchase request runs; both callbacks and onStop set it back to null.
     */
    OfferPurchaseRequest purchaseTask;

    /** Checks the payment session off the UI thread; PaypalReadyRunnable applies the answer. */
    private void checkPayment() {
        // The status line shows the waiting text until onPaymentChecked replaces it with the
        // price.
        statusView.setText(StringIds.initilazing_paypal);
        new PaypalCheckThread(this).start();
    }

    void purchase() {
        // The button is disabled first, so a second tap cannot start a second purchase while this
        // one runs.
        payButton.setEnabled(false);
        // The factory's request is set up through the OfferPurchaseService and BaseHttpTask types.
        // It must implement both, or these casts throw ClassCastException.
        purchaseTask = ServiceFactory.getInstance().createOfferPurchaseRequest();
        ((OfferPurchaseService) purchaseTask).setOffer(offer);
        ((OfferPurchaseService) purchaseTask).setQuantity(1);
        // The message id is sent only when the extra held a non-empty value.
        if (StringUtils.isNotEmpty(messageId)) {
            ((OfferPurchaseService) purchaseTask).setMessageId(messageId);
        }
        ((BaseHttpTask) purchaseTask).setListener(this);
        purchaseTask.start();
        // The progress is shown after the request starts; both callbacks hide it.
        showProgress();
    }

    /** Without a usable payment session nothing can be paid: the screen says so and closes. */
    void onPaymentChecked(boolean available) {
        if (available) {
            statusView.setText(PriceFormatter.format(offer.getPriceValue()));
            payButton.setEnabled(true);
        } else {
            Toast.makeText(this, StringIds.cannot_process_payment, Toast.LENGTH_SHORT).show();
            // RESULT_CANCELED tells the caller that nothing was paid.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // Each callback clears the task, so onStop does not try to cancel a request that has
        // already ended.
        purchaseTask = null;
        hideProgress();
        runOnUiThread(new PaypalResultRunnable(this, false));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        purchaseTask = null;
        hideProgress();
        runOnUiThread(new PaypalResultRunnable(this, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        offer = (Offer) getIntent().getExtras().get("offer");
        // If "messageID" is missing, Bundle.getString returns null, and purchase then leaves the
        // message id unset.
        messageId = getIntent().getExtras().getString("messageID");
        setContentView(LayoutIds.paypal_action);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
        titleBar.setTitle(getString(StringIds.payment));
        titleBar.setBackListener(new PaypalCancelClickListener(this));

        ((TextView) findViewById(ViewIds.pay_detail)).setText(offer.getName());
        statusView = (TextView) findViewById(ViewIds.initialize_paypal);
        payButton = findViewById(ViewIds.pay_now);
        // The button starts disabled; only onPaymentChecked enables it, after a successful session
        // check.
        payButton.setEnabled(false);
        payButton.setOnClickListener(new PaypalPayClickListener(this));
        checkPayment();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a purchase still in flight is cancelled, and its progress is hidden with it.
        if (purchaseTask != null) {
            purchaseTask.cancel();
            purchaseTask = null;
            hideProgress();
        }
    }
}
