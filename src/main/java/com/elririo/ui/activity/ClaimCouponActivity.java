/*
 * Shows an offer's image, name, discount or message text and a quantity spinner. On Continue it
 * sends a claim request for the chosen quantity and waits behind a cancelable progress dialog. The
 * spinner's maximum comes from calculateQuantityLimit. The request callbacks turn the outcome into
 * one of the integer codes below and send it to the handler; onStop and cancelling the dialog both
 * cancel a pending claim.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.elririo.model.store.Offer;
import com.elririo.services.BaseHttpTask;
import com.elririo.services.OfferPurchaseService;
import com.elririo.services.OfferPurchaseRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.SpinnerUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import org.json.JSONObject;

/**
 * Activity is displayed when user clicks to claim a coupon he is presented
 * with screen containing coupon details, quantity and "Continue" button.
 */
public class ClaimCouponActivity extends BaseActivity implements ServiceListener {
    /**
     * Message codes sent to the handler; onRequestError picks one based on the server error code.
     */
    private final static int SUCCESS = 0;
    private final static int ERROR = 1;
    private final static int NOT_ENOUGH_MONEY = 2;
    private final static int NOT_ENOUGH_COUPONS = 3;
    private final static int PRODUCT_NOT_AVAILABLE = 4;

    private TitleBar titleBar;
    private TextView storeNameView;
    private TextView descriptionView;
    private Spinner quantitySpinner;
    private Button continueButton;
    private Offer offer;

    OfferPurchaseRequest claimTask;
    ProgressDialog progressDialog;
    /**
     * Starts at 1 and keeps the last value when the spinner has no selection.
     */
    private long quantity = 1;
    /**
     * Optional message id from the intent, sent with the claim only when it is non-empty.
     */
    private String messageId;

    /**
     * Unlimited offers allow the per-order limit, or at least 1. Limited offers start from the
     * remaining count, lowered by a positive per-order limit and then by a positive per-user
     * remainder. Example: remaining 20, limit 5 and user remainder 3 give 3; an unlimited offer
     * with limit 0 gives 1.
     */
    private long calculateQuantityLimit(Offer offer) {
        long result;

        if (offer.isUnlimitedQuantity()) {
            // unlimited offers are capped only by the per-order limit (at least 1)
            result = Math.max(1, offer.getLimitation());
        } else {

            result = offer.getRemaining();
            // if limit per order is available limit the available quantity in spinner
            if (offer.getLimitation() > 0 && offer.getLimitation() < result) {
                result = offer.getLimitation();
            }


            if (offer.getUserLimitRemaining() > 0) {
                result = Math.min(result, offer.getUserLimitRemaining());
            }
        }
        return result;
    }

    private void initViews() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        View titleView = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(titleView);
        titleBar.setBackClickListener(new TitleBar.TitleBarActionListener() {
            @Override
            public void performAction(View v) {
                finish();
            }
        });
        titleBar.setTitle(getResources().getString(StringIds.confirm));

        final LoaderImageView img = (LoaderImageView) findViewById(ViewIds.coupon_image);
        img.setImage(offer.getImageUrl(), 0);


        TextView txtv = (TextView) findViewById(ViewIds.coupon_title);
        txtv.setText(offer.getName());
        txtv = (TextView) findViewById(ViewIds.coupon_type);
        String typeText = "";
        // With a display message, or with no discount code, the text is the display message, or
        // else the free message; only a discount code without a display message shows the discount
        // followed by the "off" label.
        if (StringUtils.isNotEmpty(offer.getDisplayMessage()) || (StringUtils.isEmpty(offer.getDiscountCode()))) {
            typeText = StringUtils.isNotEmpty(offer.getDisplayMessage())
                    ? offer.getDisplayMessage() : offer.getFreeMessage();
        } else {
            typeText = MessageUrlUtils.getOfferDiscount(offer) + " "
                    + StringUtils.getResourceString(StringIds.off);

        }
        // Empty text leaves the layout's default text in place.
        if (StringUtils.isNotEmpty(typeText)) {
            txtv.setText(typeText);
        }

