package com.elririo.services;

import com.elririo.model.Event;
import com.elririo.model.ModelFactory;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets a fully-populated instance of an Event.
 * 
 * <p>
 * This class encapsulates reading from the cache, network and write to the cache as well as all JSON parsing logic to
 * populate an Event object from the values returned from the API.
 * </p>
 */
public class EventService extends CachedApiRequest {
    private String eventId;
    private Event event;

    EventService() {
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        Event event = null;
        JSONArray res = response.optJSONArray("response");
        // Only the first element of the response array is parsed. A missing or empty array, or a
        // non-object first entry, yields null.
        if (res != null && res.length() > 0) {
            JSONObject first = res.optJSONObject(0);
            if (first != null) {
                event = ModelFactory.getInstance().parseEvent(first);
            }
        }
        return event;
    }

    /**
     * Sets the Event which to retrieve populate. This parameter is required.
     * 
     * @param event
     *            the Event for which to retrieve details
     */
    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Sets the event id
     * 
     * @param id
     *            the event id
     */
    public void setEventId(String id) {
        this.eventId = id;
    }

    @Override
    protected String getEndpoint() {
        setHttpMethod(ServiceHttpMethod.Get);
        // An Event given to setEvent takes precedence over setEventId. Set one of them before
        // start, or the path ends in "null".
        return buildUrl("event/" + (event != null ? event.getEventID() : getEventId()));
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String authToken = AppStateManager.getInstance().getAuthToken();
        params.put("token", authToken);
        if (event != null) {

            // is_super_event is sent as 1 or 0. With no Event set, it is always 0.
            params.put("is_super_event", event.isSuperEvent() ? 1 : 0);
            // page_id is sent only for super events that carry a non-empty page id.
            if (StringUtils.isNotEmpty(event.getPageID()) && event.isSuperEvent()) {
                params.put("page_id", event.getPageID());
            }

            // creator is omitted when it is null or empty.
            if(StringUtils.isNotEmpty(event.getCreatorUID())){
                params.put("creator", event.getCreatorUID());
            }

        } else {
            params.put("is_super_event", 0);
        }

        return params;
    }

    /**
     * Returns the event id used when no Event is set.
     * 
     * @return the event id
     */
    public String getEventId() {
        return eventId;
    }
}
