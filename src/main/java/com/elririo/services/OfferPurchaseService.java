/*
 * Base for buying a store offer; subclasses supply the endpoint. buildParams posts the offer's
 * page id, the quantity and the token, along with fixed payment values. parseResponse turns the
 * reply's "response" object into a store entry tagged with the same page id. Quantity starts at 1,
 * and the optional message id is sent only when it is non-empty.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Offer;
import com.elririo.model.store.ReferenceSink;
import com.elririo.model.store.StoreItem;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class OfferPurchaseService extends CachedApiRequest {
    private long quantity;

    private Offer offer;
    private StoreItem storeItem;
    private String messageId;

    OfferPurchaseService(){
        quantity = 1;
    }

    // input overrides

    @Override
    protected Object parseResponse(JSONObject json) {
        // When an offer is set, its page id is copied onto the parsed entry; otherwise the entry
        // keeps whatever page id parsing gave it.
        ReferenceSink entry = ModelFactory.getInstance().parseStoreEntry(json.optJSONObject("response"));
        if (offer != null) {
            entry.setPageId(offer.getPageId());
        }
        return entry;
    }

    // Public API

    public void setQuantity(long quantity){
        this.quantity = quantity;
    }

    public void setOffer(Offer offer){
        this.offer = offer;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    // Internal utility

    @Override
    protected Map<String, Object> buildParams(){

        // An offer or a store item is required. When only a store item is present, an offer is
        // built from it and kept in the field, so getOffer and parseResponse see it too. With
        // neither, offer.getPageId() below throws.
        if (offer == null && storeItem != null) {
            offer = ModelFactory.getInstance().createOffer(storeItem);
        }


        Map<String, Object> params = new HashMap<String, Object>();

        params.put("page_id", offer.getPageId());
        params.put("quantity", quantity);
        // The total, currency, payment method and delivery values are constants, so every purchase
        // through this class is sent as a zero total in USD by method "1" with "WEB" delivery.
        params.put("total", "0");
        params.put("currency_code", "USD");
        params.put("payment_method_id", "1");
        params.put("delivery_info", "WEB");

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());

        if (StringUtils.isNotEmpty(messageId)) {
            params.put("message_id", messageId);
        }

        return params;
    }

    public Offer getOffer() {
        return offer;
    }

}
