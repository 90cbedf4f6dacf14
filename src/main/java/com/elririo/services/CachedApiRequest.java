package com.elririo.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.elririo.auth.LoginManager;
import com.elririo.model.ModelFactory;
import com.elririo.model.SocialLoyaltyActionResult;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SimpleCallback;

import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

/**
 * Base class for Alert API requests whose responses can be served from cache
 */
public abstract class CachedApiRequest extends BaseHttpTask implements ServiceListener {

	private boolean useCacheOnFailure = false;
	private boolean skipNetwork = false;
	private boolean handleServerErrors = true;
	/**
	 * Set once a new session has been started for this request, so a second stale-token error is
	 * not retried again.
	 */
	private boolean loginRetried = false;
	/**
	 * When set, parameters go out as a JSON object and the form Content-Type header is not added.
	 */
	private boolean sendJson = false;
	protected CachedApiRequest() {
		useCacheOnFailure = false;
	}

	//region Builder
	protected abstract String getEndpoint();
	/**
	 * buildBody may remove "token" from the returned map, so it must be mutable and built fresh on
	 * each call.
	 */
	protected abstract Map<String, Object> buildParams();
	protected abstract Object parseResponse(JSONObject context);
	
	// token may be passed by services in their params, however it is left out of the cache key
	protected String buildBody(String endpoint, boolean excludeToken) {
		
		Map<String, Object> parameters;
		
		parameters = buildParams();
		
		// Only the body actually sent keeps the token. Cache keys and task identity use
		// excludeToken, so the same call under another token maps to the same entry.
		if (!excludeToken) {
			
			// we only send location params to our server
			if (endpoint.startsWith(SettingsManager.getInstance().getServerUrl())) {
				addLocationParams(parameters);
			}
			
		} else {
			if (parameters.containsKey("token")) {
				parameters.remove("token");
			}
		}
                return serializeParams(parameters);
	}
        
        protected String serializeParams(Map<String,Object> parameters) {
            if (this.sendJson) {
                // A null or empty map yields an empty body rather than "{}".
                if (parameters != null && parameters.size() > 0) {
                    return new JSONObject(parameters).toString();
                } else {
                    return "";
                }
            } else {
                return StringUtils.toQueryString(parameters);
            }
        }
	
	protected long getCacheDuration() {
		// by default, all cache objects expire periodically
		return SettingsManager.getInstance().getDataCacheTimeout();
	}
	
	private boolean fromCache = false;
	
	/**
	 * Marks the request as one whose response is neither read from nor saved to cache.
	 */
	protected void setFromCache(boolean value) {
		fromCache = value;
	}
	
	protected boolean isFromCache() {
		return fromCache;
	}
	
	public void setUseCacheOnFailure(boolean value) {
		useCacheOnFailure = value;
	}
	
	protected boolean isUseCacheOnFailure() {
		return useCacheOnFailure;
	}
	
	/**
	 * Silent tasks do not show the invalid certificate message.
	 */
	protected boolean isSilent() {
		return false;
	}
	
	/**
	 * Returns whether there is data for the current call in cache. When honorCacheProperty
	 * is set, the entry must also be younger than the cache duration.
	 */
	public boolean isCacheUsable(boolean honorCacheProperty) {
		String endpoint = getEndpoint();
		String body = buildBody(endpoint, true);
		// -1 is passed where the entry's age is to be ignored.
		boolean result = CacheManager.getInstance().isFresh(
				CacheManager.combineKey(endpoint, body),
				honorCacheProperty ? getCacheDuration() : -1L);
		return result;
	}
	
	void clearCache() {
		String endpoint = getEndpoint();
		String body = buildBody(endpoint, true);
		CacheManager.getInstance().expireEntry(
				CacheManager.combineKey(endpoint, body));
	}
        
        public boolean isSendJson() {
            return this.sendJson;
        }
        
	/**
	 * When set, the request does not try the cache before going to the network.
	 */
	public boolean isSkipNetwork() {
		return skipNetwork;
	}
	
	protected boolean shouldTryCacheFirst() {
		// True means a fresh cache entry is tried before the network. Requests marked fromCache or
		// skipNetwork go without that check.
		return isSkipNetwork() == false && isFromCache() == false;
	}
	
