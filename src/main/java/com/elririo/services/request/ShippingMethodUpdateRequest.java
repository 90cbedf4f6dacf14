/*
 * Selects a shipping method for the order by posting to the checkout path with
 * /shippingmethod/update appended. It sends method_id, only when the id is non-empty, alongside
 * the base order_id.
 */
package com.elririo.services.request;

import com.elririo.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ShippingMethodUpdateRequest extends CheckoutRequest {

    private String methodId;

    @Override
    protected String getEndpoint() {
        String url =  super.getEndpoint() + "/shippingmethod/update";
        return url;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // A null or empty method id leaves method_id out, so only order_id is sent.
        if (StringUtils.isNotEmpty(methodId)){
            params.put("method_id", methodId);
        }
        return params;

    }
}
