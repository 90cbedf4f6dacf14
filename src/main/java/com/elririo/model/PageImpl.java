/*
 * Holds one page's profile parsed from a JSON response and exposes it through the Page interface.
 * populateFromJson fills the core fields, trying alternative key names for most of them and
 * falling back to defaults. populateFromJson2 runs that and then parseBasicInformation, which adds
 * the badge state and a list and map of labelled text fields. Values stay as parsed until a setter
 * changes them. The object is Serializable, so the parsed collections travel with it.
 */
package com.elririo.model;

import com.elririo.utils.BitmapUtils;
import com.elririo.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class PageImpl implements Page, Serializable {

	private static final long serialVersionUID = -6541536571587288630L;

	/**
	 * Keys read by parseBasicInformation, in this order, which also sets the order of
	 * getBasicInformationList. Underscores become spaces before storing, so "release_date" must be
	 * looked up as "release date".
	 */
	private static final String[] basicInformationKeys = new String[] { 
		"founded", "release_date", "genre", "members", 
		"network", "season", "studio", 
		"hometown", "record_label", "influences", 
		"starring", "directed_by", "written_by", "produced_by",		
		"bio", "website", "products", "company_overview", "mission",
		"schedule", "birthday", "description", "personal_info" };
	
	private String name;
	private String pageID;
	private String logoURL;
	private String userName;
	/**
	 * Stays -1 only until populateFromJson runs; that method always overwrites it, with 0 when
	 * neither "fan_count" nor "likes" is present.
	 */
	private int fanCount = -1;
	private String categoryName;
	/**
	 * Both stay null until parseBasicInformation runs; the list keeps key order and the map holds
	 * the value for each listed key.
	 */
	private List<String> basicInformationList;
	private Map<String, String> basicInformationMap;
	private boolean isSuper;
	private boolean isLiked;
	
	/**
	 * -1 until populateFromJson runs; afterwards 0 when no count key is present.
	 */
	private int albumsCount = -1;
	private int videosCount = -1;
	
	private boolean hasBadge;
	private String badgeID;
	private String pageURL;
	private long lastUpdateTime;
	private String coverImage;
	private boolean hasRecommendation;
	private boolean hasMenu;
	private int menuCount;
	private int productCount;
	private boolean isStore;
	private String referenceId;
	private String sightKey;
	/**
	 * Defaults to true, and populateFromJson keeps true when "is_active" is absent.
	 */
	private boolean isActive = true;
	private long expiresAt;
	
	PageImpl() {
		hasRecommendation = false;
		hasBadge = false;
	}
	
	/**
	 * Parse basic information from the JSON page details response.
	 * 
	 * @param json The JSON object to parse information from.
	 */
	private void parseBasicInformation(JSONObject json) {
		// The badge id is read only when the badge flag is true; otherwise badgeID keeps its
		// previous value, null on a fresh page.
		hasBadge = json.optBoolean("has_badge", false);
		if (hasBadge) {
			badgeID = json.optString("badge_id");
		}
		// New collections on each call, so a second parse replaces the entries rather than
		// appending to them.
		basicInformationList = new ArrayList<String>();
		basicInformationMap = new HashMap<String, String>();		
		for (int i = 0; i < basicInformationKeys.length; i++) {
			String key = basicInformationKeys[i];
			String value = json.optString(key);
			// optString gives an empty string for a missing key, so absent and empty values are
			// both skipped. Example: {"release_date":"1999","genre":""} yields the list ["release
			// date"] and the map {"release date" to "1999"}.
			if (StringUtils.isNotEmpty(value)) {
				if (key.indexOf('_') >= 0) {
					key = key.replace('_', ' ');
				}
				basicInformationList.add(key);
				basicInformationMap.put(key, value);
			}
		}
		// Same cover lookup as in populateFromJson; coverImage changes only when "pic_cover" is an
		// object.
		JSONObject jObject = json.optJSONObject("pic_cover");
		if (jObject != null) {
			coverImage = jObject.optString("source");
		}
	}

	@Override
	public String getPageId() {
		return pageID;
	}
	
	@Override
	public String getBasicInformation(String infoTitle) {
		// Null before parseBasicInformation has run or when the title is not stored; titles use
		// spaces, not underscores.
		return (basicInformationMap == null) ? null : basicInformationMap.get(infoTitle);
	}
	
	void populateFromJson(JSONObject json) {
		// Each block below tries a primary key and falls back to the alternatives only when the
		// earlier one gave an empty string or zero.
		pageID = json.optString("page_id");
		if (StringUtils.isEmpty(pageID)) {
			pageID = json.optString("id");
		}
		name = json.optString("name");
		userName = json.optString("username");
		categoryName = json.optString("category_name");
		if (StringUtils.isEmpty(categoryName)) {
			categoryName = json.optString("type");
			if (StringUtils.isEmpty(categoryName)) {
				categoryName = json.optString("category");
			}
		}
		// A real zero in "album_count" also triggers the fallback to "albumsCount"; with neither
		// key the count is 0.
		albumsCount = json.optInt("album_count", 0);
		if (albumsCount == 0) {
			albumsCount = json.optInt("albumsCount", 0);
		}
		videosCount = json.optInt("video_count", 0);
		if (videosCount == 0) {
			videosCount = json.optInt("videosCount", 0);
		}
		// Either spelling set to true wins; with both absent the flag is false.
		isSuper = json.optBoolean("isSuper", false);
		if (!isSuper) {
			isSuper = json.optBoolean("is_super");
		}
		isLiked = json.optBoolean("isLiked", false);
		if (!isLiked) {
			isLiked = json.optBoolean("is_liked");
		}
		hasRecommendation = json.optBoolean("has_recommendation", false);
		logoURL = json.optString("pic");
		if (StringUtils.isEmpty(logoURL)) {
			logoURL = json.optString("picture");
		}
		
		// has() picks the source, so a present "fan_count" is used even when it is not a number
		// (optInt then gives 0), and "likes" is ignored.
		if (json.has("fan_count")) {
			fanCount =  json.optInt("fan_count");
		} else {
			fanCount = json.optInt("likes");
		}
		pageURL = json.optString("page_url");
		if (StringUtils.isEmpty(pageURL)) {
			pageURL = json.optString("link");
		}
		// Builds a URL from a fixed base and the page id only when both URL keys are empty and an
		// id exists.
		if (StringUtils.isEmpty(pageURL) && StringUtils.isNotEmpty(pageID)) {
			pageURL = "https://www.facebook.com/" + pageID;
		}
		// If the response has no update time, the current time is used as the last update time.
		lastUpdateTime = json.optLong("content_update_time", System.currentTimeMillis());
		hasMenu = json.optBoolean("has_menu", false);
		menuCount = json.optInt("menu_count", 0);
		productCount = json.optInt("product_count", 0);
		// The current isStore is the default, so a value from setStore or an earlier parse
		// survives when "has_store" is missing.
		isStore = json.optBoolean("has_store", isStore);
		sightKey = json.optString("sight_key");
		isActive = json.optBoolean("is_active", true);
		expiresAt = json.optLong("expires_at", 0);
		// coverImage changes only when "pic_cover" is an object; otherwise the previous value is
		// kept.
		JSONObject jObject = json.optJSONObject("pic_cover");
		if (jObject != null) {
			coverImage = jObject.optString("source");
		}
	}
	
	@Override
	public boolean isSuper() {
		return isSuper;
	}
	
	@Override
	public void setSuper(boolean isSuper) {
		this.isSuper = isSuper;
	}

	@Override
	public String getPageURL() {
		return pageURL;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getFanCount() {
		return fanCount;
	}

	@Override
	public int getAlbumsCount() {
		return albumsCount;
	}

	@Override
	public int getVideosCount() {
		return videosCount;
	}

	@Override
	public String getCategoryName() {
		return categoryName;
	}

	@Override
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	@Override
	public List<String> getBasicInformationList() {
		// Never returns null: before parsing it creates and keeps an empty list. The returned list
		// is the field itself, so changes made by a caller change this page.
		if (basicInformationList == null) {
			basicInformationList = new ArrayList<String>();
		}
		return basicInformationList;
	}

	@Override
	public String getEncodedPageId() {
		return BitmapUtils.encode(pageID);
	}
	
	@Override
	public boolean hasBadge() {
		return hasBadge;
	}
	
	@Override
	public String getBadgeID() {
		return badgeID;
	}

	void populateFromJson2(JSONObject json) {
		// The core parse runs first, then badge state and basic information, which
		// populateFromJson alone leaves untouched.
		populateFromJson(json);
		parseBasicInformation(json);
	}

	@Override
	public String getCoverImage() {
		return coverImage;
	}
	
	@Override
	public String getId() {
		// Returns the encoded form from getEncodedPageId, not the raw pageID that getPageId gives.
		return getEncodedPageId();
	}
	
	public void setPageID(String pageID) {
		this.pageID = pageID;
	}

	@Override
	public String getLogoUrl() {
		return logoURL;
	}

	@Override
	public String getAuthor() {
		return userName;
	}

	@Override
	public boolean hasMenu() {
		return hasMenu;
	}

	@Override
	public int getMenuCount() {
		return menuCount;
	}

	@Override
	public int getProductCount() {
		return productCount;
	}

	@Override
	public boolean hasStore() {
		return isStore;
	}

	@Override
	public void setStore(boolean isStore) {
		this.isStore = isStore;
	}

	@Override
	public String getReferenceId() {
		return referenceId;
	}

	@Override
	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	@Override
	public String getSightKey() {
		return sightKey;
	}

	/**
	 * The page as the page store holds it; offers keep it to check that their store is active.
	 */
	@Override
	public Page getStorePage() {
		return this;
	}

	@Override
	public boolean isActive() {
		return isActive;
	}

	/**
	 * -1 marks an expired store page; 0 when the JSON has no "expires_at".
	 */
	@Override
	public long getExpiresAt() {
		return expiresAt;
	}
}
