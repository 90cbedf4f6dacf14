/*
 * Sends a like, share or comment for one post as a POST to news/<postId>/<action> and returns the
 * post parsed from the reply. If the reply has no post, it returns the post that was set. Callers
 * set the post, the mode and, for share or comment, a message before the request runs. An alert
 * error with code 308 goes to PermissionRetryRunnable on the UI thread when no retry has happened
 * yet. That runnable may restart this same request with retried set.
 */
package com.elririo.services;

import android.app.Activity;

import com.elririo.model.ModelFactory;
import com.elririo.model.Post;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InteractivityService extends CachedApiRequest {
	
	private InteractivityMode mode = InteractivityMode.LIKE;
	private Post post;
	private String message;
	/**
	 * Set to true before the permission retry runs. A second 308 error then takes the normal error
	 * path instead of asking for permission again.
	 */
	private boolean retried = false;

	InteractivityService() {
		
	}
	
	/**
	 * Maps the mode to the last path segment. Any mode other than LIKE, SHARE or COMMENT falls
	 * through to the final literal.
	 */
	private static String modeToPath(InteractivityMode mode) {
		return mode==InteractivityMode.LIKE ? "like" :
				(mode==InteractivityMode.SHARE ? "share" :
				 (mode==InteractivityMode.COMMENT ? "comment" : "blorple"));
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		JSONObject postObject = null;
		
		// Uses response.news when it is present. If either object is missing, the post given to
		// setPost is returned unchanged.
		JSONObject response = json.optJSONObject("response");
		if (response!=null) {
			postObject = response.optJSONObject("news");
			if (postObject!=null) {
				return ModelFactory.getInstance().parsePost(postObject);
			}
		}
		
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	public void setMode(InteractivityMode mode) {
		this.mode = mode;
	}
	
	@Override
	protected void notifyError(Exception e) {
		// code 308: publish permission missing, ask for it once and retry
		if (e instanceof AlertServerException && retried==false && 308==((AlertServerException)e).getErrorJson().optInt("code")) {
			Activity activity = AppStateManager.getInstance().getCurrentActivity();
			// runOnUiThread moves the permission request and the later retry onto the current
			// activity's main thread.
			activity.runOnUiThread(new PermissionRetryRunnable(this));
		} else {
			super.notifyError(e);
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Post);
		// The post is dereferenced here, so setPost must be called before the request builds its
		// URL.
		return buildUrl("news/" + post.getPostId() +"/"+modeToPath(mode));
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		// A message is sent only for SHARE and COMMENT, and only when it is not empty. LIKE
		// ignores any message that was set.
		if ((mode==InteractivityMode.SHARE || mode==InteractivityMode.COMMENT) && StringUtils.isNotEmpty(message)) {
			params.put("message", message);
		}
		return params;
	}

	@Override
	protected boolean shouldTryCacheFirst() {
		// Interactions never try the cache first, so each action reaches the server.
		return false;
	}

	public void setRetried(boolean retried) {
		this.retried = retried;
	}

	public InteractivityMode getMode() {
		return mode;
	}

	public Post getPost() {
		return post;
	}

}
