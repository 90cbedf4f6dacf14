/*
 * Archives or unarchives one wallet item by POST, with archiving as the default. It then clears
 * two cached wallet lists: the active list filtered to the order's item type, and the archived
 * list. setOrder must be called first, because both the path and the type come from the order. The
 * result is always null.
 */
package com.elririo.services;

import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WalletItemArchiveRequest extends CachedApiRequest {

    private Order order;
    private boolean archive = true;

    WalletItemArchiveRequest() {
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {
        WalletItemType[] itemTypes = null;
        // Each order type handled here maps to a one-element array of the same WalletItemType. A
        // type with no matching case leaves itemTypes null.
        switch (order.getType()) {
            case GiftCard:
                itemTypes = new WalletItemType[]{WalletItemType.GiftCard};
                break;
            case Ticket:
                itemTypes = new WalletItemType[]{WalletItemType.Ticket};
                break;
            case CashVoucher:
                itemTypes = new WalletItemType[]{WalletItemType.CashVoucher};
                break;
            case Unknown:
                itemTypes = new WalletItemType[]{WalletItemType.Unknown};
                break;
        }

        WalletListService walletListRequest = new WalletListService();
        walletListRequest.setListType(TicketListType.Active);
        walletListRequest.setTypes(itemTypes);
        walletListRequest.clearCache();

        // The archived list is cleared on a new request object, with no type filter.
        walletListRequest = new WalletListService();
        walletListRequest.setListType(TicketListType.Archived);
        walletListRequest.clearCache();

        return null;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);

        setHttpMethod(ServiceHttpMethod.Post);

        String userWalletId;
        // Gift cards are addressed by their gift card id, and every other type by its user wallet
        // id.
        if (order.getType() == WalletItemType.GiftCard) {
            userWalletId = order.getGiftcardID();
        } else {
            userWalletId = order.getUserWalletId();
        }
        String method;

        // archive true gives the ".../archive" path, and false gives ".../unarchive".
        if (archive) {
            method = buildUrl("walletitem/" + userWalletId + "/archive");
        } else {
            method = buildUrl("walletitem/" + userWalletId + "/unarchive");
        }

        return method;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("token", AppStateManager.getInstance().getAuthToken());

        return params;
    }

}
