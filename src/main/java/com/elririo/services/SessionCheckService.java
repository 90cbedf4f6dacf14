/*
 * Checks the current session with a GET to "session/check", sending the token, the client type and
 * the app version. execute runs the cache-then-network flow with two additions. A reply whose
 * "response" has "brand_account_required" set to true is reported as a
 * BrandAccountRequiredException. A "social_activity" or "social_loyalty" object flags account and
 * tab syncs and is passed to the data listener. parseResponse updates the compatibility status and
 * user info, resends any pending geofence change, and returns whether the latest policy is
 * accepted.
 */
package com.elririo.services;

import com.elririo.model.SocialLoyaltyActionResult;
import com.elririo.model.UserInfo;
import com.elririo.model.ModelFactory;
import com.elririo.utils.BrandAccountRequiredException;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.facebook.Session;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class SessionCheckService extends CachedApiRequest {
    SessionCheckService(){
    }

    // input overrides
    @Override
    protected Object parseResponse(JSONObject json){
        boolean policyAcknowledged = false;

        JSONObject response = json.optJSONObject("response");

        // Extract client status
        if (response != null) {
            // A missing "client_support" value is stored as 0.
            int clientStatus = response.optInt("client_support", 0);
            AppStateManager.getInstance().setCompatibilityStatus(clientStatus);

            UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
            if (userInfo != null) {
                // An existing user info is updated in place. When none exists, ModelFactory
                // creates one from the reply; the returned object is not kept here, and the result
                // stays false.
                userInfo.readJson(response);
                policyAcknowledged = userInfo.isLatestPolicyAccepted();
            } else {
                ModelFactory.getInstance().createUserInfo(response);
            }
        }

        // Check to see if the user has a pending change to their geofence settings
        if (AppStateManager.getInstance().getUserInfo() != null && AppStateManager.getInstance().getUserInfo().isGeofenceSettingDirty()) {
            AccountSettingRequest task = ServiceFactory.getInstance().createAccountSettingRequest();
            task.putSetting("geofence_opt_in", AppStateManager.getInstance().getUserInfo().isGeofenceOptedIn() ? "true" : "false");
            task.setListener(new SessionCheckListener(this));
            task.start();
        }

        return policyAcknowledged;
    }

    // output overrides
    @Override
    protected void execute(){
        boolean fromCache = false;

        JSONObject data;
        byte[] bytes = null;

        String baseUrl = getEndpoint();
        // The token-free test body serves as the cache key for every read and for the save below.
        String testBody = buildBody(baseUrl, true);

        try {
            if (shouldTryCacheFirst()) {
                bytes = readCache(baseUrl, testBody, getCacheDuration());
            }
            if (bytes == null) {

                // Use cache as temp response
                if (isCacheable()) {
                    // The interim copy read with -1 is delivered through notifyResult, and the
                    // network fetch still follows.
                    bytes = readCache(baseUrl, testBody, -1);
                    if (bytes != null) {
                        String json = new String(bytes, HTTP.UTF_8);
                        data = new JSONObject(json);
                        notifyResult(parseResponse(data));
                    }
                }

                String body = buildBody(baseUrl, false);

                // The URL is sent without a token query; the body comes from buildBody with test
                // false.
                bytes = fetchText(baseUrl, body);
            } else {
                fromCache = true;
            }

            String json = new String(bytes, HTTP.UTF_8);
            data = new JSONObject(json);
        } catch (Exception e) {
            // notify
            notifyError(e);

            return;
        }


        // Handle 'brand account required' response
        if (data.has("response")) {
            // The brand-account check runs before the error check and returns early, so such a
            // reply is neither cached nor passed to notifySuccess. The exception takes the access
            // token of the active Facebook session, so one must be open at this point.
            JSONObject response = data.optJSONObject("response");
            if (response.has("brand_account_required") && response.optBoolean("brand_account_required")) {
                // Notify that the brand account is required
                notifyError(new BrandAccountRequiredException(response, Session.getActiveSession().getAccessToken()));

                // Return - do not notify higher listeners
                return;
            }
        }

        if (!checkServerError(data.optJSONObject("error"))) {
            // cache new data
            if (!fromCache) {
                // Only bytes that came from the network are saved, and only when isFromCache() is
                // false.
                if (!isFromCache()){
                    saveToCache(bytes, baseUrl, testBody);
                }
            }

            // Handle social activity
            JSONObject socialActivityJson = data.optJSONObject("social_activity");
            // "social_activity" is used first; "social_loyalty" is read only when the first is
            // absent or not an object.
            if (socialActivityJson == null) {
                socialActivityJson = data.optJSONObject("social_loyalty");
            }

            // Social results are ignored unless social loyalty is enabled. The sync flags are set
            // even with no data listener registered; the parsed result is built only when a
            // listener exists.
            if (socialActivityJson != null && AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
                AppStateManager.getInstance().setAccountSyncNeeded(true);
                AppStateManager.getInstance().setTabsSyncNeeded(true);

                if (AppStateManager.getInstance().getDataListener() != null) {
                    SocialLoyaltyActionResult slar = ModelFactory.getInstance().parseSocialLoyaltyActionResult(socialActivityJson);
                    AppStateManager.getInstance().getDataListener().onLoyaltyActionResult(this, slar);
                }
            }
            // Handle response
            notifySuccess(parseResponse(data));
        }
    }

    @Override
    protected void saveToCache(byte[] bytes, String baseUrl, String body) {
        // The cache key combines the URL with the token-free test body that execute passes in.
        CacheManager.getInstance().writeEntry(bytes, CacheManager.combineKey(baseUrl, body));
    }

    // Internal utility
    @Override
    protected String getEndpoint(){
        setHttpMethod(ServiceHttpMethod.Get);

        setFromCache(true);

        return buildUrl("session/check");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());
        // client_type is always "android", and ver is the app's version name.
        params.put("client_type", "android");
        params.put("ver", SettingsManager.getInstance().getAppVersionName());

        return params;
    }
}
