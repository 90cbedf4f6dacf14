/*
 * Holds one product line of an order, parsed from JSON by populateFromJson: ids, description,
 * image, quantities, prices, discounts, option values and status. Missing numbers default to 0 and
 * missing strings to empty ones. The option list stays null unless the JSON has a non-empty
 * "option_values" array.
 */
package com.elririo.model;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.PlacedOrder.PlacedOrderStatus;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ProductInfoImpl implements ProductInfo {

	private static final long serialVersionUID = -4456462710615669768L;
	
	private String productID;
	private String description;
	private String variationID;
	private long quantity;
	/**
	 * amount is the line total returned by getTotal; unitPrice is the single-item price from
	 * getPrice.
	 */
	private double amount;
	private double unitPrice;
	private long returnQuantity;
	private ImageSourceImpl image;
	@Deprecated
	private String size;
	@Deprecated
	private String color;
	private boolean isReturned;
	
	private double discount;
	private double discountPercentage;
	
	private List<ShopProductOptionValue> optionValues;
	
	private String statusDesc;
	private PlacedOrderStatus status;
	
	@Override
	public String getProductId() {
		return productID;
	}

	void populateFromJson(JSONObject obj) {
		amount = obj.optDouble("amount", 0.0);
		returnQuantity = obj.optLong("return_quantity", 0);
		productID = obj.optString("product_id");
		color = obj.optString("color");
		description = obj.optString("description");
		image = new ImageSourceImpl();
		image.setUrl(obj.optString("image"));
		// The base URL is set only when a shop config is loaded.
		if (AppStateManager.getInstance().getShopConfig() != null) {
			image.setBaseUrl(AppStateManager.getInstance().getShopConfig().getImageBaseUrl());
		}
		quantity = obj.optLong("quantity", 0);
		variationID = obj.optString("variation_id");
		unitPrice = obj.optDouble("unit_price", 0.0);
		size = obj.optString("size");
		discount = obj.optDouble("discount", 0.0);
		discountPercentage = obj.optDouble("discount_percentage", 0.0);
		// "status" is read twice: as a number here, where 1 marks the line as returned, and as a
		// tag for getStatus below. For "status": 1, isReturned is true and the tag "1" is passed
		// to fromTagName.
		if (obj.has("status")) {
			isReturned = obj.optLong("status", 0) == 1;
		} else {
			isReturned = false;
		}
		
		JSONArray array = obj.optJSONArray("option_values");
		// An empty array, like a missing one, leaves optionValues null.
		if (array != null && array.length() > 0) {
			optionValues = new ArrayList<ShopProductOptionValue>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj2 = array.optJSONObject(i);
				ShopProductOptionValueImpl option = new ShopProductOptionValueImpl();
				option.populateFromJson(obj2);
				optionValues.add(option);
			}
		}
		status = PlacedOrderStatus.fromTagName(obj.optString("status"));
		statusDesc = obj.optString("status_description");
	}

	@Override
	public String getVariationId() {
		return variationID;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public ImageSource getImage() {
		return image;
	}

	@Override
	public double getPrice() {
		return unitPrice;
	}

	@Override
	public long getQuantity() {
		return quantity;
	}

	@Override
	public double getTotal() {
		return amount;
	}

	@Override
	public boolean isReturned() {
		return isReturned;
	}

	@Override
	public long getReturnQuantity() {
		return returnQuantity;
	}
	
	@Override
	public List<ShopProductOptionValue> getOptions() {
		return optionValues;
	}

	@Override
	public String getStatusDescription() {
		return statusDesc;
	}

	@Override
	public PlacedOrderStatus getStatus() {
		return status;
	}

}