        String description;
        storeNameView = (TextView) findViewById(ViewIds.store_name);
        description = MessageUrlUtils.getOfferName(offer);
        if (StringUtils
                .isNotEmpty(description)) {
            storeNameView.setText(description);
        }

        descriptionView = (TextView) findViewById(ViewIds.description);
        descriptionView.setText(offer.getName());

        quantitySpinner = (Spinner) findViewById(ViewIds.quantity_value);
        // When the limit is zero or less, for example a limited offer with nothing remaining, the
        // spinner falls back to 10 entries.
        long maxQuantity = 10;
        if (calculateQuantityLimit(offer) > 0) {
            maxQuantity = calculateQuantityLimit(offer);
        }
        SpinnerUtils.populateSpinner(this, quantitySpinner, (int) maxQuantity, 1, LayoutIds.product_details_spinner_item, false);
        continueButton = (Button) findViewById(ViewIds.cont);
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                submitClaim();
            }
        });
    }


    private Handler handler = new ClaimCouponHandler(this);

    final void submitClaim() {

        // The factory's request is also used as an OfferPurchaseService and a BaseHttpTask, so it
        // must be both.
        claimTask = ServiceFactory.getInstance().createOfferPurchaseRequest();

        ((OfferPurchaseService) claimTask).setOffer(offer);
        if (SpinnerUtils.getSelectedValue(quantitySpinner) != null) {
            // The selected spinner value is parsed as the quantity.
            quantity = Integer.parseInt(SpinnerUtils.getSelectedValue(quantitySpinner));
        }
        ((OfferPurchaseService) claimTask).setQuantity(quantity);
        if (StringUtils.isNotEmpty(messageId)) {
            ((OfferPurchaseService) claimTask).setMessageId(messageId);
        }
        ((BaseHttpTask) claimTask).setListener(this);
        claimTask.start();
        // The progress dialog is cancelable; cancelling it cancels and drops the pending claim.
        progressDialog = ProgressDialog.show(this, "", getString(StringIds.claiming_coupon), true, true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (claimTask != null) {
                    claimTask.cancel();
                    claimTask = null;
                }
            }
        });

    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        if (task instanceof OfferPurchaseRequest) {
            // Clearing claimTask keeps onStop from cancelling a request that has already finished.
            claimTask = null;
            handler.sendEmptyMessage(SUCCESS);
        }
    }


    @Override
    public void onRequestError(ServiceTask task, Exception exception) {
        if (task instanceof OfferPurchaseRequest) {
            claimTask = null;
            int error = ERROR;
            if (exception instanceof AlertServerException) {
                JSONObject jsonBody = ((AlertServerException) exception).getErrorJson();
                // optInt gives 0 when "code" is missing, which leaves the generic ERROR. Example:
                // 662 maps to PRODUCT_NOT_AVAILABLE and 660 to NOT_ENOUGH_MONEY; unlisted codes
                // stay ERROR.
                int code = jsonBody.optInt("code");
                // map server error codes to handler messages
                switch (code) {
                    case 660:
                        error = NOT_ENOUGH_MONEY;
                        break;
                    case 661:
                        error = NOT_ENOUGH_COUPONS;
                        break;
                    case 610:
                    case 662:
                    case 663:
                    case 664:
                    case 665:
                        error = PRODUCT_NOT_AVAILABLE;
                        break;
                }
            }
            handler.sendEmptyMessage(error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and the offer extra must be
        // read before initViews, which fills the views from it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        offer = (Offer) getIntent().getExtras().get("offer");
        messageId = (String) getIntent().getExtras().get("messageID");

        setContentView(LayoutIds.claim_coupon_large);
        initViews();
    }


    @Override
    public void onStop() {
        // Leaving the screen cancels any claim still pending and drops the reference.
        if (claimTask != null) {
            claimTask.cancel();

            claimTask = null;
        }
        super.onStop();
    }

}
