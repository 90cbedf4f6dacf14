package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notifies the server that a user has entered/exited a specific geofence.
 * 
 * <p>
 * This class sets the appropriate parameters and then returns a list of the MessageDetails for the
 * messages that were triggered.
 * </p>
 */
public class GeofenceEventService extends CachedApiRequest {
    private String geofenceId;
    private boolean entering = false;

    /**
     * default constructor
     */
    GeofenceEventService() {
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        List messageList = new ArrayList();
        JSONArray jList = response.optJSONArray("response");
        if (jList != null) {
            for (int ii = 0; ii < jList.length(); ii++) {
                JSONObject item = jList.optJSONObject(ii);
                if (item != null) {
                    // Null array entries are skipped. Each object is parsed as an item detail.
                    messageList.add(ModelFactory.getInstance().parseItemDetail(item));
                }
            }
        }
        // The cached message list is cleared only when this event triggered at least one message.
        // An empty result leaves that cache alone.
        if (messageList.size() > 0) {
            ServiceFactory.getInstance().createMessageListService().clearCache();
        }
        return messageList;
    }

    /**
     * setter
     * 
     * @param id
     *            the geofence id
     */
    public void setGeofenceId(String id) {
        this.geofenceId = id;
    }

    @Override
    protected String getEndpoint() {
        setHttpMethod(ServiceHttpMethod.Post);
        // geofenceId is inserted into the path as-is. Set it before start.
        setFromCache(true);
        return buildUrl("geofence/" + geofenceId + "/" + (entering ? "enter" : "exit"));
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String authToken = AppStateManager.getInstance().getAuthToken();
        params.put("token", authToken);

        return params;
    }

    /**
     * setter
     * 
     * @param entering
     */
    public void setEntering(boolean entering) {
        this.entering = entering;
    }
}
