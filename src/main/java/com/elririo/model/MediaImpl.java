package com.elririo.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A photo, video, link or music item of a post, or a picture picked for the gallery.
 */
class MediaImpl implements Media, Serializable {

	private static final long serialVersionUID = 1L;

	private MediaType type = MediaType.kMediaOther;
	private String url;
	private String thumbnailUrl;
	private String previewUrl;
	private String backupUrl;
	private String caption;
	private String description;
	private String source;

	void parseJson(JSONObject json) {
		type = MediaType.fromString(json.optString("type"));
		url = json.optString("url");
		thumbnailUrl = json.optString("thumbnail_url");
		previewUrl = json.optString("preview_url");
		backupUrl = json.optString("backup_url");
		caption = json.optString("caption");
		description = json.optString("description");
		source = json.optString("source");
	}

	@Override
	public MediaType getType() {
		return type;
	}

	@Override
	public void setType(MediaType type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	/**
	 * The preview picture, else the thumbnail.
	 */
	public String getImageUrl() {
		return previewUrl != null && previewUrl.length() > 0 ? previewUrl : thumbnailUrl;
	}

	public String getBackupUrl() {
		return backupUrl;
	}

	public String getCaption() {
		return caption;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String getSource() {
		return source;
	}
}
