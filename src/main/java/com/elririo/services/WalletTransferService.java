/*
 * Transfers a wallet item to another user by POST to "walletitem/<id>/transfer". It sends the
 * recipient, message, account provider key, recipient name and quantity with the token. Set the
 * item id and transfer details first; quantity defaults to 1. parseResponse returns a parsed
 * Order, or the "validation_code" string when the reply carries one. In every case it clears the
 * cached wallet list and this item's cached entry.
 */
package com.elririo.services;

import com.elririo.model.AccountType;
import com.elririo.model.ModelFactory;
import com.elririo.model.store.Friend;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WalletTransferService extends CachedApiRequest {
    private String	walletItemId;
    private String	recipient;
	private List<Friend> friends;
	private List<Integer> friendIds;
    private String message;
    private int quantity;
    private AccountType accountType;
    private String recipientName;

    WalletTransferService() {
        quantity = 1;
    }

    // input overrides

    @Override
    protected Object parseResponse(JSONObject json) {
        Object result = null;

        JSONObject data = json.optJSONObject("response");
        // A reply carrying "validation_code" is not parsed as an order. Parse failures are
        // swallowed and leave the result null.
        if (data != null && !data.has("validation_code")) {
            try {
                result = ModelFactory.getInstance().parseOrder(data);
            } catch (Throwable e) {}
        }

        // Clear cache...
        new WalletListService().clearCache();

        // Clear preview...
        WalletItemService walletService = new WalletItemService();
        // The item request is given this transfer's item id before clearCache, so it targets that
        // item's cached entry.
        walletService.setWalletItemId(walletItemId);
        walletService.clearCache();

        // Return the validation code, if any
        if (result == null && data != null && data.has("validation_code")) {
            result = data.optString("validation_code");
        }

        return result;
    }

    // Public API

    public void setQuantity(int quantity){
        this.quantity = quantity;
    }

    public void setWalletItemId(String walletItemId){
        this.walletItemId = walletItemId;
    }

    public void setTransferDetails(String recipient, String message, 
    		AccountType accountType, String recipientName){
        this.recipient = recipient;
        this.message = message;
        this.accountType = accountType;
        this.recipientName = recipientName;
    }

    public void setFriends(List<Friend> friends, List<Integer> friendIds) {
        this.friends = friends;
        this.friendIds = friendIds;
    }

    public void setMessage(String message){
        this.message = message;
    }

    // Internal utility utility
    @Override
    protected String getEndpoint(){
        setFromCache(true);
        setHttpMethod(ServiceHttpMethod.Post);

        return buildUrl("walletitem/" + walletItemId + "/transfer");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());

        if (StringUtils.isNotEmpty(message)) {
            params.put("msg", message);
        }

        params.put("walletitem_id", walletItemId);
        params.put("to", recipient);
        // accountType must be set through setTransferDetails; a null value throws here.
        // recipient_name is put as given, even when null.
        params.put("user", this.accountType.getProviderKey());
        params.put("recipient_name", this.recipientName);
        // Quantity is sent as an int and is 1 unless setQuantity changed it.
        params.put("qty", quantity);

        return params;
    }
}
