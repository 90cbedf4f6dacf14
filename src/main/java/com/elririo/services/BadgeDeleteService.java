package com.elririo.services;

import com.elririo.model.Badge;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Delete a badge.
 * 
 * <p>
 * This class encapsulates reading, writing and performing all the work required to delete a badge from the logged-in
 * user's account.
 * </p>
 */
public class BadgeDeleteService extends CachedApiRequest {

    private Badge badge;

    /**
     * Default Constructor
     */
    BadgeDeleteService() {
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);
        super.setHttpMethod(ServiceHttpMethod.Post);
        // With no badge set, the path becomes "badge//delete". Call setBadge before starting the
        // task.
        return buildUrl("badge/" +(badge != null ? badge.getBadgeId() : "") + "/delete");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String authToken = AppStateManager.getInstance().getAuthToken();
        params.put("token", authToken);
        return params;
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // After a delete, the cached badge list is stale, so it is dropped. The badge's page cache
        // is also cleared when the badge names a page.
        ServiceFactory.getInstance().createUserBadgesService().clearCache();
        if (badge != null && badge.getPageId() != null) {
            // This PageRequest only addresses that page's cache entry. It is not started.
            PageRequest request = ServiceFactory.getInstance().createPageRequest();
            request.setPageId(badge.getPageId());
            request.clearCache();
        }
        // The response body carries nothing the caller needs, so null is returned.
        return null;
    }

    /**
     * Sets the badge being deleted
     * 
     * @param badge
     *            the badge being deleted
     */
    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    /**
     * Returns the badge being deleted
     * 
     * @return the badge being deleted
     */
    public Badge getBadge() {
        return badge;
    }
}
