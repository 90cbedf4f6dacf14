/*
 * Reports a social loyalty action by POST to /activity/social and parses the response object into
 * an action result, or null when the reply has none. The action type sets both the action name and
 * which of store_id, offer_id and page_id are sent.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.SocialLoyaltyActionType;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SocialActivityService extends CachedApiRequest {

	private String fallbackStoreId;
	/**
	 * Defaults to Unknown rather than null, so getActionName and getParamNames have an object to
	 * call.
	 */
	private SocialLoyaltyActionType actionType = SocialLoyaltyActionType.Unknown;
	private String storeId;
	private String offerId;
	private String pageId;

	SocialActivityService() {
	}
	
	@Override
	protected Object parseResponse(JSONObject json) {
		Object result = null;
		
		JSONObject response = json.optJSONObject("response");
		if (response!=null) {
			result = ModelFactory.getInstance().parseSocialLoyaltyActionResult(response);
		}
		
		return result;
	}

	public void setActionType(SocialLoyaltyActionType actionType) {
		this.actionType = actionType;
	}

	public void setFallbackStoreId(String storeId) {
		this.fallbackStoreId = storeId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Post);
		setFromCache(true);
		return buildUrl("/activity/social");
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		params.put("action", actionType.getActionName());
		// the action type lists the parameters it needs, comma separated
		for (String s : actionType.getParamNames().split(",")) {
			// Names are matched exactly, without trimming spaces, and names that are not
			// recognised send nothing. store_id uses storeId when it is non-null and otherwise the
			// fallback id, which may itself be null. Param names "store_id,offer_id" send just
			// those two keys.
			if(s.equals("store_id") && storeId != null) {
				params.put("store_id", storeId);
			} else if (s.equals("store_id")) {
				params.put("store_id", fallbackStoreId);
			} else if (s.equals("offer_id")) {
				params.put("offer_id", offerId);
			} else if (s.equals("page_id")) {
				params.put("page_id", pageId);
			}
		}
		return params;
	}

}
