/*
 * Badge filled once from JSON by parseJson and read through getters.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A badge the user can earn on a page, with its pincode and images.
 */
class BadgeImpl implements Badge {

	private static final long serialVersionUID = 1L;

	/**
	 * id and badgeId are read from separate keys, "id" and "badge_id", and are kept apart.
	 */
	private String id;
	private String badgeId;
	private String pageId;
	private String imageUrl;
	private String backgroundUrl;
	private String pincode;

	/**
	 * A missing key leaves an empty string, not null, because optString defaults to empty.
	 */
	void parseJson(JSONObject json) {
		id = json.optString("id");
		badgeId = json.optString("badge_id");
		pageId = json.optString("page_id");
		imageUrl = json.optString("image_url");
		backgroundUrl = json.optString("background_url");
		// Read as text, so a quoted value such as "0042" keeps its leading zeros.
		pincode = json.optString("pincode");
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getBadgeId() {
		return badgeId;
	}

	@Override
	public String getPageId() {
		return pageId;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	@Override
	public String getPincode() {
		return pincode;
	}
}
