/*
 * Runs a single shared login flow. login stores the caller's activity and listener, loads the app
 * configuration first if needed, and then routeLogin picks one path: reuse the stored user, reopen
 * Facebook from a stored token, run the account-info signup flow, call the start-session service,
 * or open an interactive Facebook login. Each service task reports back through onRequestSuccess
 * or onRequestError, which either route onward or call finishLogin. finishLogin notifies the
 * listener and the registered FriendSearchBase objects, then clearState drops the activity, the
 * listener and the current task. Phase timestamps are kept so one timing line can be logged per
 * login.
 */
package com.elririo.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.elririo.model.AccountType;
import com.elririo.model.EncryptedAppState;
import com.elririo.model.UserInfo;
import com.elririo.services.AccountInfoService;
import com.elririo.services.AppInfoRequest;
import com.elririo.services.CacheManager;
import com.elririo.services.LogoutRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StartSessionService;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.BrandAccountRequiredException;
import com.elririo.utils.DataCache;
import com.elririo.utils.StringUtils;
import com.elririo.utils.location.LocationListenerService;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.log.UserAction;
import com.elririo.utils.settings.AppStateManager;
import com.facebook.AccessToken;
import com.facebook.NonCachingTokenCachingStrategy;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class LoginManager implements ServiceListener {
	/**
	 * Created eagerly, so every caller shares this one instance and its state.
	 */
	private static final LoginManager instance = new LoginManager();
	/**
	 * The single in-flight service task. Each new flow cancels it and takes its place, and
	 * clearState forgets it without cancelling it.
	 */
	private ServiceTask currentTask;
	/**
	 * The listener and activity are package-visible so the callbacks in this package can reach
	 * them. Both are null after clearState.
	 */
	LoginListener listener;
	Activity activity;
	private boolean skipStoredUser = false;
	private boolean forceLogin = false;
	/**
	 * Set by login and reset by clearState. While it is true, a login call without resume is
	 * ignored.
	 */
	private boolean started = false;
	/**
	 * When no user is stored, the listener is asked to prompt instead of a login starting.
	 */
	private boolean promptOnly = false;
	
	/**
	 * Told through onLoginStateChanged after each finishLogin and clearSessionData.
	 */
	private Set<FriendSearchBase> listeners = new HashSet<FriendSearchBase>();

	/***Logging**/
	private long startTime;
	/**
	 * Millisecond timestamps. Zero means the phase was not measured, and logPerformance then
	 * leaves that phase out.
	 */
	private long configStartTime;
	private long configEndTime;
	private long fbStartTime;
	long fbEndTime;
	private long stStartTime;
	private long stEndTime;
	private long logTime;

	/**
	 * Checked before the automatic retry on server code 300 in onRequestError.
	 */
	private boolean canRetry;

	private LoginManager() {
	}

	public static final LoginManager getInstance() {
		return instance;
	}
	private void onBrandAccountRequired(JSONObject response, String fbTokenString){
		if (this.listener != null) {
			listener.onBrandAccountRequired(response, fbTokenString);
		} 
	}
    /**
     * Chooses between onLoggedIn and onReady. If the supported authentication types include
     * Anonymous, any state counts as logged in; otherwise a stored non-anonymous user is needed,
     * and a null types list always gives onReady. For example, types [Facebook] with an anonymous
     * user gives onReady. Timing is logged only on the onLoggedIn path. Listeners are notified and
     * state is cleared even when no listener is set.
     */
    void finishLogin(boolean finishedAuthentication, boolean didSucceed) {
    	boolean hasAccountTypes = true;
    	if (listener != null) {
    		if (AppStateManager.getInstance().getSupportedAuthenticationTypes() != null) {
    			
	    		if (!AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.Anonymous)) {
	    			UserInfo info = AppStateManager.getInstance().getUserInfo(); 
					if (info == null) {
						hasAccountTypes = false;
					} else if (info.isAnonymous()) {
						hasAccountTypes = false;
					}
	    		}
    		} else {
    			hasAccountTypes = false;
    		}
    		
    		if (hasAccountTypes) {
    			logPerformance(false);
    			 listener.onLoggedIn(finishedAuthentication, didSucceed);

    		} else {
    			listener.onReady();
    			
    		}
    	} 
    	notifyListeners();
    	clearState();
    
    }
    /**
     * Logs the total time since startTime, plus the config, Facebook and start-session durations
     * for each phase whose two timestamps are both set, for example "t:1200, cfg:300, st:500". The
     * repeated flag tags the total with (invalid-token). All timers are reset afterwards.
     */
    private void logPerformance(boolean repeated) {
    	logTime = System.currentTimeMillis();
    	StringBuffer result = new StringBuffer();
    	result.append("t" + (repeated ? "(invalid-token)" : "") + ":" + (logTime - startTime));
    	if (configStartTime != 0 && configEndTime != 0){
    		result.append(", cfg:" + (configEndTime -configStartTime));
    	}
    	if (fbEndTime != 0 && fbStartTime != 0){
    		result.append(", fb:" + (fbEndTime - fbStartTime));
    	}
    	if (stEndTime != 0 && stStartTime != 0){
    		result.append(", st:" + (stEndTime-stStartTime));
    	}
    	Log.i("performance", result.toString());
    	resetTimers();
    }
    private void resetTimers(){
    	startTime = 0;
    	configStartTime = 0;
    	configEndTime =0;
    	fbStartTime = 0;
    	fbEndTime =0;
    	stStartTime =0;
    	stEndTime = 0;
    	logTime = 0;
    }
    /**
     * Releases the activity and listener so the singleton no longer holds them, and lets a new
     * login call start. The flag fields are left as they are.
     */
    final void clearState() {
    	currentTask = null;
    	activity = null;
    	listener = null;
    	started = false;
    }
    /**
     * Stored user, unless skipStoredUser: an anonymous user with a session id finishes at once; an
     * anonymous user without one starts a server session; otherwise a stored session code reopens
     * Facebook if the session is not already open; any other user finishes. With no user,
     * skipStoredUser or a missing encrypted first value leads to a prompt, a forced interactive
     * login or a server session. Otherwise the stored encrypted credentials start the account-info
     * flow.
     */
    private void routeLogin() {
    	
    	Session session = getSession(false);
    	UserInfo info = skipStoredUser ? null : AppStateManager.getInstance().getUserInfo();
    	if (info != null) {
    		if (info.isAnonymous() && !forceLogin && StringUtils.isNotEmpty(info.getSessionId())) {
    			finishLogin(false, false);
    		} else if (info.isAnonymous() && !forceLogin) {
    			startFacebookLogin();
			} else if (StringUtils.isNotEmpty(info.getSessionCode())) {
    			if (!session.isOpened()) {
    				Date lastTokenDate = null;
    				if (info.getLastLoginTime() != null) {
    					lastTokenDate = info.getLastLoginTime();
    				}
    				// Rebuilds a token from the stored code and last login time. SessionCallback
    				// then finishes or restarts the login when the session opens or closes.
    				AccessToken token = AccessToken.createFromExistingAccessToken(info.getSessionCode(), lastTokenDate, null, null, null);
    				session.open(token, new SessionCallback(this));
    			} else {
    				finishLogin(false, false);
    			}
    		} else {
    			finishLogin(false, false);
    		}
    	} else if (skipStoredUser || EncryptedAppState.getInstance().getFirst() == null) {
    		if (promptOnly) {
    			// Even in prompt mode, an anonymous token is fetched first when the configuration
    			// requires one and no user is stored. AccountFieldsImpl sets that requirement when
    			// it parses a FavoriteShop field.
    			if (AppStateManager.getInstance().isAnonymousTokenIsRequired() && AppStateManager.getInstance().getUserInfo() == null) {
    				startFacebookLogin();
    			} else {
    				if (listener != null) {
    					listener.onPromptLogin();
    				}
    			}
    		} else if (forceLogin) {
    			openSessionForRead();
    		} else {
    			startFacebookLogin();
    		}
    	} else {
    		startSignupFlow();
    	}
    }
    
    /**
     * Sends the stored encrypted first and second values as token and user id to the account-info
     * service. Any previous task is cancelled before this one replaces it.
     */
    private void startSignupFlow() {
    	if (listener != null) {
			listener.onLoginStarted();
		}
    	if (currentTask != null) {
			currentTask.cancel();
		}
    	AccountInfoService task = ServiceFactory.getInstance().createAccountInfoService();
    	task.setToken(EncryptedAppState.getInstance().getFirst());
    	task.setUserId(EncryptedAppState.getInstance().getSecond());
    	currentTask = task;
    	task.setListener(this);
    	task.start();
    }
   
    /**
     * Loads the app configuration, and onRequestSuccess then calls routeLogin. The new request is
     * started before the earlier task is cancelled and replaced.
     */
    private void startConfigFlow() {
    	configStartTime = System.currentTimeMillis();
    	AppInfoRequest request = ServiceFactory.getInstance().createAppInfoRequest();
    	request.setListener(this);
    	request.start();
    	if (listener != null) {
			listener.onLoginStarted();
		}
    	if (currentTask != null) {
			currentTask.cancel();
		}
    	currentTask = request;
    }
    /**
     * Asks the server to start a session. The active Facebook session's token and expiry are sent
     * only when a token exists, so the anonymous paths send neither. Success ends in
     * finishLogin(true, true).
     */
    final void startFacebookLogin() {
    	Session session = Session.getActiveSession();
    	stStartTime = System.currentTimeMillis();
		StartSessionService task = ServiceFactory.getInstance().createStartSessionService();
		if (StringUtils.isNotEmpty(session.getAccessToken())) {
			task.setToken(session.getAccessToken());
			task.setTimestamp(session.getExpirationDate());
		}
		if (listener != null) {
			listener.onLoginStarted();
		}
		task.setListener(this);
		task.start();
		if (currentTask != null) {
			currentTask.cancel();
		}
		currentTask = task;
    }
    
    /**
     * Opens an interactive Facebook read login on a freshly built session, using the configured
     * permissions and the web dialog instead of single sign-on. OpenSessionCallback receives the
     * result. Without an activity nothing can be shown, so state is cleared and no listener
     * callback fires.
     */
    final void openSessionForRead() {
    	Session session = getSession(true);
    	canRetry = true;
    	
    	if (activity != null) {
    		fbStartTime = System.currentTimeMillis();
    		Session.OpenRequest openRequest = new Session.OpenRequest(activity);
    		openRequest.setCallback(new OpenSessionCallback(this) );
    		openRequest.setPermissions(Arrays.asList(AppStateManager.getInstance().getFacebookPermissions()));
    		openRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
    		session.openForRead(openRequest);
    	} else {
    		clearState();
    	}
    }
    
    /**
     * Has no listener, so its result is never reported. logout calls it before clearSessionData,
     * so the current token is read before app state is reset.
     */
    private void syncSettings() {
    	LogoutRequest task = ServiceFactory.getInstance().createLogoutRequest();
    	task.setToken(AppStateManager.getInstance().getAuthToken());
    	task.start();
    }
    private void notifyListeners() {
    	for (FriendSearchBase listener : listeners) {
    		listener.onLoginStateChanged();
    	}
    }
    /**
     * Clears the preferences stored under the Facebook web-view token key, then deletes their XML
     * file from shared_prefs, a folder found next to the files directory.
     */
    final void clearFacebookTokenStore() {
		String tokenCache = "com.facebook.AuthorizationClient.WebViewAuthHandler.TOKEN_STORE_KEY";
		SharedPreferences prefs = AppStateManager.getInstance().getSharedPreferences(tokenCache, 0);
		SharedPreferences.Editor editor = prefs.edit();
		if (editor != null) {
			editor.clear().commit();
		}
		File f = new File(AppStateManager.getInstance().getFilesDir().getParent() + "/shared_prefs/" + tokenCache + ".xml");
		if (f.exists()) {
			f.delete();
		}
	}
    /**
     * Builds and installs a new session when none exists, when it is closed, or when clearCache is
     * set. With clearCache, an open session is first closed and its token cleared. The non-caching
     * strategy means the SDK keeps no token of its own between sessions.
     */
    public Session getSession(boolean clearCache) {
    	Session facebookSession = Session.getActiveSession();
    	if ((facebookSession == null || facebookSession.isClosed() || clearCache)) {
			if (clearCache && facebookSession != null && !facebookSession.isClosed()) {
				facebookSession.closeAndClearTokenInformation();
			}
			Session.Builder builder = new Session.Builder(AppStateManager.getInstance().getApplicationContext());
			builder.setApplicationId(AppStateManager.getInstance().getFacebookAppID());
			builder.setTokenCachingStrategy(new NonCachingTokenCachingStrategy());
			facebookSession = builder.build();
			
        	Session.setActiveSession(facebookSession);
    	} 
    	return facebookSession;
    }
    /**
     * Cancels the running flow, sends the logout request, wipes local session data, then runs
     * LogoutRunnable on the UI thread. activity must not be null.
     */
    public void logout(Activity activity) {
    	ActionTracker.trackUserAction(UserAction.Logout);

		cancelCurrentTask();
	    syncSettings();
	    clearSessionData();
    
    	activity.runOnUiThread(new LogoutRunnable(this, activity));
		
	}
    /**
     * Main login call for the application: loads the app configuration if needed,
     * then continues with the stored user, the signup flow or the Facebook login.
     */
    public void login(Activity activity, LoginListener listener, boolean skipStoredUser, boolean resume, boolean forceLogin, boolean promptOnly) {
    	// A second call while a flow is running is ignored unless resume is set; with resume, the
    	// login restarts with the new arguments.
    	if (!resume && started) {
    		return; //dup;
    	}
    	resetTimers();
    	startTime = System.currentTimeMillis();
		canRetry = true;
    	// cancelCurrentTask runs clearState, which nulls the listener and activity and clears
    	// started. That is why the fields are assigned after this call.
    	cancelCurrentTask();
		this.promptOnly = promptOnly;
		this.activity = activity;
		this.listener = listener;
		this.skipStoredUser = skipStoredUser;
		this.forceLogin = forceLogin;
		started = true;
		// The app configuration is loaded first; onRequestSuccess calls routeLogin once it arrives.
		if (!AppStateManager.getInstance().isAppInfoPopulated()) {
			startConfigFlow();
		} else {
			routeLogin();
		}
    }
	@Override
	public void onRequestError(ServiceTask task, Exception e) {
		// A brand-account error from the start-session task goes only to onBrandAccountRequired,
		// without onError.
		if (task instanceof StartSessionService && e instanceof BrandAccountRequiredException) {
			onBrandAccountRequired(((BrandAccountRequiredException)e).getResponse(), ((BrandAccountRequiredException)e).getFacebookToken());
		} else {
			if (listener != null) {
				listener.onError(e);
			}
			// Code 300 with canRetry set discards the session data, logs the elapsed time as
			// invalid-token, and restarts with an interactive Facebook login. currentTask is
			// nulled because that login is not a service task.
			if (e instanceof AlertServerException &&
					300 == ((AlertServerException)e).getErrorJson().optInt("code") && canRetry) {
				// Server error code 300: clear the session and reopen the Facebook login
				clearSessionData();
				logPerformance(true);
				startTime = System.currentTimeMillis();
				canRetry = false;
				openSessionForRead();	 
				currentTask = null;
			} else {
				// A failed account-info call clears the stored encrypted credentials. A
				// brand-account response instead resets app state and returns before clearState,
				// so the listener, activity and started flag stay in place for the brand-account
				// step.
				if (task instanceof AccountInfoService) {
					if (e instanceof BrandAccountRequiredException) {
						
						JSONObject response = ((BrandAccountRequiredException)e).getResponse();
						String fbTokenString = ((BrandAccountRequiredException)e).getFacebookToken();
						AppStateManager.getInstance().resetState();
						onBrandAccountRequired(response, fbTokenString);
						return;
					} else {
						EncryptedAppState.getInstance().clear();
					}
				}
				clearState();
			}
		}
	}


	@Override
	public void onRequestSuccess(ServiceTask task, Object response) {
		if (task instanceof StartSessionService) {
			stEndTime = System.currentTimeMillis();
			finishLogin(true, true);
		} else if (task instanceof AppInfoRequest) {
			configEndTime = System.currentTimeMillis();
			if (listener != null) {
				listener.onReady();
			}
			AppStateManager.getInstance().setPromptShown(true);
			routeLogin();
		} else if (task instanceof AccountInfoService) {
			Session session = getSession(false);
			UserInfo info = AppStateManager.getInstance().getUserInfo();
			if (info != null && info.getSessionCode() != null && !session.isOpened()) {
				Date lastTokenDate = null;
				if (info.getLastLoginTime() != null) {
					lastTokenDate = info.getLastLoginTime();
				}
				AccessToken token = AccessToken.createFromExistingAccessToken(info.getSessionCode(), lastTokenDate, null, null, null);
				session.open(token, new SessionCallback(this));
			}
			finishLogin(true, false);
		}
	}
	
	/**
	 * Requests publish_actions through the current activity, but only on an open active session.
	 * If there is none, nothing happens and callback never runs. The callback stays registered on
	 * the session.
	 */
	public void requestPublishPermissions(Session.StatusCallback callback) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("publish_actions");
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened() && AppStateManager.getInstance().getCurrentActivity() != null) {
			Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(AppStateManager.getInstance().getCurrentActivity(), permissions);
			newPermissionsRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
			session.addCallback(callback);
			session.requestNewPublishPermissions(newPermissionsRequest);
		}
	}

	public void clearSessionData() {
		Session facebookSession = Session.getActiveSession();
		// Read before resetState, so the fence update depends on the state before the reset.
		boolean wasGeofencing = AppStateManager.getInstance().isGeofencingActive();
		if (facebookSession != null && !facebookSession.isClosed()) {
			facebookSession.closeAndClearTokenInformation();
		}
		AppStateManager.getInstance().resetState();
		AppStateManager.getInstance().scheduleSave();
    	if (wasGeofencing) {
    		// Any failure to start the location service is swallowed, so the rest of the cleanup
    		// still runs.
    		try{
    			Intent intent = new Intent(AppStateManager.getInstance().getApplicationContext(),LocationListenerService.class);
    			intent.putExtra("update_fence_status", true);
    			AppStateManager.getInstance().getApplicationContext().startService(intent);
        	} catch (Exception e){
        		// ignored
        	}
    	}
    	DataCache.getInstance().clear();
    	notifyListeners();
    	CacheManager.getInstance().clearCache();
	}
	/**
	 * Cancels the in-flight task, empties the data cache, and through clearState clears started so
	 * login can run again.
	 */
	public void cancelCurrentTask() {
		if (currentTask != null) {
			currentTask.cancel();
		}
		DataCache.getInstance().clear();
		clearState();
	}
	
}
