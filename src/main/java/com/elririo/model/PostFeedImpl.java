/*
 * Builds a feed from JSON: parseFeed reads the "response" object, turns its "top" and "posts"
 * arrays into posts, and groups the posts by formatted creation day after an optional trending
 * group. getGroups returns the list built by the latest parseFeed that found a "response"; before
 * that it is null. Page and category are set only through the setters.
 */
package com.elririo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.elririo.utils.DateFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

class PostFeedImpl implements PostFeed {

	private Category category;
	private Page page;
	private List<PostGroup> groups;
	
	public PostFeedImpl() {
	}

	@Override
	public Page getPage() {
		return page;
	}

	/**
	 * A null array gives an empty list, and elements that are not JSON objects are skipped.
	 */
	List<Post> parsePosts(JSONArray posts) {
		List<Post> rv = new ArrayList<Post>();

		for (int i=0; posts != null && i<posts.length(); i++) {
			JSONObject postDetail = posts.optJSONObject(i);
			if (postDetail != null) {
				Post post = new PostImpl(postDetail);
				rv.add(post);
			}
		}

		return rv;
	}
	
	
	@Override
	public void setCategory(Category category) {
		this.category = category;
	}

	@Override
	public void setPage(Page page) {
		this.page = page;
	}

	void parseFeed(JSONObject feedObject) {
		JSONObject response = feedObject.optJSONObject("response");
		if (response != null) {				
			List<Post> posts = parsePosts(response.optJSONArray("posts"));
			List<Post> top = parsePosts(response.optJSONArray("top"));
			// Only the dated posts are sorted newest first; top posts keep their array order.
			Collections.sort(posts, new PostDateComparator(PostFeedImpl.this));
			groups = new ArrayList<PostGroup>();

			// The "Top Trending" group, when present, always comes first, ahead of the day groups.
			if (top.size() > 0) {
				PostGroupImpl group = new PostGroupImpl("Top Trending", true);
				group.setPosts(top);				
				groups.add(group);
			}

			Map<String, PostGroup> map = new HashMap<String, PostGroup>();
			for (Post post : posts) {
				String day = DateFormatter.format(post.getCreatedTime());
				if (day == null) {
					day = "";
				}

				PostGroup group = map.get(day);
				if (group == null) {
					group = new PostGroupImpl(day, false);
					map.put(day, group);
					groups.add(group);
				}
				
				group.getPosts().add(post);
			}
		}
	}
	
	@Override
	public List<PostGroup> getGroups() {
		return groups;
	}

}
