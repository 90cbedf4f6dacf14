/*
 * Cancels an order through a POST. It returns the same Transaction that was set when the server
 * answers with is_success true, and null otherwise. setTransaction must be called first, because
 * the path and page_id come from it.
 */
package com.elririo.services;

import com.elririo.model.store.Transaction;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderCancelRequest extends CachedApiRequest {

    private Transaction transaction;

    OrderCancelRequest() {
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {
        JSONObject data = jsonObj.optJSONObject("response");
        // A missing "response", or an is_success that is missing or false, gives null.
        if (data != null && data.optBoolean("is_success")) {
            return transaction;
        }
        return null;

    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);

        setHttpMethod(ServiceHttpMethod.Post);
        return buildUrl("order/" + transaction.getId() + "/cancel");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("token", AppStateManager.getInstance().getAuthToken());
        // page_id is omitted when the transaction has an empty page id.
        if (StringUtils.isNotEmpty(transaction.getPageId()))
            params.put("page_id", transaction.getPageId());

        return params;
    }

    @Override
    protected boolean isFromCache() {
        return true;
    }

}
