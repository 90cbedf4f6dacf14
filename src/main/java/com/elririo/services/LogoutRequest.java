/*
 * Ends a session with a POST that sends the given token and, when one is stored, the device
 * registration id. The response is ignored and null is returned. isFromCache is overridden to
 * return true, and getEndpoint also sets that flag.
 */
package com.elririo.services;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogoutRequest extends CachedApiRequest {

    private String token;

    public LogoutRequest() {
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {
        // Nothing special here
        return null;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);

        setHttpMethod(ServiceHttpMethod.Post);
        return buildUrl("/user/me/end");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The token comes from setToken rather than from AppStateManager, so the caller chooses
        // which session to end.
        params.put("token", token);

        // device_token is left out when the registration id is empty.
        if (StringUtils.isNotEmpty((AppStateManager.getInstance().getRegistrationId())))
            params.put("device_token", AppStateManager.getInstance().getRegistrationId());

        return params;
    }

    @Override
    protected boolean isFromCache() {
        return true;
    }

}
