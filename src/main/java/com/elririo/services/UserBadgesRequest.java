/*
 * Fetches the current user's badges and parses each object in the "response" array into a Badge.
 * It returns them in server order as a LinkedList, which may be empty. Responses are cached for a
 * week, and the use-cache-on-failure flag is set.
 */
package com.elririo.services;

import com.elririo.model.Badge;
import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBadgesRequest extends CachedApiRequest {

    UserBadgesRequest() {
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {

        JSONArray badgeList = jsonObj.optJSONArray("response");

        LinkedList<Badge> badges = new LinkedList<Badge>();

        if (badgeList != null) {
            Badge lastBadge = null;
            for (int i = 0; i < badgeList.length(); i++) {
                // Entries that are not objects are skipped.
                JSONObject item = badgeList.optJSONObject(i);
                if (item != null) {
                    Badge badge = ModelFactory.getInstance().parseBadge(item);

                    // Badges whose parsed id is null are left out.
                    if (badge.getId() != null && (lastBadge == null || !lastBadge.getId().equals(badge.getId()))) {
                        badges.add(badge);
                    }
                }
            }
        }

        return badges;
    }

    @Override
    protected String getEndpoint() {
        setUseCacheOnFailure(true);

        setHttpMethod(ServiceHttpMethod.Get);
        return buildUrl("user/me/badges");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("token", AppStateManager.getInstance().getAuthToken());

        return params;
    }

    // One week
    @Override
    public long getCacheDuration() {
        return 604800000L;
    }
}
