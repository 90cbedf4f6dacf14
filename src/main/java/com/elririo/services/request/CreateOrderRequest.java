/*
 * Creates an order from cart items by posting to the checkout path with /create appended. Each
 * cart item becomes a products entry holding variation_id and quantity, sent alongside the base
 * order_id when it is set.
 */
package com.elririo.services.request;

import com.elririo.model.shop.ShoppingCartItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderRequest extends CheckoutRequest {

    protected List<ShoppingCartItem> cartItems;

    public void setCartItems(List<ShoppingCartItem> cartItems) {
        this.cartItems = cartItems;
    }

    @Override
    protected String getEndpoint() {
        String url =  super.getEndpoint() + "/create";
        return url;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // A null or empty cart sends no products key.
        if (cartItems != null && cartItems.size() > 0){
            params.put("products", buildProductArray());
        }

        return params;

    }

    protected JSONArray buildProductArray(){
        JSONArray jsonArray = new JSONArray();

        if (cartItems != null && cartItems.size() > 0){

            for( ShoppingCartItem item : cartItems){
                JSONObject itemObj = new JSONObject();
                try {
                    // The variant's id is sent when a variant is chosen; otherwise the product's
                    // own id is sent under variation_id.
                    if (item.getVariant() != null){
                        itemObj.put("variation_id", item.getVariant().getId());
                    }else {
                        itemObj.put("variation_id", item.getProduct().getId());
                    }
                    itemObj.put("quantity", item.getQuantity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(itemObj);
            }
        }
        return jsonArray;
    }
}
