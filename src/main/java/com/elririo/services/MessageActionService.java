/*
 * Posts an action on one message and, on success, drops the cached data that action may have
 * changed. The message and action must both be set before the request runs, since getEndpoint and
 * parseResponse read them.
 */
package com.elririo.services;

import com.elririo.model.Message;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageActionService extends CachedApiRequest
{
	private Message message;
	private MessageAction action;
	
	@Override
	protected Object parseResponse(JSONObject json)
	{
		//clear the inbox request cache
		MessageListRequest inboxRequest = new MessageListRequest();
		inboxRequest.clearCache();
		
		//clear the recycle bin request cache
		MessageListRequest recycleBinRequest = new MessageListRequest();
		recycleBinRequest.setScope(MessageListScope.Recycled);
		recycleBinRequest.clearCache();
		
		//clear the individual message request
		MessageRequest messageRequest = new MessageRequest();
		messageRequest.setMessageId(message.getMessageId());
		messageRequest.clearCache();
		return null;
	}

	public void setMessage(Message message)
	{
		this.message = message;
	}
	public void setAction(MessageAction action)
	{
		this.action = action;
	}
	@Override
	protected String getEndpoint()
	{
		setFromCache(true);
		setHttpMethod(ServiceHttpMethod.Post);
		// Example: message id "42" gives the path "message/42/" followed by the action's value.
		return buildUrl("message/" + message.getMessageId() + "/" + action.getValue());
	}
	@Override
	protected Map<String, Object> buildParams()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		return params;
	}
	public Message getMessage() {
		return this.message;
	}
	public MessageAction getAction(){
		return this.action;
	}
}
