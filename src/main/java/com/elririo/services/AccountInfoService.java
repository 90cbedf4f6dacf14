/*
 * Refreshes the cached user profile from an account-info call. buildParams sends the token from
 * setToken plus client type and app version. parseResponse merges the returned "response" object
 * into the UserInfo held by AppStateManager, records the server's client-support status and
 * schedules a save.
 */
package com.elririo.services;

import com.elririo.model.AccountType;
import com.elririo.model.ModelFactory;
import com.elririo.model.UserInfo;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountInfoService extends SessionCheckService
{

	private String token;
	private String userId;

	AccountInfoService() {
		super();
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		JSONObject response = json.optJSONObject("response");
		if(response != null){

			// A missing "client_support" value is stored as 0.
			int compatibilityStatus = response.optInt("client_support", 0);
			AppStateManager.getInstance().setCompatibilityStatus(compatibilityStatus);

			//Read the JSON to the cached object
			UserInfo info = AppStateManager.getInstance().getUserInfo();
			// Reusing the cached object keeps fields the response omits; a new one is built only
			// when nothing is cached yet.
			if (info != null) {
				info.readJson(response);
			}
			else {
				info = ModelFactory.getInstance().createUserInfo(response);
			}
			info.setSessionToken(userId);
			// The type is never left as Unknown; such accounts are stored as Anonymous.
			if (info.getAccountType() == AccountType.Unknown)
				info.setAccountType(AccountType.Anonymous);
			AppStateManager.getInstance().setUserInfo(info);
			AppStateManager.getInstance().scheduleSave();
		}
		return null;
	}

	public void setToken(String token) {
		this.token = token;
	}
	public void setUserId(String userId) {this.userId = userId;}

	@Override
	protected Map<String, Object> buildParams()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("client_type", "android");
		params.put("ver", SettingsManager.getInstance().getAppVersionName());
		return params;
	}
}
