/*
 * Read-only view of one feed post: when and by whom it was made, its text fields, comment and like
 * counts, attached media, the linked Facebook object, and flags for text-only, music and deleted
 * posts. getActionType links a post to the ActionItemType of the log utilities.
 */
package com.elririo.model;

import com.elririo.utils.log.ActionItemType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One post of a page's news feed (PostImpl).
 */
public interface Post extends Serializable {

	String getPostId();

	Date getCreatedTime();

	String getActorId();

	String getMessage();

	String getName();

	String getHref();

	String getCaption();

	String getDescription();

	int getCommentsCount();

	int getLikesCount();

	List<Media> getMedia();

	String getFbObjectType();

	String getFbObjectId();

	boolean isTextOnly();

	boolean isMusicPost();

	MediaType getMediaType();

	boolean isDeleted();

	ActionItemType getActionType();
}
