/*
 * Exposes a feed's page and category setters and its grouped posts.
 */
package com.elririo.model;

import java.util.List;

public interface PostFeed {

	Page getPage();

	void setCategory(Category category);

	void setPage(Page page);

	List<PostGroup> getGroups();

}
