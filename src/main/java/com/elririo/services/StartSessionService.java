/*
 * Starts a user session by posting a form to "user/me/start2" and turning the reply into a
 * UserInfo. execute builds the parameters from the fields set beforehand plus device, advertising,
 * version and location data. It then reads the response and calls either notifyError or
 * notifySuccess once. On success, unless setSkipSave(true) was called, the identity is handed to
 * CacheManager and AppStateManager and a save is scheduled.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.SocialLoyaltyActionResult;
import com.elririo.model.UserInfo;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.BrandAccountRequiredException;
import com.elririo.utils.GeoLocation;
import com.elririo.utils.LocationTracker;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

public class StartSessionService extends BaseHttpTask implements ServiceTask
{
	private String token;
	private Date timestamp;
	private String uid;
	private String password;
	/**
	 * PasswordResetService sets this so a temporary session leaves the stored user and cache
	 * untouched.
	 */
	private boolean skipSave = false;


	StartSessionService() {

	}
	@Override
	protected void execute()
	{
		String endpoint = buildUrl("user/me/start2");
		Map<String, Object> params = new HashMap<String, Object>();
		if (StringUtils.isNotEmpty(token))
			params.put("token", token);
		// Password login ("0") needs both uid and password non-empty; otherwise login type "1" is
		// sent with only the token, if any.
		if (StringUtils.isNotEmpty(uid) && StringUtils.isNotEmpty(password)){
			params.put("uid", uid);
			params.put("pwd", password);
			params.put("login_type", "0");
		}
		else {
			params.put("login_type", "1");
		}
		params.put("device_id", SettingsManager.getInstance().getDeviceIdentifier());
		if (StringUtils.isNotEmpty(SettingsManager.getInstance().getAdvertisingId()))
			params.put("aaid", SettingsManager.getInstance().getAdvertisingId());
		params.put("client_type", "android");
		params.put("ver", SettingsManager.getInstance().getAppVersionName());
		GeoLocation location = LocationTracker.getInstance().getCurrentLocation();
		if (location != null) {
			params.put("long", location.getLongitude());
			params.put("lat", location.getLatitude());
		}
		JSONObject json = null;
		try
		{
			byte[] data = readResponse(endpoint, StringUtils.toFormBytes(params));
			json = new JSONObject(new String(data, "UTF-8"));
		}
		catch (Exception ex)
		{
			// Network, reading and JSON parsing failures all end here, so no further handling
			// runs.
			notifyError(ex);
			return;
		}
		if (json != null)
		{
			JSONObject error = json.optJSONObject("error");
			if (error != null && StringUtils.isEqual("none", error.optString("type")))
			{
				AlertServerException ex = new AlertServerException(error);
				notifyError(ex);
			}
			else
			{
				JSONObject response = json.optJSONObject("response");
				if (response == null)
					notifyError(new Exception("Empty Response"));
				else if (response.has("brand_account_required") && response.optBoolean("brand_account_required") == true){ //Brand account login
					// The server asked for a brand account; the exception carries the response and
					// the token that was sent.
					notifyError(new BrandAccountRequiredException(response, token));
				}
				else
				{
					UserInfo info = ModelFactory.getInstance().createUserInfo(response);
					// The token and timestamp set on this service are copied into the result, not
					// values from the reply.
					info.setSessionToken(token);
					info.setSessionDate(timestamp);
					if (!skipSave) {
						// Saving the token first lets CacheManager clear cached data when the
						// identity differs from the last one.
						CacheManager.getInstance().saveUserToken(info);
						AppStateManager.getInstance().setUserInfo(info);
						AppStateManager.getInstance().scheduleSave();
					}

					JSONObject socialResponse = json.optJSONObject("social_activity");
					// Loyalty results are handled only when the feature is enabled; the sync flags
					// are set even when no data listener is registered.
					if (socialResponse != null && AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
						AppStateManager.getInstance().setAccountSyncNeeded(true);
						AppStateManager.getInstance().setTabsSyncNeeded(true);
						if (AppStateManager.getInstance().getDataListener() != null) {
							SocialLoyaltyActionResult result = ModelFactory.getInstance().parseSocialLoyaltyActionResult(socialResponse);
							AppStateManager.getInstance().getDataListener().onLoyaltyActionResult(this, result);
						}

					}
					notifySuccess(info);
				}
			}
		}
	}
	public void setToken(String token)
	{
		this.token = token;
	}
	public void setTimestamp(Date timestamp)
	{
		this.timestamp = timestamp;
	}
	/**
	 * The flag passed in is dropped, so callers cannot turn on retries for session starts.
	 */
	@Override
	public void setRetryable(boolean retryable) {
		// ignore;
	}

	@Override
	protected void addRequestHeaders(HttpRequestBase httpRequest) {
		super.addRequestHeaders(httpRequest);
		// Matches the URL-encoded form body built by StringUtils.toFormBytes in execute.
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSkipSave(boolean skipSave) {
		this.skipSave = skipSave;
	}
}
