/*
 * POSTs the auth token to account/confirm/resend to ask the server to send the account
 * confirmation again. The reply is ignored and parseResponse always returns null.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResendConfirmationService extends CachedApiRequest {
	
	ResendConfirmationService() {
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		return null;
	}

	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Post);
		setFromCache(true);
		return buildUrl("account/confirm/resend");
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		return params;
	}

}
