/*
 * Fetches the current user's inbox or recycled messages with GET and turns the response array into
 * a message list through ModelFactory. The recycled scope adds scope=recycle to the parameters, so
 * each scope gets its own cache key. Replies are cached for a fixed duration, and a cached copy is
 * used if the network call fails.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Returns list of messages addressed to current user
 */
public class MessageListRequest extends CachedApiRequest {

	private MessageListScope scope = MessageListScope.Inbox;

	MessageListRequest() {
	}

	@Override
	protected String getEndpoint() {

		// On failure, notifyError falls back to any cached copy whatever its age, since it reads
		// with a timeout of -1.
		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);

		return buildUrl("user/me/messages");
	}
	
	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());
		
		if (scope==MessageListScope.Recycled) {
			parameters.put("scope", "recycle");
		}

		return parameters;
	}

	public void setScope(MessageListScope scope) {
		this.scope = scope;
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		JSONArray response = json.optJSONArray("response");
		if (response != null) {
			return ModelFactory.getInstance().createMessageList(response);
		}
		// A reply without a response array yields null rather than an empty list.
		return null;
	}

	// 15 minutes
	@Override
	public long getCacheDuration() {
		return 900000L;
	}

}
