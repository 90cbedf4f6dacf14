package com.elririo.services;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * Registers the device ID with the realtime service.
 * 
 * <p>
 * This class is responsible for encapsulating the code required to register/deregister the device ID with the
 * realtime engine for pushing of notifications.
 * </p>
 */

public class DeviceRegistrationService extends CachedApiRequest {
    private String deviceToken;
    private String removeDeviceToken;
    private String userToken;
    private boolean isAdd;

    /**
     * Default constructor
     */
    public DeviceRegistrationService() {
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // The registration response is not parsed, so listeners always receive null.
        return null;
    }

    /**
     * set remove device token
     * @param removeDeviceToken
     */
    public void setRemoveDeviceToken(String removeDeviceToken) {
        this.removeDeviceToken = removeDeviceToken;
    }

    /**
     * sets the device token
     * 
     * @param token
     *            the device token used to identify this device on Google's network
     */
    public void setDeviceToken(String token) {
        this.deviceToken = token;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);
        super.setHttpMethod(ServiceHttpMethod.Post);
        return buildUrl("user/me/device");
    }

    /**
     * Provides the user token to use when no user info is available
     * 
     * @param userToken
     *            the user token to be used in registration
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // A logged-in user's stored auth token is preferred. Before user info exists, the token
        // given to setUserToken is sent instead.
        String authToken = AppStateManager.getInstance().getUserInfo() != null ? AppStateManager.getInstance().getAuthToken() : userToken;
        params.put("token", authToken);
        params.put("device_type", "android_cloud");
        params.put("device_token", deviceToken);
        // remove_device_token is added only when it is non-empty. A null or "" value leaves the
        // key out entirely.
        if(StringUtils.isNotEmpty(removeDeviceToken)){
            params.put("remove_device_token", removeDeviceToken);
        }
        // isAdd defaults to false, so a task started without setAdd(true) sends a remove request.
        params.put("action", isAdd ? "add" : "remove");
        return params;
    }
    
    public void setAdd(boolean isAdd) {
	this.isAdd = isAdd;
    }
}
