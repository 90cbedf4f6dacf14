/*
 * Base for store items and offers: populateFromJson calls readJson, which subclasses override to
 * read their own fields on top of these shared ones. Ids, name, descriptions, url, the used-by
 * value, discount code and images come from JSON, while language arrives only through
 * propagateLanguage, and the store and page ids can be replaced later by their setters, as
 * StoreCategoryImpl does when it pushes ids down its tree.
 */
package com.elririo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields that store items and offers share: store, name, descriptions, images, url and the
 * used-by time. populateFromJson runs readJson, which subclasses extend.
 */
abstract class StoreItemBaseImpl implements Serializable {

	private static final long serialVersionUID = 4632817164310954102L;

	/**
	 * Product type names of items a store shows (StoreItemImpl.isDisplayable).
	 */
	static final String[] DISPLAYABLE_TYPE_NAMES = new String[] { "Content-Gallery", "Page-Recommended", "Digital-Ticket" };

	/**
	 * Product type ids of items a store shows when the item has no type name: audio 7, video 9,
	 * campaign 10, digital ticket 11, gallery 12 and link 14 (see StoreCategoryAdapter).
	 */
	static final int[] DISPLAYABLE_TYPE_IDS = new int[] { 7, 9, 10, 11, 12, 14 };

	protected String storeID;
	protected String pageID;
	protected String name;
	protected String shortDescription;
	protected String description;
	protected String url;
	/**
	 * Read with optLong, so a missing "used_by" gives 0.
	 */
	protected long usedBy;
	/**
	 * Not read by readJson; it stays null until propagateLanguage is called.
	 */
	protected String language;
	protected String discountCode;
	protected List<ImageSource> imageSources = new ArrayList<ImageSource>();

	StoreItemBaseImpl() {
	}

	void populateFromJson(JSONObject json) {
		// Goes through readJson so that a subclass override runs; an override that skips
		// super.readJson leaves the shared fields unset.
		readJson(json);
	}

	/**
	 * Images are replaced, not appended; entries that are not objects are skipped.
	 */
	void readJson(JSONObject json) {
		// Missing string keys give empty strings through optString, so these fields are non-null
		// after this runs.
		storeID = json.optString("store_id");
		pageID = json.optString("page_id");
		name = json.optString("name");
		shortDescription = json.optString("short_description");
		description = json.optString("description");
		url = json.optString("url");
		usedBy = json.optLong("used_by");
		discountCode = json.optString("discount_code");
		imageSources = new ArrayList<ImageSource>();
		JSONArray images = json.optJSONArray("images");
		if (images != null) {
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.optJSONObject(i);
				if (image != null) {
					// Each image object becomes an ImageSource through ModelFactory.
					imageSources.add(ModelFactory.getInstance().parseImageSource(image));
				}
			}
		}
	}

	public void propagateLanguage(String lang) {
		language = lang;
	}

	public String getStoreId() {
		return storeID;
	}

	public void setStoreId(String storeId) {
		this.storeID = storeId;
	}

	public String getPageId() {
		return pageID;
	}

	public void setPageId(String pageId) {
		this.pageID = pageId;
	}

	public String getName() {
		return name;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getDescription() {
		return description;
	}

	public List<ImageSource> getImageSources() {
		// Returns the live list that readJson last built.
		return imageSources;
	}

	public long getUsedBy() {
		return usedBy;
	}

	public String getDiscountCode() {
		return discountCode;
	}
}
