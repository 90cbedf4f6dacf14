/*
 * Sends a Facebook access token to the server by POST with the auth token. Once the call returns,
 * it copies that token and the session date into the shared user info and schedules a save. Set
 * both values before starting the request, because parseResponse reads the fields and not the
 * reply.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FacebookTokenService extends CachedApiRequest {
    private String fbToken;
    private Date sessionDate;

    // input overrides

    @Override
    protected Object parseResponse(JSONObject json){
        // The reply body is not read. The stored values are whatever setFbToken and setSessionDate
        // supplied, so a date that was never set is stored as null.
        AppStateManager stateManager = AppStateManager.getInstance();
        stateManager.getUserInfo().setSessionToken(fbToken);
        stateManager.getUserInfo().setSessionDate(sessionDate);
        stateManager.scheduleSave();

        return null;
    }

    // Public API
    public void setFbToken(String fbToken){
        this.fbToken = fbToken;
    }

    public void setSessionDate(Date sessionDate){
        this.sessionDate = sessionDate;
    }

    // Internal utility
    @Override
    protected String getEndpoint(){
        setHttpMethod(ServiceHttpMethod.Post);

        return buildUrl("user/me/fb_token");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());
        params.put("fb_token", fbToken);

        return params;
    }
}
