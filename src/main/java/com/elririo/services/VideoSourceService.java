/*
 * Looks up a video's source with a GET to "video/<id>", sending the token and "fbdirect" set to
 * "1". parseResponse returns the "src" string, or an empty string when the reply has no "response"
 * object or that object has no "src". Call setVideoId before the request, since getEndpoint builds
 * the path from it.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoSourceService extends CachedApiRequest {
    private String videoId;

    // input overrides

    @Override
    protected Object parseResponse(JSONObject json){
        String result = "";

        JSONObject data = json.optJSONObject("response");
        if (data != null) {
            result = data.optString("src");
        }

        return result;
    }

    // Public API

    public void setVideoId(String videoId){
        this.videoId = videoId;
    }

    // Internal utility
    @Override
    protected String getEndpoint(){
        setHttpMethod(ServiceHttpMethod.Get);

        return buildUrl("video/" + getVideoId());
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());
        params.put("fbdirect", "1");

        return params;
    }

    public String getVideoId() {
        return videoId;
    }
}
