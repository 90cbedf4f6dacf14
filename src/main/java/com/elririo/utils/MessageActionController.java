/*
 * Process-wide controller that opens inbox messages and carries the follow-up flows they start.
 * openMessage dispatches on message type: content links are rewritten and opened, offers go
 * through openOffer, and ticket transfers go to acceptGift once the user is connected, signed in
 * and verified. Anonymous users are first sent to upgrade with request code 6; offers then launch
 * payment (3) or free claim (4), and the activity routes results back through onActivityResult and
 * handleOfferResult. activity, message, progressDialog and pendingRequest are shared with the
 * gift-accept runnables that the service callbacks post to the UI thread.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.elririo.model.Message;
import com.elririo.model.MessageType;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.model.store.Shop;
import com.elririo.services.MessageListScope;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.ui.activity.ClaimCouponActivity;
import com.elririo.ui.activity.OfferDetailsActivity;
import com.elririo.ui.activity.PaypalActionActivity;
import com.elririo.ui.activity.UpgradeSessionActivity;
import com.elririo.ui.activity.ValidateAccountActivity;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

public class MessageActionController implements ServiceListener {
    private static MessageActionController instance = new MessageActionController();
    Activity activity;
    Message message;
    ProgressDialog progressDialog;
    com.elririo.services.TicketAcceptService pendingRequest;
    private MessageListScope scope;

    private MessageActionController() {
    }

    public static MessageActionController getInstance() {
        return instance;
    }

    private void launchOfferActivity(Offer offer) {
        if (offer != null) {
            // A positive price goes to payment with request code 3; zero or less goes to free
            // claim with code 4. The message id is added only when a message is set.
            if (offer.getPriceValue() > 0.0) {
                // start paypal
                Intent intent = new Intent(activity, PaypalActionActivity.class);
                intent.putExtra("offer", offer);
                if ( message != null ) {
                    intent.putExtra("messageID", message.getMessageId());
                }
                activity.startActivityForResult(intent, 3);
            } else {
                // start free redeem
                Intent intent = new Intent(activity, ClaimCouponActivity.class);
                intent.putExtra("offer", offer);
                if ( message != null ) {
                    intent.putExtra("messageID", message.getMessageId());
                }
                activity.startActivityForResult(intent, 4);
            }
        }
    }

    /**
     * Does nothing without an order. The dialog is shown before the request starts; cancelling it
     * cancels the request through AcceptCancelListener, and this object receives the outcome.
     */
    private void acceptGift() {
        Order order = message.getOrder();
        if (order != null) {
            // accept ticket
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(StringUtils.getString(StringIds.accepting_gift));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new AcceptCancelListener(this));
            progressDialog.show();
            pendingRequest = ServiceFactory.getInstance().createTicketAcceptService();
            pendingRequest.setListener(this);
            pendingRequest.setOrder(order);
            pendingRequest.start();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when no message is set. For a ticket transfer, only an OK result
        // from the upgrade screen (code 6) retries the accept.
        if (message != null) {
            if (message.getMessageType() == MessageType.Offer || message.getMessageType() == MessageType.NSOffer) {
                handleOfferResult(message.getOffer(), requestCode, resultCode, data);
            } else if (message.getMessageType() == MessageType.TicketTransfer) {
                if (requestCode == 6 && resultCode == Activity.RESULT_OK) {

                    acceptGift();

                }
            }
        }
    }

    public void openMessage(Activity activity, Message message) {
        if (activity != null && message != null) {
            this.activity = activity;
            this.message = message;
            // Content and loyalty-plan messages are tracked as URL clicks, marked as recycled when
            // the list scope is Recycled.
            if (this.message.getMessageType() == MessageType.Content || this.message.getMessageType() == MessageType.LoyaltyPlan) {
                com.elririo.model.MessageContent content = this.message.getContent();

                if (content != null) {
                    ActionTracker.trackMessageUrlClick(this.message, content,scope == MessageListScope.Recycled);
                    String url = content.getUrl();
                    Shop shop = AppStateManager.getInstance().getDefaultUserShop();
                    // The shop token becomes the default shop's id, or is removed when there is
                    // none, before the remaining tokens are replaced.
                    url = url.replace("~SHOP_ID~", shop != null ? String.valueOf(shop.getId()) : "");
                    url = AppStateManager.getInstance().replaceTokens(url);
                    // A deep link containing the configured prefix gets store=false added once.
                    // Example: a URL ending in deepLink.jsp?id=5 becomes
                    // deepLink.jsp?id=5&store=false; one ending in deepLink.jsp becomes
                    // deepLink.jsp?store=false.
                    if ((url.startsWith("http") || url.startsWith("https"))
                            && (url.contains("deepLink.jsp") || url.contains("mobileLink="))
                            && url.contains(SettingsManager.getInstance().getDeepLinkPrefix(true))
                            && !url.contains("store=false")) {
                        if (url.contains("?")) {
                            url += "&store=false";
                        } else {
                            url += "?store=false";
                        }
                    }
                    LinkHandler.openUrl(this.activity, url);
                }
            } else if (this.message.getMessageType() == MessageType.Offer || this.message.getMessageType() == MessageType.NSOffer) {
                Offer offer = this.message.getOffer();
                openOffer(this.activity, offer, this.message);
            } else if (this.message.getMessageType() == MessageType.TicketTransfer) {
                // Without a network connection nothing happens; anonymous users go to upgrade
                // (code 6), unverified users to validation without a result, and only verified
                // users accept the gift directly.
                if (AppStateManager.getInstance().isNetworkConnected()) {
                    if (AppStateManager.getInstance().getUserInfo().isAnonymous()) {
                        this.activity.startActivityForResult(new Intent(this.activity, UpgradeSessionActivity.class), 6);
                    } else if (!AppStateManager.getInstance().getUserInfo().isVerified()) {
                        this.activity.startActivity(new Intent(this.activity, ValidateAccountActivity.class));
                    } else {
                        acceptGift();
                    }
                }
            }
        }
    }

    public void openOffer(Activity activity, Offer offer, Message message) {
        if (activity != null && offer != null) {
            this.activity = activity;
            // message may be null for an offer not opened from a message; launchOfferActivity then
            // omits the message id.
            if (this.message != message) {
                this.message = message;
            }
            // Same gate as ticket transfers; after an OK upgrade result, handleOfferResult
            // launches the offer.
            if (AppStateManager.getInstance().isNetworkConnected()) {
                if (AppStateManager.getInstance().getUserInfo().isAnonymous()) {
                    this.activity.startActivityForResult(new Intent(this.activity, UpgradeSessionActivity.class), 6);
                } else if (!AppStateManager.getInstance().getUserInfo().isVerified()) {
                    this.activity.startActivity(new Intent(this.activity, ValidateAccountActivity.class));
                } else {
                    launchOfferActivity(offer);
                }
            }
        }
    }

    public void handleOfferResult(Offer offer, int requestCode, int resultCode, Intent data) {
        // Example: an OK result for code 3 sets RESULT_OK, flags token refresh and finishes the
        // activity only when it is an OfferDetailsActivity; for code 4 it returns before
        // finishing. Results other than OK for 3 or 4 do nothing.
        if (requestCode == 3 || requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK);
                AppStateManager.getInstance().setTokenRefreshNeeded(true);
                if (requestCode == 4 || !(activity instanceof OfferDetailsActivity)) {
                    return;
                }
                activity.finish();
            }
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            launchOfferActivity(offer);
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception error) {
        // runOnUiThread runs the task at once on the UI thread or posts it there, since the
        // runnables touch views and dialogs.
        activity.runOnUiThread(new GiftAcceptFailureTask(this, task, error));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        activity.runOnUiThread(new GiftAcceptSuccessTask(this, task));
    }

    /**
     * Dismisses the dialog and cancels the pending accept, clearing both references.
     */
    public void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }
}
