/*
 * Reports a completed payment for an order, then clears cached data that the payment makes stale
 * and copies the codes the server issued onto the transaction. getEndpoint puts the order id in
 * the path, and buildParams sends the auth token, the store id and the pay key. parseResponse
 * clears the message lists for the default and Recycled scopes and the wallet list. It also clears
 * the offers list of the store's page when that page is known. setTransaction must be called
 * first, because all three methods dereference the transaction.
 */
package com.elririo.services;

import com.elririo.model.Page;
import com.elririo.model.store.Transaction;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaySuccessRequest extends CachedApiRequest{

    private Transaction transaction;

    PaySuccessRequest(){

    }

    @Override
    protected Object parseResponse(JSONObject root) {

        // Clears the default message list, then uses a second request set to the Recycled scope to
        // clear the recycled list.
        MessageListRequest messagesRequest = new MessageListRequest();
        messagesRequest.clearCache();

        messagesRequest = new MessageListRequest();
        messagesRequest.setScope(MessageListScope.Recycled);
        messagesRequest.clearCache();

        new WalletListService().clearCache();

        Page page = AppStateManager.getInstance().findPageById(transaction.getStoreId());
        if (page != null){
            OffersListRequest offersListRequest = new OffersListRequest();
            offersListRequest.setPage(page);
            offersListRequest.clearCache();
        }


        JSONObject response = root.optJSONObject("response");

        // Each field is copied only when present, so a response without validation_code or
        // ticket_id leaves the transaction's existing value in place.
        if (response.has("validation_code")){
            transaction.setValidationCode(response.optString("validation_code"));
        }

        if (response.has("ticket_id")){
            transaction.setTicketId(response.optString("ticket_id"));
        }

        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);
        setHttpMethod(ServiceHttpMethod.Post);
        String endpoint = "order/" + transaction.getOrderId() + "/pay_success";
        return buildUrl(endpoint);
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppStateManager.getInstance().getAuthToken());

        if (StringUtils.isNotEmpty(transaction.getStoreId())){
            params.put("store_id", transaction.getStoreId());
        }

        params.put("pay_key",  transaction.getPayKey());
        return params;
    }

    @Override
    protected boolean isFromCache() {
        return true;
    }
}
