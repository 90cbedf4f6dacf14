/*
 * Posts a purchase of one Transaction, set through setTransaction before start, to an offer or
 * product endpoint, and writes the server's order details back into that same Transaction.
 * setTransferDetails switches the call to purchase-and-transfer and adds recipient fields to the
 * body; nothing in this class turns it back off. getEndpoint, buildParams and parseResponse all
 * read transaction, so it must be set first.
 */
package com.elririo.services;

import com.elririo.model.AccountType;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.store.Transaction;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PurchaseService extends CachedApiRequest {

    /**
     * Indicates if the purchase is transferred to a recipient
     */
    private boolean purchaseAndTransfer = false;
    /**
     * Recipient to which the purchase should be transferred
     */
    private String recipient;
    /**
     * Message that should be included with the purchase action
     */
    private String message;
    /**
     * Name of the recipient
     */
    private String recipientName;
    /**
     * Supplies the "user" parameter through getProviderKey when a transfer is made.
     */
    private AccountType accountType = AccountType.Unknown;
    private Transaction transaction;
    private PaymentMethod paymentMethod;

    PurchaseService() {
        super();
    }

    @Override
    protected Object parseResponse(JSONObject json) {

        //Mark the transaction with the action performed
        transaction.setPurchaseAndTransfer(purchaseAndTransfer);

        // Missing keys yield "" from optString, so the transaction fields are set to empty strings
        // rather than left as they were.
        JSONObject response = json.optJSONObject("response");
        transaction.setOrderId(response.optString("order_id"));
        transaction.setReceiverAccount(response.optString("receiver_account"));

        String ipn1 = response.optString("ipnNotificationUrl");
        // The new URL is used whenever its key is present, even if its value is empty. Otherwise
        // the old key's value is used.
        String ipn2 = response.has("newIPNNotificationUrl") ? response.optString("newIPNNotificationUrl") : ipn1;

        transaction.setIpnNotificationUrl(ipn2);
        transaction.setValidationCode(response.optString("validation_code"));
        transaction.setTicketId(response.optString("ticket_id"));

        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public void setTransferDetails(String recipient, String message, AccountType accountType, String recipientName) {
        this.purchaseAndTransfer = true;
        this.recipient = recipient;
        this.message = message;
        this.accountType = accountType;
        this.recipientName = recipientName;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);
        setHttpMethod(ServiceHttpMethod.Post); // Reset the HTTP method.

        String endpoint;

        // Example: offer id "7" gives serverUrl + "/offer/7/purchase". With no offer id and
        // product id "9" plus transfer details, the result is "/product/9/purchase_and_transfer".
        if (StringUtils.isNotEmpty(transaction.getOfferId())) {
            endpoint = "offer/" + transaction.getOfferId();
        } else {
            endpoint = "product/" + transaction.getProductId();
        }
        // Add the appropriate suffix.
        String suffix = this.purchaseAndTransfer ? "/purchase_and_transfer" : "/purchase";
        endpoint = endpoint + suffix;
        return buildUrl(endpoint);
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();

        if (StringUtils.isNotEmpty(transaction.getStoreId())) {
            params.put("store_id", transaction.getStoreId());
        }

        params.put("quantity", transaction.getQuantity());
        params.put("total", transaction.getTotal());
        params.put("token", AppStateManager.getInstance().getAuthToken());

        if (this.purchaseAndTransfer) {
            params.put("to", this.recipient);
            params.put("msg", this.message);
            params.put("user", this.accountType.getProviderKey());
            params.put("recipient_name", this.recipientName);
        }

        // No payment method, or PayPal express, sends "3" with no payment_id. Any other method
        // sends "1" plus that method's code.
        if (this.paymentMethod == null || this.paymentMethod.getMethodType() == PaymentMethod.Type.PayPalExpress) {
            params.put("payment_method_id", "3");
        } else {
            params.put("payment_method_id", "1");
            params.put("payment_id", this.paymentMethod.getCode());
        }

        if(StringUtils.isNotEmpty(transaction.getMessageId())){
            params.put("message_id", transaction.getMessageId());
        }

        return params;
    }

    /**
     * Always true, whatever setFromCache was given.
     */
    @Override
    protected boolean isFromCache() {
        return true;
    }
}
