/*
 * Fetches the photos of one album and turns the "response" array into Media objects, keeping only
 * those with a URL. setAlbumId must be called before the request runs, because getEndpoint builds
 * the path from it.
 */
package com.elririo.services;

import com.elririo.model.Media;
import com.elririo.model.ModelFactory;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumPhotosRequest extends CachedApiRequest {

    private String albumId;

    AlbumPhotosRequest() {

    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {
        List<Media> photos = new ArrayList<Media>();

        JSONArray list = jsonObj.optJSONArray("response");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Entries that are not JSON objects are skipped, and parsed photos with an empty
                // URL are dropped, so the result can be shorter than the array.
                JSONObject next = list.optJSONObject(i);
                if (next != null) {
                    Media photo = ModelFactory.getInstance().parseMedia(next);
                    if (StringUtils.isNotEmpty(photo.getUrl())) {
                        photos.add(photo);
                    }
                }
            }
        }

        // An empty result clears this request's cached data. That happens when the array is
        // missing or when every entry was dropped.
        if (photos.size() == 0) {
            clearCache();
        }

        return photos;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    protected String getEndpoint() {
        setHttpMethod(ServiceHttpMethod.Get);
        return buildUrl("album/" + albumId + "/photos");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("token", AppStateManager.getInstance().getAuthToken());
        // Only page 1 is asked for, with a page size of 1000.
        params.put("page", "1");
        params.put("page_size", "1000");

        return params;
    }

}
