/*
 * Declares a store offer as the UI reads it. It combines offer data (limits, prices, discounts,
 * codes, images, type) with the store, page, brand, event and reference offer it relates to. A few
 * setters let callers attach the store, store name and page after the offer is built.
 */
package com.elririo.model.store;
import com.elririo.model.Event;
import com.elririo.model.ImageSource;
import com.elririo.model.NSOfferCodeType;
import com.elririo.model.Page;
import com.elririo.utils.log.ActionItemType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An offer (coupon, promotion, ticket, voucher) of a store (OfferImpl).
 */
public interface Offer extends Serializable {

	String getStoreId();

	String getName();

	String getShortDescription();

	String getDescription();

	List<ImageSource> getImageSources();

	/**
	 * getLimitation, getUserLimitRemaining and getRemaining are separate counts; check
	 * isUnlimitedQuantity before relying on them.
	 */
	long getLimitation();

	long getUserLimitRemaining();

	boolean isShareable();

	int getCouponCodeType();

	long getAvailablePeriod();

	boolean isNSOffer();

	NSOfferCodeType getNsOfferCodeType();

	void geocodeVenue();

	/**
	 * Store id and name can be set after construction, for offers whose JSON lacks them.
	 */
	void setStoreId(String storeId);

	StoreItem getItem();

	void setStoreName(String storeName);

	String getStoreName();

	String getOfferID();

	Date getEndDate();

	String getDiscountAmount();

	long getRemaining();

	double getPriceValue();

	String getImageUrl();

	String getThumbnailUrl();

	String getImageLargeUrl();

	String getImageMediumUrl();

	boolean isUnlimitedQuantity();

	/**
	 * getOfferType gives the enum, while getType is a separate int.
	 */
	OfferType getOfferType();

	String getFinePrint();

	Event getEvent();

	String getFreeMessage();

	boolean isTransferrable();

	String getTicketClass();

	/** A note shown beside a ticket's price. */
	String getNote();

	int getType();

	String getDisplayMessage();

	String getCouponTitle();

	/** The price before any discount, as the server writes it. */
	String getOriginalPriceText();

	String getPageId();

	/**
	 * The page can be attached by id here or as an object through setPage.
	 */
	void setPageId(String pageId);

	String getDiscountCode();

	String getDiscountText();

	boolean useSummary();

	boolean isTextOnly();

	Offer getReferenceOffer();

	Page getBrand();

	ActionItemType getActionType();

	int getDiscountType();

	boolean isClaim();

	void setPage(Page page);

	Page getPage();

	double getSavings();
}
