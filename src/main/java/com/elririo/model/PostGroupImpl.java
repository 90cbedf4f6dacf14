/*
 * Holds a title and top flag fixed at construction, and a post list that setPosts replaces.
 */
package com.elririo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts shown under one heading: a day, or the top trending posts.
 */
class PostGroupImpl implements PostGroup {

	private final String title;
	private final boolean isTop;
	/**
	 * Starts empty, so getPosts returns a list even before setPosts is called; setPosts stores the
	 * caller's list itself.
	 */
	private List<Post> posts = new ArrayList<Post>();

	PostGroupImpl(String title, boolean isTop) {
		this.title = title;
		this.isTop = isTop;
	}

	void setPosts(List<Post> posts) {
		this.posts = posts;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public List<Post> getPosts() {
		return posts;
	}
}
