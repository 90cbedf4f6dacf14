/*
 * Sends a checkout coupon update to the checkout path with /coupon/update appended. The request
 * carries the base order_id and a "coupons" array of coupon_code objects built from the codes
 * passed to setCouponCodes.
 */
package com.elririo.services.request;

import com.elririo.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponUpdateRequest extends CheckoutRequest {

    private List<String> couponCodes;

    private JSONArray buildCouponArray(){
        JSONArray jsonArray = new JSONArray();

        // Codes that fail StringUtils.isNotEmpty are left out of the array, so the array can be
        // shorter than the list.
        for( String couponCode : couponCodes){
            if (StringUtils.isNotEmpty(couponCode)){
                JSONObject couponObj = new JSONObject();
                try {
                    couponObj.put("coupon_code", couponCode);
                    jsonArray.put(couponObj);

                } catch (JSONException e) {

                }
            }
        }
        return jsonArray;
    }

    public void setCouponCodes(List<String> couponCodes) {
        this.couponCodes = couponCodes;
    }

    @Override
    protected String getEndpoint() {
        String url =  super.getEndpoint() + "/coupon/update";
        return url;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // When the list is null or empty, no "coupons" key is sent at all rather than an empty
        // array.
        if (couponCodes != null && couponCodes.size() > 0){
            params.put("coupons", buildCouponArray());
        }

        return params;

    }
}
