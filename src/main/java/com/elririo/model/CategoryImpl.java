/*
 * Holds one category's id, name, logo URL and pages, filled from server JSON by loadFromJson or
 * set through the setters.
 */
package com.elririo.model;

import com.elririo.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryImpl implements Category, Serializable {
	
	private static final long serialVersionUID = -458357092482810640L;
	private String name;
	private String categoryID;
	private String logoURL;
	private List<Page> pages;


	CategoryImpl() {
	
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Category#getPages()
	 */
	public List<Page> getPages() {
		// Created on first access, so callers never get null, even before loadFromJson has run.
		if (pages == null) {
			pages = new ArrayList<Page>();
		}
		return pages;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Category#setName(java.lang.String)
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Replaces every field, and response must not be null. Missing keys become empty strings. The
	 * logo URL falls back from iconURL to icon_url. Non-object page entries are skipped, and each
	 * page object is parsed by PageImpl. An empty name becomes "...", so the name is never empty
	 * after loading.
	 */
	void loadFromJson(JSONObject response) {
		categoryID = response.optString("category_id");
		name = response.optString("name");
		logoURL = response.optString("iconURL");
		if (StringUtils.isEmpty(logoURL)) {
			logoURL = response.optString("icon_url");
		}
		pages = new ArrayList<Page>();
		JSONArray pageArray = response.optJSONArray("pages");
		if (pageArray != null) {
			for (int i = 0; i < pageArray.length(); i++) {
				JSONObject pageJSON = pageArray.optJSONObject(i);
				if (pageJSON != null) {
					PageImpl page = new PageImpl();
					page.populateFromJson(pageJSON);
					pages.add(page);
				}
			}
		}
		
		if (StringUtils.isEmpty(name)) {
			name = "...";
		}
		
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Category#getName()
	 */
	public String getName() {
		return name;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Category#setCategoryID(java.lang.String)
	 */
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Category#getCategoryID()
	 */
	public String getCategoryID() {
		return categoryID;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Category#setLogoURL(java.lang.String)
	 */
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Category#getLogoURL()
	 */
	public String getLogoURL() {
		return logoURL;
	}


}
