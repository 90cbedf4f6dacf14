package com.elririo.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A video of a page.
 */
class VideoImpl implements Video, Serializable {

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
		thumbnailUrl = json.optString("thumbnail_url", imageUrl);
	}

	public String getObjectId() {
		return objectId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public MediaType getMediaType() {
		return MediaType.kMediaVideo;
	}
}
