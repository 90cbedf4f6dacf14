/*
 * Declares a physical store location: its address parts, contact data, coordinates and opening
 * hours. The position comes both as latitude and longitude doubles and as a Google Maps GeoPoint.
 */
package com.elririo.model.store;
import com.google.android.maps.GeoPoint;

import java.io.Serializable;
import java.util.List;

/**
 * A physical store location with contact data and opening hours (ShopImpl).
 */
public interface Shop extends Serializable {

	String getCity();

	String getState();

	String getZipCode();

	String getCountry();

	String getPhoneNum();

	/**
	 * getShopId, getStoreId and getId are three distinct identifiers; don't assume they are
	 * interchangeable.
	 */
	long getShopId();

	long getStoreId();

	String getId();

	String getShopName();

	String getStreet();

	double getLatitude();

	double getLongitude();

	String getEmail();

	String getFormattedAddress();

	/**
	 * GeoPoint is the Google Maps add-on type and holds the same position as getLatitude and
	 * getLongitude.
	 */
	GeoPoint getGeoPoint();

	List<ShopHoursProperty> getShopHours();
}
