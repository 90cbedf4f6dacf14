/*
 * Fetches the albums of a page with GET and returns only albums with at least one photo. The id in
 * the path comes from page when it is set, otherwise from pageId. It asks for the first result
 * page of up to 150 albums with force_refresh, and falls back to a cached copy on failure.
 */
package com.elririo.services;

import com.elririo.model.Album;
import com.elririo.model.ModelFactory;
import com.elririo.model.Page;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageAlbumsRequest extends CachedApiRequest {

	private String pageId;
	/**
	 * Takes priority over pageId when the path is built.
	 */
	private Page page;

	PageAlbumsRequest() {
	}

	@Override
	protected String getEndpoint() {
		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);
		return buildUrl("page/" + (page != null ? page.getId() : pageId) + "/albums");
	}

	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());
		parameters.put("page", "1");
		// Only one result page of 150 is requested, so any albums past the first 150 are not
		// returned.
		parameters.put("page_size", "150");
		parameters.put("force_refresh", "1");

		return parameters;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object parseResponse(JSONObject context) {
		List<Album> albums = new ArrayList<Album>();
		JSONArray response = context.optJSONArray("response");
		if (response != null) {
			for (int i = 0; i < response.length(); i++) {
				JSONObject obj = response.optJSONObject(i);
				if (obj != null) {
					Album album = ModelFactory.getInstance().parseAlbum(obj);
					// Empty albums are dropped; for example, photo counts 3, 0 and 5 give a list
					// of two albums.
					if (album.getPhotoCount()>0) {
						albums.add(album);
					}
				}
			}
		}
		// Returns an empty list, not null, when the response array is missing.
		return albums;
	}

}
