/*
 * Reads a video from JSON; its media type is always kMediaVideo whatever the data holds.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A video of a page.
 */
class VideoImpl implements Video {

	private static final long serialVersionUID = 1L;

	private String objectId;
	private String title;
	private String summary;
	private String description;
	private String url;
	private String imageUrl;
	private String thumbnailUrl;

	void parseJson(JSONObject json) {
		objectId = json.optString("id");
		title = json.optString("title");
		summary = json.optString("summary");
		description = json.optString("description");
		url = json.optString("url");
		imageUrl = json.optString("image_url");
		// When "thumbnail_url" is absent, the image url read just above is used instead.
		thumbnailUrl = json.optString("thumbnail_url", imageUrl);
	}

	@Override
	public String getObjectId() {
		return objectId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	@Override
	public MediaType getMediaType() {
		// Fixed value; nothing in the JSON changes it.
		return MediaType.kMediaVideo;
	}
}
