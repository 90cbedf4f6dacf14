/*
 * Fetches one message by id with GET and parses the response object through ModelFactory; it
 * returns null when the reply has no response object. Only the token is sent, and the token is
 * left out of the cache key, so the entry is keyed by the message path. A cached copy is served if
 * the network fails.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Retrieves a message from server
 */
public class MessageRequest extends CachedApiRequest {

	private String messageId;

	MessageRequest() {
	}
	
	@Override
	protected String getEndpoint() {

		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);

		// messageId must be set first; a null id produces the path message/null.
		return buildUrl("message/" + messageId);
	}

	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());
		
		return parameters;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		JSONObject response = json.optJSONObject("response");
		if (response != null) {
			return ModelFactory.getInstance().parseMessage(response);
		}
		return null;
	}

}
