/*
 * Fetches a trending feed of up to 50 posts for a category, a page or the default ids, and tags
 * the returned PostFeed with the page or category it was for.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.PostFeed;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsFeedService extends FeedApiRequest {

	@Override
	protected Object parseResponse(JSONObject json) {
		PostFeed newsFeed = ModelFactory.getInstance().createPostFeed(json);
		// The page takes precedence when tagging. If both page and category are set, only the page
		// is recorded on the feed.
		if(page != null)
			newsFeed.setPage(page);
		else if(category != null)
			newsFeed.setCategory(category);
		return newsFeed;
	}

	@Override
	protected String getEndpoint() {
		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);
        // page/news is used only when a page is set and no category is. Every other case,
        // including neither being set, calls category/news.
        return (category == null && page != null) ? buildUrl("page/news") : buildUrl("category/news");
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		params.put("top_trending", "1");
		params.put("page_size", "50");
        // ids come from the category first, then the page id, then getDefaultIds(). A page whose
        // id is null also falls back to the default ids.
        if(category != null)
            params.put("ids", category.getCategoryID());
        else
            if(page!=null && page.getId()!=null) {
                params.put("ids", page.getId());
            }else
                params.put("ids", getDefaultIds());
		params.put("fields", "disable_all_filters");
		return params;
	}

}
