/*
 * Claims or purchases an offer, or buys a product when the offer has no id. Before passing parsing
 * to OfferPurchaseService, it clears the cached message lists, the wallet list and the offers list
 * of the offer's page.
 */
package com.elririo.services;

import com.elririo.model.Page;
import com.elririo.utils.settings.AppStateManager;

import org.json.JSONObject;

public class OfferPurchaseRequest extends OfferPurchaseService {

    OfferPurchaseRequest() {
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {
        // Two message list caches are cleared, the default scope and the Recycled scope, each
        // through a new request object.
        MessageListRequest request = new MessageListRequest();
        request.clearCache();

        request = new MessageListRequest();
        request.setScope(MessageListScope.Recycled);
        request.clearCache();

        WalletListService walletListRequest = new WalletListService();
        walletListRequest.clearCache();

        // The offers cache is cleared only when AppStateManager can find the offer's page.
        Page page = AppStateManager.getInstance().findPageById(getOffer().getPageId());
        if (page != null) {
            OffersListRequest offersRequest = new OffersListRequest();
            offersRequest.setPage(page);
            offersRequest.clearCache();
        }

        Object result = super.parseResponse(jsonObj);

        return result;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);

        setHttpMethod(ServiceHttpMethod.Post);
        // A non-null offer id chooses claim or purchase through isClaim. Without an offer id, the
        // item's product id is used for a product purchase.
        if (getOffer().getOfferID() != null) {
            if (getOffer().isClaim())
                return buildUrl("offer/" + getOffer().getOfferID() + "/claim");
            else
                return buildUrl("offer/" + getOffer().getOfferID() + "/purchase");
        } else
            return buildUrl("product/" + getOffer().getItem().getProductID() + "/purchase");
    }
}
