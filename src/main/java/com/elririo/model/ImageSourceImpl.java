/*
 * Keeps an image's URLs as read from JSON or set by package code, and resolves them each time they
 * are read. An empty value falls back, and a relative one gets the base URL in front of it. getUrl
 * is the end of every fallback chain: the size getters fall back to it, and medium and large try
 * the grid URL first. Equality and hashing use the resolved main URL.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * An image and its size variants. A relative URL is resolved against the base URL (the shop's
 * image base); a missing variant falls back to the main URL.
 */
public class ImageSourceImpl implements ImageSource {

	private static final long serialVersionUID = 1L;

	private String url;
	/**
	 * Filled only through setBaseUrl; until then URLs are returned as stored.
	 */
	private String baseUrl;
	/**
	 * parseJson does not fill this; only setGridUrl does, and it backs the medium and large URLs.
	 */
	private String gridUrl;
	private String thumbnailUrl;
	private String smallUrl;
	private String mediumUrl;
	private String largeUrl;
	private String originalUrl;

	void parseJson(JSONObject json) {
		url = json.optString("url");
		thumbnailUrl = json.optString("thumbnail_url");
		smallUrl = json.optString("small_url");
		mediumUrl = json.optString("medium_url");
		largeUrl = json.optString("large_url");
		originalUrl = json.optString("original_url");
	}

	void setUrl(String url) {
		this.url = url;
	}

	void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	void setGridUrl(String gridUrl) {
		this.gridUrl = gridUrl;
	}

	void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	private String resolve(String u) {
		if (isEmpty(u)) return "";
		if (isEmpty(baseUrl) || u.contains("://")) return u;
		return baseUrl.endsWith("/") || u.startsWith("/") ? baseUrl + u : baseUrl + "/" + u;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * An empty variant falls back to the resolved main URL, which is itself "" when both url and
	 * originalUrl are empty.
	 */
	private String orUrl(String u) {
		return isEmpty(u) ? getUrl() : resolve(u);
	}

	/**
	 * The main URL, else the original one.
	 */
	@Override
	public String getUrl() {
		// Never null, because resolve maps null or empty input to "".
		return resolve(isEmpty(url) ? originalUrl : url);
	}

	@Override
	public String getThumbnailUrl() {
		return orUrl(thumbnailUrl);
	}

	@Override
	public String getSmallUrl() {
		return orUrl(smallUrl);
	}

	@Override
	public String getMediumUrl() {
		// Tries medium, then the grid URL, then the main URL.
		return orUrl(isEmpty(mediumUrl) ? gridUrl : mediumUrl);
	}

	@Override
	public String getLargeUrl() {
		// Tries large, then the grid URL, then the main URL.
		return orUrl(isEmpty(largeUrl) ? gridUrl : largeUrl);
	}

	@Override
	public String getOriginalUrl() {
		return orUrl(originalUrl);
	}

	/**
	 * Equal when the resolved main URLs are equal, so image sets drop duplicates.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ImageSourceImpl && getUrl().equals(((ImageSourceImpl) o).getUrl());
	}

	@Override
	public int hashCode() {
		// getUrl never returns null, so hashing cannot throw.
		return getUrl().hashCode();
	}
}
