/*
 * POSTs to badge/<id>/code or ticket/<id>/code and returns the response's code string. It returns
 * null when the code is missing or empty.
 */
package com.elririo.services;

import com.elririo.model.PincodeObjectType;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PincodeVerifyService extends CachedApiRequest {

	private PincodeObjectType objectType;
	private String objectId;

	@Override
	protected Object parseResponse(JSONObject json) {
		
		JSONObject responseObject = json.optJSONObject("response");
		if (responseObject!=null) {
			// optString returns an empty string for a missing key, and the isNotEmpty check turns
			// that into a null result.
			String pincode = responseObject.optString("code");
			if (StringUtils.isNotEmpty(pincode)) {
				return pincode;
			}
		}
		
		return null;
	
	}

	public void setObjectType(PincodeObjectType objectType) {
		this.objectType = objectType;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	@Override
	protected String getEndpoint() {
		setFromCache(true);
		setHttpMethod(ServiceHttpMethod.Post);
		// Any object type other than Badge, including null, uses the ticket path.
		return buildUrl( (objectType == PincodeObjectType.Badge ?  "badge" : "ticket") +"/" + objectId +"/code");
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		return params;
	}

}
