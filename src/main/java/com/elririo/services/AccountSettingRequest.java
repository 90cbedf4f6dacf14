/*
 * Sends queued account settings, along with the auth token, to the account setting endpoint. Once
 * the call succeeds, it copies the geofence opt-in setting into the stored user info and schedules
 * a save.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountSettingRequest extends CachedApiRequest {

	/**
	 * Filled by putSetting. buildParams sends every entry, and parseResponse reads back only the
	 * geofence_opt_in key.
	 */
	private Map<String,String> settings;
	
	AccountSettingRequest() {
		super();
		this.settings = new HashMap<String, String>();
	}

	@Override
	protected Object parseResponse(JSONObject context) {
		for (String key : this.settings.keySet())
		{
			if (key.equals("geofence_opt_in"))
			{
				boolean optIn = false;
				String opt = this.settings.get(key);
				if (opt != null)
				{
					// Only the exact string "true" counts as opting in, so null, "TRUE" or any
					// other value stores false.
					optIn = (opt.equals("true"));
				}
				AppStateManager.getInstance().getUserInfo().setGeofenceOptedIn(optIn);
			}
		}
		AppStateManager.getInstance().scheduleSave();
		return null;
	}

	public void putSetting(String key, String value)
	{
		this.settings.put(key, value);
	}
	

	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Post);
		// Because execute calls getEndpoint before it checks the cache, this flag is in effect in
		// time: the POST is never answered from cache and its reply is never stored.
		setFromCache(true);
		return buildUrl("account/setting");
	}
	
	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("token", AppStateManager.getInstance().getAuthToken());
		for (String key : this.settings.keySet())
		{
			parameters.put(key, this.settings.get(key));
		}
		return parameters;
	}
	

}
