/*
 * Loads a single badge by id and parses the "response" object into a Badge, returning null when
 * that object is missing. setBadgeId has to be called first, because the path is built from it.
 */
package com.elririo.services;

import com.elririo.model.Badge;
import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BadgeRequest extends CachedApiRequest {

    private String badgeId;

    BadgeRequest() {
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {

        JSONObject data = jsonObj.optJSONObject("response");

        Badge badge = null;

        if (data != null) {
            badge = ModelFactory.getInstance().parseBadge(data);
        }

        return badge;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    @Override
    protected String getEndpoint() {

        setHttpMethod(ServiceHttpMethod.Get);
        // With no id set, string concatenation produces the path "badge/null".
        return buildUrl("badge/" + badgeId);
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("token", AppStateManager.getInstance().getAuthToken());

        return params;
    }

}
