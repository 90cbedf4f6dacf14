/*
 * Fetches offers with GET for one page, for a category, or for a default id set. It keeps only
 * offers whose store page is found and active, with an expiry other than -1. page and category
 * come from FeedApiRequest, and page takes priority. Each kept offer gets its page id from
 * store_id and its page from the store page found in app state.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.Page;
import com.elririo.model.store.Offer;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffersListRequest extends FeedApiRequest {

	OffersListRequest() {
	}

	@Override
	protected String getEndpoint() {
		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);
		// The path and the ids parameter both prefer page, so with page set the request goes to
		// page/offers with ids equal to the page id.
		return page != null ? buildUrl("page/offers") : buildUrl("category/offers");
	}
	
	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());
		parameters.put("ver", SettingsManager.getInstance().getAppVersionName());
		// A category with an empty id, and no page, falls back to getDefaultIds. Such a request
		// goes to category/offers with the default ids.
		if (page != null || (category != null && StringUtils.isNotEmpty(category.getCategoryID()))) {
			parameters.put("ids", page != null ? page.getId() : category.getCategoryID());
		} else {
			parameters.put("ids", getDefaultIds());
		}

		return parameters;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected Object parseResponse(JSONObject context) {
		List<Offer> offers = new ArrayList<Offer>();
		JSONArray response = context.optJSONArray("response");
		
		if (response != null && response.length() > 0) {
			for (int i = 0; i < response.length(); i++) {
				JSONObject obj = response.optJSONObject(i);
				if (obj != null) {
					// Entries without a store_id are dropped before parsing.
					String storeId = obj.optString("store_id");
					if (StringUtils.isNotEmpty(storeId)) {
						Offer offer = ModelFactory.getInstance().parseOffer(obj);
						offer.setPageId(storeId);
						// Set the offer's page information if page exists in page store
						Page page = AppStateManager.getInstance().findPageById(storeId);
						if (page!=null) {
							offer.setPage(page.getStorePage());
						}
						// Only add the offer to the list if it has page's information and the page is active
						if (offer.getPage() != null && !StringUtils.isEmpty(offer.getPage().getId())
								&& offer.getPage().isActive()
								&& offer.getPage().getExpiresAt()!=-1L) {
							// Besides the checks named above, an expiry of -1 also keeps the offer
							// out of the list.
							offers.add(offer);
						}
					}
				}
			}
		}
		
		return offers;
	}

}
