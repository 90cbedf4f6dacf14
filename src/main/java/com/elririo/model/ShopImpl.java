/*
 * Shop location and contact data parsed from JSON, with opening hours as a list of hour entries.
 * Getters return the parsed values, and getFormattedAddress and getGeoPoint derive display text
 * and a map point from them. setStoreId lets a caller supply a store id that the shop JSON lacked.
 */
package com.elririo.model;

import com.elririo.model.store.Shop;
import com.elririo.model.store.ShopHoursProperty;
import com.elririo.utils.StringUtils;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopImpl implements Shop {

	private static final long serialVersionUID = 2810416559488333816L;
	
	private long shopId;
	private long storeId;
	private String id;
	private String shopName;
	private String street;
	private String city;
	private String state;
	private String zipCode;
	private String country;
	private double latitude;
	private double longitude;
	private String phoneNum;
	private String email;
	private String operationTime;
	
	private List<ShopHoursProperty> shopHours;
	
	ShopImpl() {
		
	}
	
	void populateFromJson(JSONObject obj) {
		id = obj.optString("id");
		shopId = obj.optLong("shop_id");
		storeId = obj.optLong("store_id");
		
		street = obj.optString("address");
		city = obj.optString("city");
		country = obj.optString("country");
		// optDouble without a default gives NaN for a missing or non-numeric value, which
		// getGeoPoint treats as no location.
		latitude = obj.optDouble("latitude");
		longitude = obj.optDouble("longitude");
		shopName = obj.optString("name");
		state = obj.optString("state");
		zipCode = obj.optString("zip_code");
		phoneNum = obj.optString("phone_number");
		operationTime = obj.optString("operation_hour");
		email = obj.optString("email");
		
		// Always a new list, so getShopHours is non-null after parsing; non-object entries are
		// skipped.
		shopHours = new ArrayList<ShopHoursProperty>();
		
		JSONArray array = obj.optJSONArray("hours");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					ShopHoursPropertyImpl itemprops = new ShopHoursPropertyImpl();
					itemprops.populateFromJson(o);
					shopHours.add(itemprops);
				}
			}
		}
	}
	
	@Override
	public String getCity() {
		return city;
	}

	@Override
	public String getState() {
		return state;
	}

	@Override
	public String getZipCode() {
		return zipCode;
	}
	
	@Override
	public String getCountry() {
		return country;
	}

	@Override
	public String getPhoneNum() {
		return phoneNum;
	}

	@Override
	public long getShopId() {
		return shopId;
	}

	@Override
	public long getStoreId() {
		return storeId;
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public String getShopName() {
		return shopName;
	}
	
	@Override
	public String getStreet() {
		return street;
	}
	
	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}
	
	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public String getFormattedAddress() {
		// Street and a newline, then city and ", ", then zip; state and country are left out.
		// Example: "1 Main St", "Springfield", "12345" gives "1 Main St\nSpringfield, 12345". With
		// a city but no zip the text ends in ", ".
		StringBuilder address = new StringBuilder();
		
		if (StringUtils.isNotEmpty(street)) {
			address.append(street);
			address.append("\n");
		}
		
		if (StringUtils.isNotEmpty(city)) {
			address.append(city);
			address.append(", ");
		}
		
		if (StringUtils.isNotEmpty(zipCode)) {
			address.append(zipCode);
		}
		
		return address.toString();
	}
	
	@Override
	public GeoPoint getGeoPoint() {
		GeoPoint point = null;
		
		// Null when either coordinate is NaN; otherwise degrees are scaled to integer
		// microdegrees, truncated toward zero, so 12.5 becomes 12500000.
		if (!Double.isNaN(latitude) && !Double.isNaN(longitude))
			point = new GeoPoint(
					(int)(latitude * 1E6), 
					(int)(longitude * 1E6));
		
		return point;
	}

	/**
	 * PlacedOrderImpl calls this when the store object had no store id of its own.
	 */
	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	@Override
	public List<ShopHoursProperty> getShopHours() {
		return shopHours;
	}
}
