/*
 * Album filled from JSON by parseJson; getTitle returns the name and getSize returns the photo
 * count.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A photo album of a page.
 */
class AlbumImpl implements Album {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String description;
	private String coverUrl;
	private int photoCount;

	/**
	 * Missing keys give empty strings and a photo count of 0.
	 */
	void parseJson(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		description = json.optString("description");
		coverUrl = json.optString("cover_url");
		photoCount = json.optInt("photo_count", 0);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Same value as getName.
	 */
	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getCoverUrl() {
		return coverUrl;
	}

	@Override
	public int getPhotoCount() {
		return photoCount;
	}

	/**
	 * Same value as getPhotoCount.
	 */
	@Override
	public int getSize() {
		return photoCount;
	}
}
