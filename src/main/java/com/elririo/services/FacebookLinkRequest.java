/*
 * Links the account to a Facebook token by POSTing the auth token and the Facebook token to the
 * account link endpoint. On success, or on server error code 222, the Facebook token and its
 * expiry become the user's session token and session date, the account is marked linked, and a
 * save is scheduled.
 */
package com.elririo.services;

import com.elririo.utils.AlertServerException;
import com.elririo.utils.settings.AppStateManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FacebookLinkRequest extends CachedApiRequest {

	private String fbToken;
	private Date fbTokenExpiry;
	
	FacebookLinkRequest() {
		super();
	}
	
	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Post);
		return buildUrl("account/link");
	}

	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());
		parameters.put("fb_token", fbToken);
		
		return parameters;
	}
	
	@Override
	protected Object parseResponse(JSONObject json) {
		
		// successful response
		
		AppStateManager.getInstance().getUserInfo().setSessionToken(fbToken);
		AppStateManager.getInstance().getUserInfo().setSessionDate(fbTokenExpiry);
		AppStateManager.getInstance().getUserInfo().setLinked(true);

		AppStateManager.getInstance().scheduleSave();
		
		return null;
	}
	
	@Override
	protected void notifyError(Exception error) {
		boolean isHandled = false;
		// Only AlertServerException carries error JSON; every other error goes straight to the
		// base handling for re-login and toasts.
		if (error instanceof AlertServerException)	{
			JSONObject errorBody = ((AlertServerException) error).getErrorJson();
			if (222 == errorBody.optInt("code")) {
				// error 222 is treated as success
				notifySuccess(parseResponse(errorBody));
				isHandled = true;
			}
		}
	
	    // Skipping the base handler for code 222 keeps it from reporting an error after success
	    // was already sent.
	    if (!isHandled) {
	        super.notifyError(error);
	    }
	}

	public void setFbToken(String fbToken) {
		this.fbToken = fbToken;
	}

	public void setFbTokenExpiry(Date fbTokenExpiry) {
		this.fbTokenExpiry = fbTokenExpiry;
	}

}
