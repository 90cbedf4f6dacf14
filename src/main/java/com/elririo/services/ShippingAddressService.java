/*
 * Runs the shipping-address REST calls as one task whose Action selects the endpoint, HTTP method,
 * body and response handling. Each reply is mirrored into the UserInfo shipping list held by
 * AppStateManager, and the state is scheduled for saving. AddAddress, DeleteAddress and
 * UpdateAddress then start a GetAllAddress task so the server's list replaces the local one.
 * saveAddress can also start an UpdateAddress task of its own to mark a first address as default.
 * Address-based actions read address; DeleteAddress and GetSingleAddress read addressId in the
 * URL.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.UserInfo;
import com.elririo.model.shop.Address;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShippingAddressService extends CachedApiRequest {

    public enum Action {
        /**
         * Adds a new {@link Address} to the logged in {@link com.elririo.model.UserInfo} based on a {@link ShippingAddressService#setAddress(com.elririo.model.shop.Address)}
         */
        AddAddress,
        /**
         * Updates an {@link Address}. The address object can be previously set in the service object using the {@link ShippingAddressService#setAddress(com.elririo.model.shop.Address)} method;
         */
        UpdateAddress,
        /**
         * Deletes an {@link Address} based on the id of the address to be deleted set in the service object using the {@link ShippingAddressService#setAddressId(String)} method
         * @see #GetAllAddress
         */
        DeleteAddress,
        /**
         * Fetches the {@link Address} object associated with the id provided in the service object using the {@link ShippingAddressService#setAddressId(String)}
         */
        GetSingleAddress,
        /**
         * Fetches a list of all the {@link Address} objects associated with the logged in {@link com.elririo.model.UserInfo}
         */
        GetAllAddress

    }

    private Action action;
    private Address address;
    private String addressId;

    ShippingAddressService(Action action) {
        super();
        this.action = action;
    }

    /**
     * Replaces the list entry with the same id or appends the address. An address with a null or
     * empty id is ignored. The append path assumes the list exists, which parseResponse ensures
     * before calling.
     */
    private void saveAddress(Address address){
        if (address != null && !StringUtils.isEmpty(address.getAddressId())) {

            UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
            boolean foundAddressInList = false;

            for (int i = 0; userInfo.getShippingAddresses() != null && i < userInfo.getShippingAddresses().size(); i++) {
                Address addressInList = userInfo.getShippingAddresses().get(i);

                if (StringUtils.equals(address.getAddressId(), addressInList.getAddressId())) {
                    userInfo.getShippingAddresses().set(i, address);
                    foundAddressInList = true;
                    break;
                }
            }

            //If the address was not found we want to insert the updated address at the end of the list
            if (!foundAddressInList) {
                userInfo.getShippingAddresses().add(address);

                //Also if we dont have a default address, lets use this one
                if (userInfo.getDefaultShippingAddress() == null) {
                    // When no default exists, the appended address is flagged as default locally
                    // and an UpdateAddress task is started to send that flag to the server.
                    address.setDefault(true);

                    ShippingAddressService updateServiceRequest = ServiceFactory.getInstance().createUpdateAddressService();
                    updateServiceRequest.setAddress(address);
                    updateServiceRequest.start();
                }
            }
        }
    }

    private void fetchAllAddresses(){
        // The refresh is retryable and rewrites the shared list in place when it completes.
        ShippingAddressService refresh = new ShippingAddressService(Action.GetAllAddress);
        refresh.setRetryable(true);
        refresh.start();
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        Object returnValue = null;
        JSONObject response = null;

        // GetAllAddress expects an array under "response", so only the other actions require an
        // object there. A missing object returns null with no state change.
        if (action != Action.GetAllAddress){
            response = json.optJSONObject("response");

            if (response == null) {
                return returnValue;
            }
        }

        UserInfo userInfo = AppStateManager.getInstance().getUserInfo();

        if (userInfo.getShippingAddresses() == null){
            userInfo.setShippingAddresses(new ArrayList<Address>());
        }

        switch (action) {
            case GetAllAddress:
                JSONArray jsonArray = json.optJSONArray("response");
                JSONObject jsonObject;
                // If "response" is not an array, the list is left untouched but is still saved and
                // returned.
                if (jsonArray != null && userInfo.getShippingAddresses() != null) {

                    userInfo.getShippingAddresses().clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.optJSONObject(i);
                        Address returnedAddr = ModelFactory.getInstance().parseAddress(jsonObject);
                        userInfo.getShippingAddresses().add(returnedAddr);
                    }
                }
                //Here the address objects are already saved in the state
                AppStateManager.getInstance().scheduleSave();
                returnValue = userInfo.getShippingAddresses();
                break;

            case GetSingleAddress:
                jsonObject = json.optJSONObject("response");
                // Replaces this.address with the parsed one. saveAddress skips it if it lacks an
                // id, but the state is saved either way.
                this.address = ModelFactory.getInstance().parseAddress(jsonObject);
                saveAddress(this.address);
                //Save state
                AppStateManager.getInstance().scheduleSave();
                returnValue = this.address;
                break;

            case AddAddress:

                // The server id is stored only if present; the refresh runs in every case.
                // Example: address_id "15" sets the id and inserts or replaces the entry with that
                // id.
                if (StringUtils.isNotEmpty(response.optString("address_id"))) {
                    address.setAddressId(response.optString("address_id"));
                    saveAddress(this.address);
                }
                //Save state
                AppStateManager.getInstance().scheduleSave();

                // Refresh addresses.
                fetchAllAddresses();

                returnValue = this.address;

                break;

            case DeleteAddress:
                if (response.optBoolean("is_success")) {
                    for (int i = 0; userInfo.getShippingAddresses() != null && i < userInfo.getShippingAddresses().size(); i++) {
                        Address addressInList = userInfo.getShippingAddresses().get(i);

                        // The id comes from address when set, otherwise from addressId, and the
                        // first matching entry is removed. The save and refresh happen only on
                        // success.
                        if (StringUtils.equals((address != null) ? address.getAddressId() : addressId, addressInList.getAddressId())) {
                            userInfo.getShippingAddresses().remove(i);
                            break;
                        }
                    }

                    //Save state
                    AppStateManager.getInstance().scheduleSave();

                    // Refresh addresses.
                    fetchAllAddresses();
                }
                break;

            case UpdateAddress:
                if (response.optBoolean("is_success")) {
                    // Only a successful update is saved locally, but the refresh runs in every
                    // case.
                    saveAddress(this.address);
                }

                // Refresh addresses.
                fetchAllAddresses();
                break;

            default:
                break;
        }

        return returnValue;

    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    @Override
    protected void addRequestHeaders(HttpRequestBase request) {
        super.addRequestHeaders(request);

        // Content-Type is set only for POST requests in JSON mode, which here means the add,
        // update and delete actions.
        if (getHttpMethod() == ServiceHttpMethod.Post && isSendJson()){
            request.setHeader("Content-Type", "application/json");
        }
    }

    @Override
    protected String getEndpoint() {
        // Every call starts from POST, so only the two fetch actions end up as GET.
        setHttpMethod(ServiceHttpMethod.Post); // Reset HTTP to POST.

        String endpoint = "";

        switch (action) {

            case GetAllAddress:
                endpoint = "v1/user/me/addresses";
                setHttpMethod(ServiceHttpMethod.Get);
                break;

            case GetSingleAddress:
                endpoint = "shipping/" + this.addressId;
                setHttpMethod(ServiceHttpMethod.Get);
                break;

            case DeleteAddress:
                setFromCache(true);

                // Example: addressId "12" gives serverUrl + "/v1/address/12/delete?token=T" once
                // the token is appended below.
                endpoint = "v1/address/" + this.addressId + "/delete";

                setSendJson(true);
                break;

            case AddAddress:
                setFromCache(true);

                endpoint = "v1/address/create";
                setSendJson(true);
                break;

            case UpdateAddress:
                setFromCache(true);

                endpoint = "v1/address/update";
                setSendJson(true);
                break;

            default:
                break;
        }

        if (isSendJson()){
            endpoint += "?token=" + AppStateManager.getInstance().getAuthToken();
        }

        endpoint = buildUrl(endpoint);
        return endpoint;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();

        if (this.address != null) {
            if (StringUtils.isNotEmpty(this.address.getAddressId())) {
                // The id is sent as a number, so a non-numeric id makes Integer.parseInt throw
                // NumberFormatException.
                params.put("address_id", Integer.parseInt(this.address.getAddressId()));
            }
            if (StringUtils.isNotEmpty(this.address.getStreet1())) {
                params.put("address", this.address.getStreet1());
            }
            if (StringUtils.isNotEmpty(this.address.getStreet2())) {
                params.put("address2", this.address.getStreet2());
            }
            if (StringUtils.isNotEmpty(this.address.getCity())) {
                params.put("city", this.address.getCity());
            }
            if (StringUtils.isNotEmpty(this.address.getState())) {
                params.put("state", this.address.getState());
            }
            if (StringUtils.isNotEmpty(this.address.getZip())) {
                params.put("zip_code", this.address.getZip());
            }
            if (StringUtils.isNotEmpty(this.address.getCountry())) {
                params.put("country", this.address.getCountry());
            }
            if (StringUtils.isNotEmpty(this.address.getFirstName())) {
                params.put("first_name", this.address.getFirstName());
            }
            if (StringUtils.isNotEmpty(this.address.getLastName())) {
                params.put("last_name", this.address.getLastName());
            }
            if (StringUtils.isNotEmpty(this.address.getPhone())) {
                params.put("phone_number", this.address.getPhone());
            }
            if (StringUtils.isNotEmpty(this.address.getCompany())){
                params.put("company", this.address.getCompany());
            }
            // is_default and address_type are always sent when an address is set; empty text
            // fields are omitted.
            params.put("is_default", this.address.isDefault());

            if (StringUtils.isNotEmpty(this.address.getEmail())) {
                params.put("email", this.address.getEmail());
            }

            params.put("address_type", 0);
        } else if (this.addressId != null) {
            // Used only when no address object is set, and sent as a string rather than a number.
            params.put("address_id", this.addressId);
        }

        params.put("token", AppStateManager.getInstance().getAuthToken());

        return params;
    }

    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one day.
     */
    @Override
    public long getCacheDuration(){
        // Address objects expire once a day
        return 86400000L;
    }

    public Action getAction() {
        return action;
    }
}
