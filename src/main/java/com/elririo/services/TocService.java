/*
 * Uploads the user's category table of contents and, once the server accepts it, clears the caches
 * that depend on it. buildParams converts the list given to setCategories into a JSON array.
 * parseResponse clears the user-stores cache and the news, events and offers caches, first in
 * general and then per category. Categories added with addPendingCategory narrow the per-category
 * clearing to those categories for one response.
 */
package com.elririo.services;

import com.elririo.model.Category;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TocService extends CachedApiRequest{
	private List<Category> pendingCategories;
	private List<Category> categories;
	TocService() {
		super();
	}

	private void updateCaches(Category category) {
		// Fresh request objects are created only so their cache entries can be cleared; nothing is
		// sent.
		FeedApiRequest newsRequest = ServiceFactory.getInstance().createNewsFeedService();
		FeedApiRequest eventRequest = ServiceFactory.getInstance().createCategoryEventsService();
		FeedApiRequest offerRequest = ServiceFactory.getInstance().createOffersListRequest();

		// A category with no id clears only the general caches.
		if (category != null && category.getCategoryID() != null) {
			newsRequest.addPendingCategory(category);
			eventRequest.addPendingCategory(category);
			offerRequest.addPendingCategory(category);
		}

		newsRequest.clearCache();
		eventRequest.clearCache();
		offerRequest.clearCache();
	}

	private JSONArray buildTocArray() {
		JSONArray tocArray = new JSONArray();
		try {
			for(int i = 0; i < categories.size(); i++){
				Category category = categories.get(i);
				JSONObject categoryJson = new JSONObject();
				
				//categories whose id isn't numeric are left out of the upload
				try{
					// Long.parseLong also throws NumberFormatException for a null id, so such
					// categories are skipped too; for example, ids "12" and "abc" upload only
					// category 12.
					categoryJson.put("category_id", Long.parseLong(category.getCategoryID()));
				}catch(NumberFormatException ex){
					continue;
				}
				
				categoryJson.put("name", category.getName());
				categoryJson.put("iconURL", category.getLogoURL());

				JSONArray pageIdsArray = new JSONArray();
				for(int j = 0; j < category.getPages().size(); j++){
					// Page ids are uploaded as numbers, so pages whose id isn't numeric are skipped.
					try{
						pageIdsArray.put(Long.parseLong(category.getPages().get(j).getPageId()));
					}catch(NumberFormatException ex){
						continue;
					}
				}
				categoryJson.put("page_ids", pageIdsArray);
				tocArray.put(categoryJson);
			}
		} catch (JSONException e) {
			// Any JSON error drops the whole array, and buildParams then sends the token without
			// "toc".
			tocArray = null;
		}
		return tocArray;
	}
	@Override
	protected Object parseResponse(JSONObject json) {
		ServiceFactory.getInstance().createUserStoresService().clearCache();

		updateCaches(null);
		// Pending categories take priority over the full list; the pending list is reset afterward
		// so it applies to one response only.
		if (pendingCategories != null && pendingCategories.size() != 0) {
			for (int i = 0; i < pendingCategories.size(); i++) {
				updateCaches(pendingCategories.get(i));
			}
		}
		else if (categories != null) {
			for (int i = 0; i < categories.size(); i++) {
				updateCaches(categories.get(i));
			}
		}
		pendingCategories = null;
		return null;
	}
	public void addPendingCategory(Category category) {
		if (pendingCategories == null) {
			pendingCategories = new ArrayList<Category>();
		}
		// contains uses equals, so an equal category is queued only once.
		if (!pendingCategories.contains(category)) {
			pendingCategories.add(category);
		}
	}
	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}
	@Override
	protected void addRequestHeaders(HttpRequestBase httpRequest)
	{
		super.addRequestHeaders(httpRequest);
		httpRequest.setHeader("Content-Type", "application/json");
	}
	@Override
	protected String getEndpoint()
	{
			setFromCache(true);
			setHttpMethod(ServiceHttpMethod.Post);
			setSendJson(true);
			// The token is sent both in the query string and in the JSON body.
			return buildUrl("category/toc?token=" + AppStateManager.getInstance().getAuthToken());
	}
	@Override
	protected Map<String, Object> buildParams()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		JSONArray tocArray = buildTocArray();
		if (tocArray != null)
			params.put("toc", tocArray);
		return params;
	}
}
