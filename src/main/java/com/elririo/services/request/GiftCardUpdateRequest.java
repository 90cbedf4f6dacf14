/*
 * Updates the gift cards applied at checkout by posting to the checkout path with /giftcard/update
 * appended. Each card is sent as an object holding its code under "id".
 */
package com.elririo.services.request;

import com.elririo.model.shop.ShopGiftCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftCardUpdateRequest extends CheckoutRequest {
    private List<ShopGiftCard> giftCards;

    protected JSONObject cardToJson(ShopGiftCard giftCard){
        JSONObject obj = new JSONObject();
        // A null card yields an empty object, which still takes a slot in the array.
        if (giftCard != null){
            try {
                obj.put("id", giftCard.getCode());
            }catch (Exception exc){

            }
        }
        return obj;
    }

    public void setGiftCards(List<ShopGiftCard> giftCards) {
        this.giftCards = giftCards;
    }

    @Override
    protected String getEndpoint() {
        String url =  super.getEndpoint() + "/giftcard/update";
        return url;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // gift_cards is sent on every call, as an empty array when the list is null or empty.
        params.put("gift_cards", buildGiftCardArray());
        return params;

    }

    protected JSONArray buildGiftCardArray(){
        JSONArray array = new JSONArray();
        if (giftCards != null && !giftCards.isEmpty()){
            for (ShopGiftCard card : giftCards){
                array.put(cardToJson(card));
            }
        }

        return array;
    }
}
