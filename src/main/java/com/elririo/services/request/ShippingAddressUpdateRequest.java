/*
 * Sets the order's shipping address by posting to the checkout path with /shippingaddress/update
 * appended. It sends an address_id, taken from the address object's own id when that is set and
 * otherwise from setAddressId. When an address object is present, it also sends the full address
 * as shipping_address.
 */
package com.elririo.services.request;

import com.elririo.model.shop.Address;
import com.elririo.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressUpdateRequest extends CheckoutRequest {

    private Address address;
    private String addressId;
    private boolean isDefault = false;

    private JSONObject addressToJson(){
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("first_name", address.getFirstName());
            obj.put("last_name", address.getLastName());
            obj.put("address", address.getStreet1());
            obj.put("address2",address.getStreet2());
            obj.put("city", address.getCity());
            obj.put("state", address.getState());
            obj.put("zip_code", address.getZip());
            obj.put("country", address.getCountry());
            obj.put("email", address.getEmail());
            obj.put("phone_number",address.getPhone());
            // is_default comes from this request's flag, set through setIsDefault, not from the
            // address object.
            obj.put("is_default", isDefault);
        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        return obj;
    }

    @Override
    protected String getEndpoint() {
        String url =  super.getEndpoint() + "/shippingaddress/update";
        return url;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        // params is used without a null check, so this relies on CheckoutRequest.buildParams,
        // which returns a new map.
        String safeId;

        // The address object's id takes priority over setAddressId: with address id "A1" and
        // addressId "B2", "A1" is sent. If neither id passes isNotEmpty, no address_id is sent.
        if (address != null && StringUtils.isNotEmpty(address.getAddressId() )){
            safeId = address.getAddressId();
            params.put("address_id", safeId);
        } else if (StringUtils.isNotEmpty(addressId)){
            safeId = addressId;
            params.put("address_id", safeId);
        }

        if (address != null){
            params.put("shipping_address", addressToJson());
        }

        return params;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
