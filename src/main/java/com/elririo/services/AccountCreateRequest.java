/*
 * Sends the account-creation POST and merges the returned user record into the app-wide state.
 * buildParams collects device and location data. It then adds either the individual profile fields
 * or a caller-supplied map, plus fb_token when one is set. parseResponse either creates the shared
 * user info or updates the existing one in place. It then applies the same fb_token as the session
 * token, stores the token through the cache manager and schedules a state save. setFbToken and
 * setExtraParams must be called before buildParams and parseResponse run, because both methods
 * read those fields.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.utils.LocationTracker;
import com.elririo.utils.GeoLocation;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountCreateRequest extends CachedApiRequest{

    private String uid;
    private String password;
    private String firstName;
    private String lastName;
    private Date birthday;
    private String gender;
    private String phoneNumber;
    private String fbToken;
    /**
     * When non-null, this map replaces the uid, pwd, phone_number, birthday, gender and name
     * fields entirely, and its entries are copied into the parameters as they are.
     */
    private Map<String, String> extraParams;

    AccountCreateRequest(){

    }

    @Override
    protected Object parseResponse(JSONObject root) {
        JSONObject response = root.optJSONObject("response");
        if (response != null){

            // A new user info is built only when none exists yet. Otherwise readJson updates the
            // existing object, so code already holding that object sees the new values.
            if (AppStateManager.getInstance().getUserInfo() == null){
                AppStateManager.getInstance().setUserInfo(ModelFactory.getInstance().createUserInfo(response));
            }
            else  {
                AppStateManager.getInstance().getUserInfo().readJson(response);
            }
            // fbToken takes precedence over any session token the response carried, because it is
            // applied after the JSON has been read.
            if (StringUtils.isNotEmpty(fbToken)){
                AppStateManager.getInstance().getUserInfo().setSessionToken(fbToken);
            }

            CacheManager.getInstance().saveUserToken(AppStateManager.getInstance().getUserInfo());
            AppStateManager.getInstance().scheduleSave();
        }


        // Returned even when "response" is missing, so the caller gets whatever user info was
        // already stored, or null.
        return AppStateManager.getInstance().getUserInfo();
    }

    public void setFbToken(String fbToken) {
        this.fbToken = fbToken;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    protected String getEndpoint() {
        // getEndpoint also configures the request: it sets POST and setFromCache(true) as a side
        // effect before returning the URL.
        setHttpMethod(ServiceHttpMethod.Post);
        setFromCache(true);
        return buildUrl("/account/create2");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", SettingsManager.getInstance().getDeviceIdentifier());
        if (StringUtils.isNotEmpty(SettingsManager.getInstance().getAdvertisingId())){
            params.put("aaid", SettingsManager.getInstance().getAdvertisingId());
        }
        params.put("client_type",  "android");
        params.put("ver", SettingsManager.getInstance().getAppVersionName());

        GeoLocation location = LocationTracker.getInstance().getCurrentLocation();
        if (location != null ) {
            params.put("long", location.getLongitude());
            params.put("lat", location.getLatitude());
        }


        if (extraParams == null){

            params.put("uid",  this.uid);
            params.put("pwd", this.password);

            if (phoneNumber != null){
                params.put("phone_number", this.phoneNumber);
            }

            if (this.birthday != null) {
                // The birthday is sent as seconds since the epoch, by dividing the millisecond
                // value of Date.getTime() by 1000.
                params.put("birthday", Math.round(this.birthday.getTime() / 1000));
            }

            if (StringUtils.isNotEmpty(this.gender)) {
                params.put("gender", this.gender);
            }

            if (StringUtils.isNotEmpty(this.firstName)) {
                params.put("first_name", this.firstName);
            }

            if (StringUtils.isNotEmpty(this.lastName)) {
                params.put("last_name", this.lastName);
            }
        }else {
            // Extra entries are added after the device and location fields, so a key such as
            // device_id or lat in the map overwrites the value put above.
            for (String key : extraParams.keySet()){
                params.put(key, extraParams.get(key));
            }
        }


        // fb_token is added last in both branches, so it takes precedence over any fb_token entry
        // in extraParams.
        if (StringUtils.isNotEmpty(this.fbToken)){
            params.put("fb_token", fbToken);
        }

        return params;
    }

}
