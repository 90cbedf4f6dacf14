/*
 * Shipping method filled from one JSON object by parseFromJson. getMethodId returns method_id and
 * getTitle returns method_title, while the code, carrier and type fields are kept without a getter
 * in the interface.
 */
package com.elririo.model.shop;

import org.json.JSONObject;

public class ShopShippingMethodImpl implements ShopShippingMethod {

    private static final long serialVersionUID = 5277520574227025669L;

    private String code;
    private String carrier;
    private String carrierTitle;
    private String method;
    private String type;
    private String methodId;
    private String methodTitle;
    private double price;

    @Override
    public String getMethodId() {
        return methodId;
    }

    public void parseFromJson(JSONObject json) {
        code = json.optString("code");
        carrier = json.optString("carrier");
        carrierTitle = json.optString("carrier_title");
        method = json.optString("method");
        type = json.optString("type");
        methodId = json.optString("method_id");
        methodTitle = json.optString("method_title");
        // A missing price reads as 0.
        price = json.optDouble("price",0);
    }

    @Override
    public String getTitle() {
        return methodTitle;
    }

    @Override
    public double getPrice() {
        return price;
    }
}
