package com.elririo.services;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gets the URL of the Facebook entity cover photo.
 * <p>
 * The URL will be returned by the callback upon successful completion of the network load, or an empty string if
 * there is no cover.
 * </p>
 * <p>
 * The response will be written to and read from the cache.
 * </p>
 */
public class FacebookCoverService extends CachedApiRequest {
    private String facebookId;

    /**
     * 
     * @param facebookId
     *            the Facebook id to use for lookup
     */
    public FacebookCoverService(String facebookId) {
        this.facebookId = facebookId;
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // Starts as "" so a response without a cover yields an empty string rather than null.
        // optString also returns "" when "source" is absent.
        String url = "";
        JSONObject cover = response.optJSONObject("cover");
        if (cover != null) {
            url = cover.optString("source");
        }
        return url;
    }

    @Override
    protected String getEndpoint() {
        // An empty or null id produces an empty endpoint instead of a Graph URL.
        return StringUtils.isEmpty(facebookId) ? "" :"http://graph.facebook.com/"+ facebookId + "?fields=cover";
    }

    @Override
    protected Map<String, Object> buildParams() {
        // No extra parameters. The fields selection is already in the URL.
        return new HashMap<String, Object>();
    }

    @Override
    protected long getCacheDuration() {
        // Cover URLs stay cached as long as images do.
        return SettingsManager.getInstance().getImageCacheTimeout();
    }
}
