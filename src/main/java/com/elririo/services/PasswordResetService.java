/*
 * Asks the server to reset the password for the account named by setUid. When no auth token is
 * stored yet, execute first starts a temporary session and uses its session id as the token for
 * the reset call; otherwise the stored auth token is used.
 */
package com.elririo.services;

import com.elririo.model.UserInfo;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PasswordResetService extends CachedApiRequest
{
    private String uid;
    /**
     * Written by the session callback and read by buildParams only when no auth token is stored.
     */
    String fallbackToken;

    PasswordResetService()
    {
        super();
    }

    @Override
    protected Object parseResponse(JSONObject json)
    {
        return null;
    }

    @Override
    protected void execute() {
        if (StringUtils.isEmpty(AppStateManager.getInstance().getAuthToken())) {
            // without a session, start one first to obtain a token for the reset call
            StartSessionService sessionService = ServiceFactory.getInstance().createStartSessionService();
            // skipSave keeps the temporary session out of the cache and app state, so the stored
            // user is not replaced.
            sessionService.setSkipSave(true);
            sessionService.setListener(new ServiceListener() {
                @Override
                public void onRequestError(ServiceTask task, Exception ex) {
                    // A failed session start is reported as this request's error, and the reset is
                    // never sent.
                    notifyError(ex);
                }

                @Override
                public void onRequestSuccess(ServiceTask task, Object result) {
                    UserInfo info = (UserInfo) result;
                    fallbackToken = info.getSessionId();
                    // Calls the inherited execute directly, bypassing this override, so no second
                    // session is started.
                    PasswordResetService.super.execute();
                }
            });

            sessionService.start();
        }
        else
            super.execute();
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    @Override
    protected String getEndpoint()
    {
        setHttpMethod(ServiceHttpMethod.Post);
        setFromCache(true);
        return buildUrl("/account/password/reset");
    }

    @Override
    protected Map<String, Object> buildParams()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);

        if (StringUtils.isNotEmpty(AppStateManager.getInstance().getAuthToken()))
            params.put("token", AppStateManager.getInstance().getAuthToken());
        else
            params.put("token", fallbackToken);
        return params;
    }
}
