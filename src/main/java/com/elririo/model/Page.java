/*
 * Read-side contract for a page: its ids, URL, name, logo and cover, fan, album, video, menu and
 * product counts, badge and store details, and whether it is active and when it expires. A few
 * setters let callers change the super flag, category name, store flag and reference id after
 * loading. getStorePage returns another Page, so one page can point to the page of its store.
 */
package com.elririo.model;

import java.io.Serializable;
import java.util.List;

/**
 * A brand page: name, logo, counts, badge and basic information (PageImpl).
 */
public interface Page extends Serializable {

	String getPageId();

	/**
	 * Takes the title of one basic-information entry; getBasicInformationList gives all of them.
	 */
	String getBasicInformation(String infoTitle);

	boolean isSuper();

	void setSuper(boolean isSuper);

	String getPageURL();

	String getName();

	int getFanCount();

	int getAlbumsCount();

	int getVideosCount();

	String getCategoryName();

	void setCategoryName(String categoryName);

	List<String> getBasicInformationList();

	String getEncodedPageId();

	boolean hasBadge();

	String getBadgeID();

	String getCoverImage();

	String getId();

	String getLogoUrl();

	String getAuthor();

	boolean hasMenu();

	int getMenuCount();

	int getProductCount();

	boolean hasStore();

	void setStore(boolean isStore);

	String getReferenceId();

	void setReferenceId(String referenceId);

	String getSightKey();

	Page getStorePage();

	boolean isActive();

	long getExpiresAt();
}
