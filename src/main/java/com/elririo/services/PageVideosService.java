/*
 * Requests the first page of up to 150 videos for one or more page ids from page/videos and parses
 * each object in the response array into a video model. The ids come from the page field when it
 * is set, otherwise from the string given to setPageIds.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.Page;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageVideosService extends CachedApiRequest {

	private String pageIds;
	private Page page;

	@Override
	protected Object parseResponse(JSONObject json) {
		// Non-object entries are skipped, and a missing array yields an empty list rather than
		// null.
		List<Object> videos = new ArrayList<Object>();
		
		JSONArray responseArray = json.optJSONArray("response");
		if (responseArray!=null) {
			for (int i=0; i<responseArray.length(); i++) {
				JSONObject videoObject = responseArray.optJSONObject(i);
				if (videoObject!=null) {
					videos.add(ModelFactory.getInstance().parseVideo(videoObject));
				}
			}
		}
		
		return videos;
	}

	public void setPageIds(String pageIds) {
		this.pageIds = pageIds;
	}

	@Override
	protected String getEndpoint() {
		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);
		return buildUrl("page/videos");
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		params.put("page", "1");
		params.put("page_size", "150");
		// force_refresh is always 1, and page and page_size are fixed at 1 and 150. Only the first
		// 150 videos are ever requested.
		params.put("force_refresh", "1");
		// page wins over pageIds when both are present.
		params.put("ids", page!=null ? page.getId() : pageIds);
		return params;
	}

}
