/*
 * Pairs a heading with the posts listed under it.
 */
package com.elririo.model;

import java.util.List;

/**
 * Posts of a feed shown under one title (a day, or "Top Trending").
 */
public interface PostGroup {

	String getTitle();

	List<Post> getPosts();
}
