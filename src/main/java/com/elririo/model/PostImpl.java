/*
 * Builds a post from one JSON item in the constructor; the getters only return what it stored.
 * Attachment text, media and counts come from nested objects, and each media entry becomes a Media
 * object through ModelFactory. The text-only, music and media-type checks are derived from the
 * media list, and the type checks look only at its first entry.
 */
package com.elririo.model;

import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionItemType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the {@link Post} interface.
 */
class PostImpl implements Post {
	private static final long serialVersionUID = 6727470650620671051L;
	private String postID;
	private String sourceID;
	private Date createdTime;
	private Date modifiedTime;
	private String actorID;
	private String targetID;

	private String message;
	private String name;
	private String caption;
	private String description;
	private String icon;
	private String fbObjectType;
	private String fbObjectID;
	private String href;
	/**
	 * Never null; stays empty when there is no attachment or no media.
	 */
	private List<Media> media = new ArrayList<Media>();

	/**
	 * -1 means the JSON had no "comments" or "likes" object; a present object without "count"
	 * gives 0.
	 */
	private int commentsCount = -1;
	private int likesCount = -1;
	private boolean isDeleted;

	PostImpl(JSONObject jsonItem) {
		// Get the post ID
		postID = jsonItem.optString("post_id");

		// Get the source id
		sourceID = jsonItem.optString("source_id");

		// Get the creation time
		long created = jsonItem.optLong("created_time");
		// Seconds become milliseconds; a missing time gives 0 and so a Date at the epoch, never
		// null.
		createdTime = new Date(created * 1000);

		// Get the modified time
		long modified = jsonItem.optLong("updated_time");
		modifiedTime = new Date(modified * 1000);

		// Get the actor ID
		actorID = jsonItem.optString("actor_id");

		// Get the target ID
		targetID = jsonItem.optString("target_id");

		isDeleted = jsonItem.optBoolean("is_deleted", false);

		// Get post message
		message = jsonItem.optString("message");

		// Check if we have an attachment
		JSONObject attachment = jsonItem.optJSONObject("attachment");
		if (attachment != null) {
			// isNull is true both for a missing key and for JSON null, so either gives an empty
			// string; without an attachment these fields stay null.
			name = attachment.isNull("name") ? "" : attachment.optString("name");
			caption = attachment.isNull("caption") ? "" : attachment.optString("caption");
			description = attachment.isNull("description") ? "" : attachment.optString("description");
			icon = attachment.isNull("icon") ? "" : attachment.optString("icon");
			// These two use plain optString, which gives an empty string for a missing key.
			fbObjectType = attachment.optString("fb_object_type");
			fbObjectID = attachment.optString("fb_object_id");
			href = attachment.isNull("href") ? "" : attachment.optString("href");

			// Get the media list
			JSONArray mediaArray = attachment.optJSONArray("media");
			if (mediaArray != null && mediaArray.length() > 0) {
				for (int idx = 0; idx < mediaArray.length(); idx++) {
					media.add(ModelFactory.getInstance().parseMedia(mediaArray.optJSONObject(idx)));
				}
			}
		}

		// Get the comments count
		JSONObject comments = jsonItem.optJSONObject("comments");
		if (comments != null) {
			commentsCount = comments.optInt("count");
		}

		// Get the likes count
		JSONObject likes = jsonItem.optJSONObject("likes");
		if (likes != null) {
			likesCount = likes.optInt("count");
		}
	}

	@Override
	public String getPostId() {
		return postID;
	}

	@Override
	public Date getCreatedTime() {
		return createdTime;
	}

	@Override
	public String getActorId() {
		return actorID;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getHref() {
		return href;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public int getCommentsCount() {
		return commentsCount;
	}

	@Override
	public int getLikesCount() {
		return likesCount;
	}

	@Override
	public List<Media> getMedia() {
		return media;
	}

	@Override
	public String getFbObjectType() {
		return fbObjectType;
	}

	@Override
	public String getFbObjectId() {
		return fbObjectID;
	}

	@Override
	public boolean isTextOnly() {
		// True only with no media and at least one non-empty attachment text; a link post with an
		// href and no media is text only, while a post with only a message is not, since message
		// is not checked.
		return (media.size() == 0 && (StringUtils.isNotEmpty(name) || StringUtils.isNotEmpty(href) || StringUtils.isNotEmpty(caption) || StringUtils
				.isNotEmpty(description)));
	}

	@Override
	public boolean isMusicPost() {
		boolean isMusic = false;
		if (media.size() != 0) {
			Media mediumObject = media.get(0);
			// Only the first media entry counts, and it needs a non-empty source as well as the
			// music type.
			isMusic = (StringUtils.isNotEmpty(mediumObject.getSource()) && mediumObject.getType() == MediaType.kMediaMusic);
		}
		return isMusic;
	}

	@Override
	public MediaType getMediaType() {
		// kMediaOther when there is no media; otherwise the type of the first entry.
		MediaType type = MediaType.kMediaOther;
		if (media.size() > 0) {
			type = media.get(0).getType();
		}
		return type;
	}

	@Override
	public boolean isDeleted() {
		return isDeleted;
	}

	@Override
	public ActionItemType getActionType() {
		return ActionItemType.News;
	}
}
