/*
 * A POST to user/me/location that itself adds only the auth token and ignores the reply;
 * sendUpdate just calls start.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tells the server the device's new location (user/me/location); the "lat" and "long" parameters
 * are added by addLocationParams like on every call to the app's server.
 */
public class LocationUpdateService extends CachedApiRequest {

    LocationUpdateService() {
    }

    /**
     * Sends the current location.
     */
    public void sendUpdate() {
        start();
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);
        setHttpMethod(ServiceHttpMethod.Post);
        return buildUrl("user/me/location");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppStateManager.getInstance().getAuthToken());
        return params;
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        // Always null, so a listener's success callback learns only that the call finished.
        return null;
    }
}
