/*
 * Declares a store catalog item as the UI reads it: descriptive text, images, dates, price,
 * quantities, limits, web-widget settings and its page. The item is itself a StoreNode and carries
 * a child list of further StoreItems. Page id and language can be changed after construction
 * through setPageId and propagateLanguage.
 */
package com.elririo.model.store;
import com.elririo.model.Category;
import com.elririo.model.ImageSource;
import com.elririo.utils.log.ActionItemType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An item of a store catalog, with its children (StoreItemImpl).
 */
public interface StoreItem extends StoreNode, Serializable {

	String getStoreId();

	String getName();

	String getShortDescription();

	String getDescription();

	List<ImageSource> getImageSources();

	String getManufacturerName();

	String getStoreName();

	Date getStartDate();

	Date getEndDate();

	boolean isShareable();

	String getTargetUrl();

	String getActionText();

	Date getCreatedTime();

	long getProductTypeId();

	String getStatus();

	String getProductID();

	/**
	 * Takes a language code and applies it to the item's data.
	 */
	void propagateLanguage(String lang);

	String getCategoryID();

	String getTicketClass();

	/**
	 * These four first-image getters read the first entry of the item's images.
	 */
	String getFirstImageUrl();

	String getFirstImageThumbUrl();

	String getFirstImageId();

	String getFirstImageAltUrl();

	String getUrl();

	double getPriceValue();

	ProductType getProductType();

	/**
	 * Children are typed as StoreItem here, unlike the StoreNode lists of StoreCategory.
	 */
	List<StoreItem> getChildren();

	boolean isTransactable();

	long getQuantity();

	/** How many are left (quantity is the total). */
	long getRemaining();

	List<Category> getRecommendedCategories();

	int getSortOrder();

	boolean isDisplayable();

	int getLimitation();

	String getActiveWebWidgetId();

	int getWebWidgetType();

	/**
	 * When true, the quantity and remaining counts do not limit purchases.
	 */
	boolean isUnlimitedQuantity();

	boolean isTransferable();

	String getPageId();

	void setPageId(String pageId);

	long getUsedBy();

	String getDiscountCode();

	String getIconUrl();

	boolean isDigitalTicket();

	ActionItemType getActionType();

	String getCategoryName();
}
