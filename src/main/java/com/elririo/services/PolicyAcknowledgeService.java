/*
 * Posts the auth token to the policy acknowledgement endpoint and records the server's
 * "latest_policy" flag on the shared user info. parseResponse returns that same UserInfo object,
 * or null when the reply has no "response" object.
 */
package com.elririo.services;

import com.elririo.model.UserInfo;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PolicyAcknowledgeService extends CachedApiRequest {

    // input overrides
    @Override
    protected Object parseResponse(JSONObject json){
        UserInfo result = null;

        JSONObject data = json.optJSONObject("response");
        if (data != null) {
            UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
            // A missing flag reads as false, so the user then counts as not having accepted the
            // latest policy.
            userInfo.setLatestPolicyAccepted(data.optBoolean("latest_policy", false));
            result = userInfo;
        }

        return result;
    }

    // Internal utility
    @Override
    protected String getEndpoint(){
        setFromCache(true);
        setHttpMethod(ServiceHttpMethod.Post);

        return buildUrl("user/me/acknowledge");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());

        return params;
    }
}
