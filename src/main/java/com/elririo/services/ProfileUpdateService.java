/*
 * Posts profile changes for the signed-in user. After the server answers, it applies the same
 * values to the local user info, schedules a save and clears the cached user info request. Values
 * come from the basicInfo map, which the constructor creates empty. The separate birthday, name,
 * gender and geofence fields are read only after setBasicInfo(null).
 */
package com.elririo.services;

import com.elririo.model.UserInfo;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileUpdateService extends CachedApiRequest {

    private Map<String, String> basicInfo;

    ProfileUpdateService(){
        basicInfo = new HashMap<String, String>();
    }

    // input overrides
    @Override
    protected Object parseResponse(JSONObject json){
        UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null){
            // basicInfo is non-null unless a caller passed null to setBasicInfo, so this branch
            // normally copies each map entry in with putBasicInfo.
            if (basicInfo == null) {
                if (birthday != null ){
                    userInfo.setBirthday(birthday);
                }

                if (firstName != null){
                    userInfo.setFirstName(firstName);
                }

                if (lastName != null){
                    userInfo.setLastName(lastName);
                }

                if (gender != null){
                    userInfo.setGender(gender);
                }

                if (geofenceOptIn != null){
                    userInfo.setGeofenceOptedIn(geofenceOptIn);
                }
            } else {
                for (String  key: basicInfo.keySet()) {
                    userInfo.putBasicInfo(key, basicInfo.get(key));
                }
            }

            AppStateManager.getInstance().scheduleSave();
            // Dropping this cache entry keeps a later user info request from returning the profile
            // as it was before this update.
            com.elririo.services.ServiceFactory.getInstance().createUserInfoService().clearCache();
        }

        return null;
    }

    private Date birthday;
    private String firstName;
    private String lastName;
    private String gender;
    private Boolean geofenceOptIn;



    // Public API
    public void setBasicInfo(Map<String, String> basicInfo){
        this.basicInfo = basicInfo;
    }

    // Internal utility

    @Override
    protected String getEndpoint(){
        setHttpMethod(ServiceHttpMethod.Post);
        setFromCache(true);
        
        return buildUrl("account/profile");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("token", AppStateManager.getInstance().getAuthToken());
        
        if (basicInfo == null) {
            if (birthday != null) {
                // The birthday is sent as whole seconds since the epoch: a date of
                // 1,500,000,000,123 ms is sent as "1500000000".
                params.put("birthday", String.valueOf(birthday.getTime() / 1000));
            }

            if (StringUtils.isNotEmpty(firstName)) {
                params.put("first_name", firstName);
            }

            if (StringUtils.isNotEmpty(lastName)) {
                params.put("last_name", lastName);
            }

            if (StringUtils.isNotEmpty(gender)) {
                params.put("gender", gender);
            }

            if (geofenceOptIn != null) {
                // The opt-in flag is sent as "1" for true and "0" for false.
                params.put("geofence_opt_in", geofenceOptIn.equals(true) ? "1" : "0");
            }



        } else {
            // Each map entry is sent under its own key with its value unchanged. A map key "token"
            // would replace the auth token put above.
            for (String  key: basicInfo.keySet()) {
                params.put(key, basicInfo.get(key));
            }

        }

        return params;
    }
}
