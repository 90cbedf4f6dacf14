/*
 * Accepts a ticket or gift card by POST to "ticket/<id>/accept". Gift card orders use the gift
 * card id; all other orders use the ticket id. On reply it ignores the body, clears the cached
 * message lists and the wallet list, and returns null. Call setOrder first, because getEndpoint
 * reads the order's type.
 */
package com.elririo.services;

import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TicketAcceptService extends CachedApiRequest {
    private Order order;

    TicketAcceptService() {}

    // parse method for response
    @Override
    protected Object parseResponse(JSONObject json) {
        // Clear the non-archived messages
        MessageListRequest msgRequest1 = new MessageListRequest();
        msgRequest1.clearCache();
        
        // Now we want to clear the archived messages.
        MessageListRequest msgRequest2 = new MessageListRequest();
        // The second message request gets the Recycled scope before clearCache, so the two calls
        // target the two scopes.
        msgRequest2.setScope(MessageListScope.Recycled);
        msgRequest2.clearCache();
        
        
        
        // Clear the ticket cache
        new WalletListService().clearCache();

        return null;
    }

    // Public API
    public void setOrder(Order order){
        this.order = order;
    }

    // Internal utility
    @Override
    protected String getEndpoint(){
        setFromCache(true);
        setHttpMethod(ServiceHttpMethod.Post);

        if (order.getType() == WalletItemType.GiftCard) {
            return buildUrl("ticket/" + order.getGiftcardID() + "/accept");
        }
        return buildUrl("ticket/" + order.getTicketID() + "/accept");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());

        return params;
    }
}
