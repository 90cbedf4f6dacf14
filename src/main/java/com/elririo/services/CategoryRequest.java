/*
 * Creates, updates or deletes a user category by POSTing its name, its optional icon URL and its
 * page ids; the create and delete flags pick the endpoint. A category id from the server, taken
 * from the response or from an error's inner_error, is copied onto the same category object. That
 * object is returned as the result, so callers see the id assigned on create.
 */
package com.elririo.services;

import com.elririo.model.Category;
import com.elririo.model.Page;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CategoryRequest extends CachedApiRequest {

	private Category category;
	// true to create a new category, false to update or delete an existing one
	private boolean create = false;
	/**
	 * Read only when create is false; it also stops page_ids from being sent.
	 */
	private boolean delete;

	CategoryRequest() {
	}
	
	@Override
	protected String getEndpoint() {
		
		// A mutating call is never read from or written to cache. Setting the flag here works
		// because execute calls getEndpoint before it checks the cache.
		setFromCache(true);
		setHttpMethod(ServiceHttpMethod.Post);

		if (create) {
			return buildUrl("category/add");
		} else {
			if (delete) {
				// Update and delete put the id in the path, so category must be non-null and
				// already have an id when create is false.
				return buildUrl("category/" + category.getCategoryID() + "/delete");
			} else {
				return buildUrl("category/" + category.getCategoryID());
			}
		}
	}

	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());
		
		parameters.put("category_name", category.getName());
		if (StringUtils.isNotEmpty(category.getLogoURL())) {
			parameters.put("category_icon_url", category.getLogoURL());
		}
		// Page ids are joined with commas, for example pages 12 and 34 give "12,34". A null or
		// empty page list sends no page_ids.
		if (delete==false && category.getPages() != null && category.getPages().size() > 0) {
			StringBuffer pages = new StringBuffer();
			for (Page page : category.getPages()) {
				if (pages.length() > 0) {
					pages.append(',');
				}
				pages.append(page.getId());
			}
			parameters.put("page_ids", pages.toString());
		}
		return parameters;
	}
	
	/**
	 * Keeps the current id when inner_error or its category_id is missing or empty.
	 */
	private Object handleInnerError(JSONObject errorObj) {
		JSONObject innerError = errorObj.optJSONObject("inner_error");
		if (innerError!=null) {
			String catId = innerError.optString("category_id");
			if (StringUtils.isNotEmpty(catId)) {
				category.setCategoryID(catId);
			}
		}
		return this.category;
	}
	
	@Override
	protected Object parseResponse(JSONObject json) {
		// A missing response object or an empty id leaves the category unchanged, and it is
		// returned either way.
		JSONObject response = json.optJSONObject("response");
		if (response != null) {
			String catId = response.optString("category_id");
			if (StringUtils.isNotEmpty(catId)) {
				category.setCategoryID(catId);
			}
		}
		return this.category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	void setCreate(boolean create) {
		this.create = create;
	}
	
	@Override
	protected boolean checkServerError(JSONObject error) {
		if (error != null && StringUtils.equalsIgnoreCase("none", error.optString("type"))) {
			if (StringUtils.equals("Category Already Exists", error.optString("type"))) {
				this.notifySuccess(handleInnerError(error));
			} else {
				this.notifyError(new Exception(error.toString()));
			}
			// Returning true stops execute from also notifying success.
			return true;
		}
		return false;
	}
	
}
