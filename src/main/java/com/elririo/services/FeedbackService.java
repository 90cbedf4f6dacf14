package com.elririo.services;

import com.elririo.model.FeedbackType;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Submit app feedback to the server
 * 
 * <p>
 * This class encapsulates the network request to submit a piece of feedback about the app to the server.
 * </p>
 */
public class FeedbackService extends CachedApiRequest {

    private String message;
    private FeedbackType feedbackType;

    /**
     * Default constructor
     */
    FeedbackService() {
    }

    @Override
    protected Object parseResponse(JSONObject response) {
        // The response is not parsed. Success is reported with an empty string.
        return "";
    }

    /**
     * Sets the type of feedback
     * 
     * @param feedbackType
     *            the type of feedback
     */
    public void setFeedbackType(FeedbackType feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * Sets the feedback message
     * 
     * @param message
     *            the feedback message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected String getEndpoint() {
        setFromCache(true);
        super.setHttpMethod(ServiceHttpMethod.Post);
        return buildUrl("/user/me/feedback");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String authToken = AppStateManager.getInstance().getAuthToken();
        params.put("token", authToken);
        // feedbackType is dereferenced here, so setFeedbackType must be called before the task
        // starts.
        params.put("feedback_type_id", feedbackType.getId());
        // message is sent as given. A null message is not filtered out.
        params.put("message", message);
        return params;
    }
}
