/*
 * Fetches one offer by id with GET, sending the page id and the app version along with the token,
 * and parses the response through ModelFactory. Because page_id and ver are part of the cache key,
 * the same offer requested for another page or app version is cached separately.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Offer;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OfferRequest extends CachedApiRequest {

	private String offerId;
	private String pageId;

	OfferRequest() {

	}

	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Get);
		// Cache-on-failure stays off, so a failed fetch is reported as an error even when a cached
		// copy exists.
		return buildUrl("offer/" + offerId);
	}
	
	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());
		parameters.put("page_id", pageId);
		parameters.put("ver", SettingsManager.getInstance().getAppVersionName());

		return parameters;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	@Override
	protected Object parseResponse(JSONObject context) {
		Object model = null;
		JSONObject response = context.optJSONObject("response");
		if (response != null) {
			model = ModelFactory.getInstance().parseOffer(response);
			// The cast relies on parseOffer returning an Offer. When the response object is
			// missing, null is returned and this step is skipped.
			if (StringUtils.isEmpty(((Offer)model).getPageId())) {
				// If offer's page id not specified we set it based on requested page id
				((Offer)model).setPageId(this.pageId);
			}
		}
		return model;
	}

}