	//region Request
	@Override
	protected void execute() {
		
		boolean cachedResponse = false;
		
		byte[] buffer = null;
		String endpoint = getEndpoint();
		// Tokenless body, used only as part of the cache key. The token-bearing body is built
		// separately for the network call.
		String body = buildBody(endpoint, true);
		JSONObject json;
		
		try {

			if (shouldTryCacheFirst()) {
				// try cache before network
				buffer = readCache(endpoint, body, getCacheDuration());
			}

			// A fresh entry skips the network entirely, and the response is marked as cached so it
			// is not written back.
			if (buffer == null) {
				// only read cache in this scenario if task is explicitly marked as cacheable
				if (isCacheable()) {
					// deliver cached content first, then fetch it from the server
					buffer = readCache(endpoint, body, -1L);
					if (buffer != null) {
						String jsonString = new String(buffer, "UTF-8");
						JSONObject cachedJson = new JSONObject(jsonString);
						this.notifyResult(parseResponse(cachedJson));
					}
				}

				// The network body carries the token and, for our own server, the location params.
				buffer = fetchText(endpoint, buildBody(endpoint, false));
			} else {
				cachedResponse = true;
			}

			String jsonString = new String(buffer, "UTF-8");
			json = new JSONObject(jsonString);
			
		} catch (Exception e) {
			// Any failure here, including unparsable cached or network JSON, goes through
			// notifyError. That may start a re-login or fall back to cache.
			this.notifyError(e);
			return;
			
		}
		
		JSONObject errorObj = json.optJSONObject("error");
		// A true result ends the call: nothing is cached and notifySuccess is not called.
		boolean hasError = checkServerError(errorObj);
		
		if (hasError == false) {
			// save in cache unless the response came from cache or the request does not use cache
			if (cachedResponse == false && isFromCache() == false) {
				// Only network responses without an error are written, keyed without the token.
				saveToCache(buffer, endpoint, body);
			}
			
			// social loyalty info may come with a server response. The sync engine
			// needs to know about this
			JSONObject socialActivity = json.optJSONObject("social_activity");
			if (socialActivity == null) {
				// "social_activity" wins when both keys are present.
				socialActivity = json.optJSONObject("social_loyalty");
			}
			if (socialActivity != null && AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
				AppStateManager.getInstance().setAccountSyncNeeded(true);
				AppStateManager.getInstance().setTabsSyncNeeded(true);
				if (AppStateManager.getInstance().getDataListener() != null) {
					SocialLoyaltyActionResult model = ModelFactory.getInstance()
							.parseSocialLoyaltyActionResult(socialActivity);
					AppStateManager.getInstance().getDataListener()
							.onLoyaltyActionResult(this, model);				
				}
			}
			
			// by now, error is handled and it makes sense to parse response
			this.notifySuccess(parseResponse(json));
		}
		
	}
	
	/**
	 * Stores the response under the key made of the endpoint and its parameters.
	 */
	protected void saveToCache(byte[] buffer, String endpoint, String body) {
		CacheManager.getInstance().writeEntry(buffer,
				CacheManager.combineKey(endpoint, body), cacheable);
	}
	
