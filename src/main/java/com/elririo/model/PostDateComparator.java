/*
 * Orders posts newest first by created time, treating equal times as equal; a post with a null
 * created time makes the comparison throw NullPointerException.
 */
package com.elririo.model;

import java.util.Comparator;

class PostDateComparator implements Comparator {

	final PostFeedImpl outer;
	
	PostDateComparator(PostFeedImpl outer) {
		this.outer = outer;
	}

	public int comparePosts(Post p1, Post p2) {
		int ret = 0;

		if (p1.getCreatedTime().before(p2.getCreatedTime())) {
			ret = 1;
		} else if (p1.getCreatedTime().after(p2.getCreatedTime())) {
			ret = -1;
		}

		return ret;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		Post p1 = (Post)lhs;
		Post p2 = (Post)rhs;
		return comparePosts(p1, p2);
	}
}
