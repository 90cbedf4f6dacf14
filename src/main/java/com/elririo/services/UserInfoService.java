/*
 * Fetches the signed-in user's profile with a GET to "user/me", sending the token and the app
 * version as "client_ver". parseResponse stores the "client_support" status, updates the existing
 * user info from the reply and returns whether the latest policy is accepted. It returns false
 * when there is no "response" object or no stored user info. A pending geofence change is then
 * sent through an account setting request, whose UserInfoListener clears the dirty flag on
 * success.
 */
package com.elririo.services;

import com.elririo.model.UserInfo;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoService extends CachedApiRequest {
    UserInfoService(){
    }

    // input overrides
    @Override
    protected Object parseResponse(JSONObject json){
        boolean policyAcknowledged = false;

        JSONObject response = json.optJSONObject("response");

        // Extract client status
        if (response != null) {
            int clientStatus = response.optInt("client_support", 0);
            AppStateManager.getInstance().setCompatibilityStatus(clientStatus);

            UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
            // Unlike the session check, this does not create a user info when none exists. The
            // reply is then used only for the compatibility status.
            if (userInfo != null) {
                userInfo.readJson(response);
                policyAcknowledged = userInfo.isLatestPolicyAccepted();
            }
        }

        // Check to see if the user has a pending change to their geofence settings
        if (AppStateManager.getInstance().getUserInfo() != null && AppStateManager.getInstance().getUserInfo().isGeofenceSettingDirty()) {
            AccountSettingRequest task = ServiceFactory.getInstance().createAccountSettingRequest();
            task.putSetting("geofence_opt_in", AppStateManager.getInstance().getUserInfo().isGeofenceOptedIn() ? "true" : "false");
            task.setListener(new UserInfoListener(this));
            task.start();
        }

        return policyAcknowledged;
    }

    // Internal utility
    @Override
    protected String getEndpoint(){
        setHttpMethod(ServiceHttpMethod.Get);

        setFromCache(true);

        return buildUrl("user/me");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());
        params.put("client_ver", SettingsManager.getInstance().getAppVersionName());

        return params;
    }
}
