package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gets a fully-populated list of CategoryEvents.
 * 
 * <p>
 * This class encapsulates reading from the cache, doing the network read and write to the cache as well as all JSON
 * parsing logic to populate a list of CategoryEvent objects from the values returned from the API.
 * </p>
 */
public class CategoryEventsService extends FeedApiRequest{

    CategoryEventsService() {
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        return ModelFactory.getInstance().parseEventGroups(response);
    }
    
    @Override
    protected String getEndpoint() {
        setHttpMethod(ServiceHttpMethod.Get);
        // page/events is used only when a page is set and no category is. If both are set, the
        // category URL is called.
        return category == null && page != null ? buildUrl("page/events") : buildUrl("category/events");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String authToken = AppStateManager.getInstance().getAuthToken();
        params.put("token", authToken);
        // Always requests a single first page of 50 items, including super events. This request
        // does not page further.
        params.put("page_size", "50");
        params.put("top_trending", "0");
        params.put("page", "1");
        params.put("include_super_event", "1");
        // When a page is set, its ids are sent even if a category is also set. ids is omitted only
        // when there is no page and the category has no ids.
        if(page != null || (category != null && category.getCategoryID() != null)) {
            params.put("ids", page != null ? page.getId() : category.getCategoryID());
        }
        return params;
    }

}
