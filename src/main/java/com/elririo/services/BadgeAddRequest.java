/*
 * A POST to the badge endpoint that sends the auth token and the page id, and on success returns
 * the parsed Badge, or null when the reply has no response object.
 */
package com.elririo.services;

import com.elririo.model.Badge;
import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a badge for a page, then clears the caches that show badge state.
 */
public class BadgeAddRequest extends CachedApiRequest{

    /**
     * Set through setPageId before the request starts; it is only sent as "page_id" and is never
     * read when parsing the reply.
     */
    private String pageId;

    BadgeAddRequest(){

    }

    @Override
    protected Object parseResponse(JSONObject root) {

        Badge badge = null;

        JSONObject response = root.optJSONObject("response");
        if (response != null){
            // Caches are cleared only when the reply has a "response" object.
            ServiceFactory.getInstance().createUserBadgesService().clearCache();
            badge = ModelFactory.getInstance().parseBadge(response);

            // The page to refresh comes from the returned badge, not from the pageId that was
            // sent.
            if (badge.getPageId() != null){
                // A fresh PageRequest is built only to call clearCache for that page id; it is
                // never started.
                PageRequest newPageRequest = ServiceFactory.getInstance().createPageRequest();
                newPageRequest.setPageId(badge.getPageId());
                newPageRequest.clearCache();
            }
        }

        return badge;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);
        setHttpMethod(ServiceHttpMethod.Post);

        String endpoint = "badge";
        return buildUrl(endpoint);
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("token", AppStateManager.getInstance().getAuthToken());
        params.put("page_id", pageId);
        return params;
    }
}
