/*
 * Media item filled by parseJson or through its setters. getImageUrl chooses between the preview
 * and the thumbnail; the other getters return the stored values unchanged.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A photo, video, link or music item of a post, or a picture picked for the gallery.
 */
class MediaImpl implements Media {

	private static final long serialVersionUID = 1L;

	/**
	 * This default covers media built through setters without a type.
	 */
	private MediaType type = MediaType.kMediaOther;
	private String url;
	private String thumbnailUrl;
	private String previewUrl;
	private String backupUrl;
	private String caption;
	private String description;
	private String source;

	void parseJson(JSONObject json) {
		// Unknown or empty type text maps to kMediaOther, so the type is never null after parsing.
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

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	@Override
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	@Override
	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	/**
	 * The preview picture, else the thumbnail.
	 */
	@Override
	public String getImageUrl() {
		// An empty preview counts as missing: preview "" with thumbnail "t.jpg" gives "t.jpg".
		// Before parsing or setters run, both can be null.
		return previewUrl != null && previewUrl.length() > 0 ? previewUrl : thumbnailUrl;
	}

	@Override
	public String getBackupUrl() {
		return backupUrl;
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
	public String getSource() {
		return source;
	}
}
