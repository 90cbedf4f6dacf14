/*
 * Fetches one product from product/<productId>, passing the page id as a parameter. It parses the
 * product into a StoreItem tagged with that same page id, and returns null when the reply has no
 * response object.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.StoreItem;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StoreItemService extends CachedApiRequest {
	
	private String productId;
	private String pageId;

	StoreItemService() {
		
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		StoreItem item = null;

		JSONObject responseObject = json.optJSONObject("response");
		if (responseObject!=null) {
			item = ModelFactory.getInstance().parseStoreItem(responseObject);
			// Copies the caller's page id onto the parsed item, so the item carries the page it
			// was requested for.
			item.setPageId(pageId);
		}
		
		return item;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	protected String getEndpoint() {
		// Enables the cache fallback for a failed request before the URL is returned.
		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);
		return buildUrl("product/" + productId);
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		params.put("page_id", pageId);
		return params;
	}

	public String getPageId() {
		return pageId;
	}

}
