/*
 * Fetches one page by id with GET and builds a page model from the first element of the response
 * array through ModelFactory.createPage. A missing or empty array, or a first element that is not
 * an object, gives null. A cached copy is served if the network fails.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Retrieves a page from server
 */
public class PageRequest extends CachedApiRequest {

	private String pageId;

	@Override
	protected String getEndpoint() {

		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);

		return buildUrl("page/" + pageId);
	}
	
	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());

		return parameters;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		
		JSONArray response = json.optJSONArray("response");
		// Only the first element is used; any further entries in the array are ignored.
		if (response != null && response.length() > 0) {
			JSONObject page = response.optJSONObject(0);
			if (page != null) {
				return ModelFactory.getInstance().createPage(page, true);
			}
		}
		return null;
	}

	public String getPageId() {
		return pageId;
	}

}
