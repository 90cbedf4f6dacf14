/*
 * POSTs the auth token to the like or unlike path of a page, chosen by the unlike flag, and always
 * reports null as its result.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Likes or unlikes a page
 */
public class PageLikeRequest extends CachedApiRequest {

	private String pageId;
	/**
	 * Defaults to like; setUnlike(true) switches the path to /unlike.
	 */
	private boolean unlike = false;
	
	PageLikeRequest() {
	}
	
	@Override
	protected String getEndpoint() {

		setHttpMethod(ServiceHttpMethod.Post);
		// Never answered from cache or stored in it, so every call reaches the server.
		setFromCache(true);

		return buildUrl("page/" + pageId + (unlike ? "/unlike" : "/like"));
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
	protected Object parseResponse(JSONObject context) {
		return null;
	}

	public void setUnlike(boolean unlike) {
		this.unlike = unlike;
	}

}