	@Override
	public void onRequestError(ServiceTask task, Exception e) {
		lastRequest = null;
		if (task instanceof StartSessionService) {
			notifyError(e);
		}
	}
	
	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		lastRequest = null;
		if (task instanceof StartSessionService) {
			// Marks the retry so a second stale-token error falls through to session-expired
			// handling instead of looping.
			loginRetried = true;
			execute();
		}
	}
	
	private ServiceTask lastRequest = null;
	
	@Override
	public boolean isSameTaskAs(ServiceTask task) {
		// in case two tasks reference same endpoint with same
		// parameters, the two task objects are the same
		if (task instanceof CachedApiRequest) {
			// Two tasks match only when both endpoints and both tokenless bodies are non-null and
			// equal.
			String endpoint2 = ((CachedApiRequest) task).getEndpoint();
			String params2 = ((CachedApiRequest) task).buildBody(endpoint2, true);
			
			String endpoint1 = this.getEndpoint();
			String params1 = this.buildBody(endpoint1, true);
			
			return endpoint1 != null && params1 != null &&
					endpoint2 != null && params2 != null &&
					endpoint1.equals(endpoint2) && params1.equals(params2);
		}
		return false;
	}
	
	protected byte[] readCache(String endpoint, String body, long timeout) {
		return CacheManager.getInstance().readEntry(
				CacheManager.combineKey(endpoint, body), timeout);
	}
	
	@Override
	protected void notifyError(Exception error) {

		boolean reLogin = false;
		
		if (error instanceof AlertServerException && handleServerErrors) {
			
			JSONObject errorBody = ((AlertServerException) error).getErrorJson();
			
			// Code 300 always forces a re-login. Codes 207 and 208 first try one silent session
			// restart.
			if (300 == errorBody.optInt("code")) {
				reLogin = true;
			} else {
				if (207 == errorBody.optInt("code") || 208 == errorBody.optInt("code")) {
					
					// with a stale token, start a new session once and retry this request
					if (AppStateManager.getInstance().getUserInfo() != null &&
							AppStateManager.getInstance().getUserInfo().isAnonymous() &&
							loginRetried == false) {
						StartSessionService startSession = ServiceFactory.getInstance().createStartSessionService();
						startSession.setListener(this);
						startSession.setToken(null);
						lastRequest = startSession;
						startSession.start();
						// Nothing is reported yet; the outcome arrives through onRequestSuccess or
						// onRequestError.
						return;
					}
					
					SimpleCallback sessionHolder = AppStateManager.getSessionHolder();
					
					// session expiration may occur while the login screen is active,
					// in which case it does not make sense to open it again
					Activity currentActivity = AppStateManager.getInstance().getCurrentActivity();
					boolean isLoginActivity = isLoginActivity(currentActivity);
					if (isLoginActivity == false) {
						// A registered session holder takes over instead of opening the login
						// screen.
						if (sessionHolder != null) {
							sessionHolder.onComplete();
						} else {
							reLogin = true;
						}
					} else {
						// display session expired toast
						Handler handler = new Handler(AppStateManager.getInstance().getMainLooper());
						handler.post(new SessionExpiredToast(this));
					}
				}
			}
			
		} else {
			// The certificate toast is shown only for non-silent requests outside the login
			// screen, whether the pinning error is direct or the cause.
			if (isSilent() == false && 
					isLoginActivity(AppStateManager.getInstance().getCurrentActivity()) == false &&
					(error instanceof CertificatePinningException
							|| (error.getCause() != null &&
							error.getCause() instanceof CertificatePinningException))) {
				Handler handler = new Handler(AppStateManager.getInstance().getMainLooper());
				handler.post(new CertificateErrorToast(this));
			}
		}

		// if session is invalid, we always start from very beginning
		if (reLogin) {
			
			LoginManager.getInstance().clearSessionData();
			
			Class loginActivityClass = null;
			
			try {
				// Loaded by name. When the class is absent, only the session data is cleared and
				// handling continues with the cache fallback below.
				loginActivityClass = Class.forName("com.elririo.ui.activity.LoginActivity");
			} catch (ClassNotFoundException e) {
				loginActivityClass = null;
				// ignore exception if login activity class is not found
			}
			
			if (loginActivityClass != null) {
				Intent startActivity = new Intent(AppStateManager.getInstance().getApplicationContext(), loginActivityClass);
				startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK); 
				AppStateManager.getInstance().getApplicationContext().startActivity(startActivity);
				Handler handler = new Handler(AppStateManager.getInstance().getMainLooper());
				handler.post(new MessageToast(this, "session_expired_msg"));
				// After redirecting to login, the error is not passed on to listeners.
				return;
			}
			
		}
		
		// The fallback accepts an entry of any age but is skipped for requests marked fromCache. A
		// read or parse failure reports that exception, not the original error.
		if (isUseCacheOnFailure() && !isFromCache()) {
			String endpoint = getEndpoint();
			String body = buildBody(endpoint, true);
			byte[] buffer = readCache(endpoint, body, -1L);
			if (buffer != null) {
				try {
					String jsonString = new String(buffer, "UTF-8");
					JSONObject json = new JSONObject(jsonString);
					this.notifySuccess(parseResponse(json));
				} catch (Exception e) {
					super.notifyError(e);
				}
			} else {
				super.notifyError(error);
			}
		} else {
			super.notifyError(error);
		}
		
	}

	private boolean isLoginActivity(Activity activity) {
		if ((activity != null) && 
			"com.elririo.ui.activity.LoginActivity".equals(activity.getClass().getName())) {
			return true;
		}
		return false;
	}
	//endregion

	/**
	 * When true, the cache is not tried before the network.
	 */
	@Override
	public void setRetryable(boolean skipNetwork) {
		// A retryable request goes straight to the network without the fresh-cache check.
		this.skipNetwork = skipNetwork;
	}
	
	@Override
	public void cancel() {
		// Also cancels a start-session request this request may have launched.
		if (lastRequest != null) {
			lastRequest.cancel();
		}
		super.cancel();
	}
	
	@Override
	protected void addRequestHeaders(HttpRequestBase request) {
		super.addRequestHeaders(request);
		// JSON bodies get no form Content-Type here.
		if (this.getHttpMethod() == ServiceHttpMethod.Post && this.sendJson == false) {
			request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		}
	}
	
	public void setSendJson(boolean sendJson) {
		this.sendJson = sendJson;
	}

	public boolean isCacheFresh() {
		String endpoint = getEndpoint();
		String body = buildBody(endpoint, true);
		return CacheManager.getInstance().isFresh(CacheManager.combineKey(endpoint, body),
				getCacheDuration());
	}
}
