package com.elririo.services;

import com.elririo.model.Geofence;
import com.elririo.model.ModelFactory;
import com.elririo.model.UserInfo;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets the list of geofences for a user.
 * 
 * <p>
 * This class encapsulates reading from the cache, doing the network read and write to the cache as well as all JSON
 * parsing logic to populate a list of Geofence objects from the values returned from the API.
 * </p>
 */
public class GeofenceListService extends CachedApiRequest {

    GeofenceListService() {
    }


    /**
     * get encoded user ID
     */
    private String getEncodedUserId(){
        String encodedUserId = "";
        UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
        try {
            if (userInfo != null && userInfo.getAlertUid() != null) {
                // The uid is URL-encoded before it is sent as auid. The value stays "" when there
                // is no user or no uid.
                encodedUserId = URLEncoder.encode(userInfo.getAlertUid(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java, so this catch is not expected to run. If it did,
            // the id would stay empty.
            e.printStackTrace();
        }
        return  encodedUserId == null ?"":encodedUserId;
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        ArrayList<Geofence> geoList = new ArrayList<Geofence>();
        JSONArray jList = response.optJSONArray("response");
        if (jList != null) {
            for (int ii = 0; ii < jList.length(); ii++) {
                JSONObject item = jList.optJSONObject(ii);
                if (item != null) {
                    geoList.add(ModelFactory.getInstance().parseGeofence(item));
                }
            }
        }
        // The parsed list, possibly empty, is handed to AppStateManager before it is returned to
        // the listener.
        AppStateManager.getInstance().acceptGeofences(geoList);
        return geoList;
    }

    @Override
    protected String getEndpoint() {
        setHttpMethod(ServiceHttpMethod.Get);
        return buildUrl("user/geofences");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String authToken = AppStateManager.getInstance().getAuthToken();
        params.put("token", authToken);
        params.put("auid", getEncodedUserId());
        // A missing advertising id is sent as an empty string rather than null.
        params.put("aaid", StringUtils.emptyIfNull(SettingsManager.getInstance().getAdvertisingId()));
        return params;
    }
    
    @Override
    protected long getCacheDuration() {
        // 60 * 60 * 1000 = 3,600,000 ms, so the list is cached for one hour.
        return 60 * 60 * 1000;
    }
    
    @Override
    public void clearCache() {
        // Overridden only to make clearCache public. The behaviour is the inherited one.
        super.clearCache();
    }
}
