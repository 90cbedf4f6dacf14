/*
 * Posts a URL to the shortener endpoint held in AppStateManager and returns the "url" field of the
 * reply, which optString gives as an empty string when it is absent.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UrlService extends CachedApiRequest
{
	private String url;
	
	UrlService()
	{
		super();
	}
	
	@Override
	protected Object parseResponse(JSONObject json)
	{
		return json.optString("url");
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	@Override
	protected String getEndpoint()
	{
		setHttpMethod(ServiceHttpMethod.Post);
		setFromCache(true);
		// A full address from app state, not one built by buildUrl.
		return AppStateManager.getInstance().getUrlShortener();
	}
	@Override
	protected Map<String, Object> buildParams()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("url", url);
		return params;
	}
	public String getUrl() {
		return this.url;
	}
}
