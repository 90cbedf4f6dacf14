/*
 * Uploads a buffer of activity records, each already serialized as JSON and followed by a comma,
 * as one JSON body to the activity collect endpoint. The auth token goes in the query string. It
 * overrides execute itself instead of using the cached flow, and it runs on the executor returned
 * by the factory's getSinglePool.
 */
package com.elririo.services;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

public class ActivityCollectRequest extends AuthRetryService {

	private byte[] pendingActivities;

	ActivityCollectRequest() {
	}

	@Override
	protected void execute() {
		
		String endpoint;
		
		try {
			
			// The token is URL-encoded because it is placed in the query string rather than in the
			// body.
			endpoint = buildUrl("activity/collect") + "?token=" +
					URLEncoder.encode(AppStateManager.getInstance().getAuthToken(), "UTF-8");

			setHttpMethod(ServiceHttpMethod.Post);

			StringBuffer body = new StringBuffer();

			// activities are already serialized into JSON
			String inputText = new String(pendingActivities, "UTF-8");

			// For an empty buffer nothing is sent and neither success nor error is reported.
			// Example: the bytes {"a":1},{"b":2}, become the body
			// {"activities":[{"a":1},{"b":2}]}.
			if (StringUtils.isNotEmpty(inputText) && inputText.length() >= 1) {

                // remove the trailing comma
                inputText = inputText.substring(0, inputText.length() - 1);
                body.append("{\"activities\":[" + inputText + "]}");
				byte[] message = super.fetchText(endpoint, body.toString());

				String jsonString = new String(message, "UTF-8");
				JSONObject json = new JSONObject(jsonString);

				JSONObject errorObj = json.optJSONObject("error");
				// Success is reported only when checkServerError does not flag the reply's error
				// object.
				if (!this.checkServerError(errorObj)) {
					this.notifySuccess(null);
				}
			}

		} catch (Exception e) {
			// Any failure, including a null pending buffer or a JSON parse error, is reported
			// through notifyError.
			notifyError(e);
			return;
		}

	}

	@Override
	protected void addRequestHeaders(HttpRequestBase request) {
		super.addRequestHeaders(request);
		// Set after the base headers because the body is raw JSON, not form data.
		request.setHeader("Content-Type", "application/json");
	}
	
	public void setPendingActivities(byte[] rejects) {
		this.pendingActivities = rejects;
	}
	
	@Override
	protected ExecutorService getExecutor() {
		return ServiceFactory.getInstance().getSinglePool();
	}

}
