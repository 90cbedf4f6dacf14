/*
 * Parses a placed shop order from JSON on top of the base shop order fields. It adds the receipt
 * number, timestamp, shop, type and status, status history, ordered products and related original
 * orders. parseFromJson must run before the getters return data; objects and lists it does not
 * find stay null, except the status history, which is always a list. Nested shop, status and
 * product objects are built by their own populate methods, and original orders are parsed
 * recursively by this same class.
 */
package com.elririo.model;

import com.elririo.model.receipt.OrderStatus;
import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.PlacedOrder.OrderType;
import com.elririo.model.shop.PlacedOrder.PlacedOrderStatus;
import com.elririo.model.shop.ShopOrderImpl;
import com.elririo.model.store.Shop;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlacedOrderImpl extends ShopOrderImpl implements PlacedOrder {

	private static final long serialVersionUID = 300990959276467949L;
	
	private String transactionID;
	private String orderId;
	private ShopImpl shop;
	private Date orderTimestamp;
	private OrderType orderType;
	private PlacedOrderStatus orderStatus;
	private String orderStatusDesc;
	private List<OrderStatus> orderStatusHistory;
	private List<ProductInfo> products;
	private ImageSourceImpl productImage;
	private String productName;
	
	private String barcodeUrl;
	private long itemCount;
	private List<PlacedOrder> original;
	private String discountDesc;
	
	@Override
	public String getOrderNumber() {
		// The order number is the "receipt_barcode" value, not the order id.
		return transactionID;
	}

	@Override
	public Date getDate() {
		return orderTimestamp;
	}

	@Override
	public List<ProductInfo> getProducts() {
		return products;
	}

	@Override
	public String getDiscountDescription() {
		return discountDesc;
	}

	@Override
	public OrderType getOrderType() {
		return orderType;
	}
	
	@Override
	public PlacedOrderStatus getStatus() {
		return orderStatus;
	}
	
	@Override
	public void parseFromJson(JSONObject obj) {
		super.parseFromJson(obj);
		
		transactionID = obj.optString("receipt_barcode");
		
		if (obj.has("order_timestamp")) {
			long timestamp = obj.optLong("order_timestamp", 0);
			// The timestamp is in seconds and Date takes milliseconds: 1,700 becomes 1,700,000 ms.
			// Without the key the date stays null.
			orderTimestamp = new Date(timestamp * 1000); 
		}
		orderId = obj.optString("id");
		if (orderId == null || orderId.equals("")) {
			orderId = obj.optString("order_id");
		}
		
		if (obj.has("store")) {
			shop = new ShopImpl();
			shop.populateFromJson(obj.optJSONObject("store"));
			
			// A store object without its own id takes the order's top-level "store_id"; with
			// neither, it stays 0.
			if (shop.getStoreId() == 0) {
				shop.setStoreId(obj.optLong("store_id"));
			}
		}
		
		barcodeUrl = obj.optString("barcode");
		// An order counts as one item unless "item_count" says otherwise.
		itemCount = obj.optLong("item_count", 1);
		orderType = OrderType.fromTagName(obj.optString("order_type"));

		orderStatus = PlacedOrderStatus.fromTagName(obj.optString("status"));
		orderStatusDesc = obj.optString("status_description");
		// The "order_status" object is read only when no "status_description" is given, and then
		// it replaces the status taken from "status". The same key is read as an array below;
		// optJSONObject and optJSONArray each return null for the other shape, so only one reading
		// takes effect.
		if (StringUtils.isEmpty(orderStatusDesc)) {
			JSONObject status = obj.optJSONObject("order_status");
			if (status != null) {
				orderStatus = PlacedOrderStatus.fromTagName(status.optString("code"));
				orderStatusDesc = status.optString("description");
			}
		}

		productName = obj.optString("product_name");
		productImage = new ImageSourceImpl();
		productImage.setUrl(obj.optString("product_image"));
		// The base URL is set only when a shop config is loaded; otherwise the image holds only
		// the value given to setUrl.
		if (AppStateManager.getInstance().getShopConfig() != null) {
			productImage.setBaseUrl(AppStateManager.getInstance().getShopConfig().getImageBaseUrl());
		}
		
		JSONArray statusArray = obj.optJSONArray("order_status");
		// Always a list, empty when "order_status" is missing or is an object; non-object entries
		// are skipped.
		orderStatusHistory = new ArrayList<OrderStatus>();
		if (statusArray != null) {
			for (int i = 0; i < statusArray.length(); i++) {
				JSONObject jsonObj = statusArray.optJSONObject(i);
				if (jsonObj != null) {
					OrderStatusImpl status = new OrderStatusImpl();
					status.populateFromJson(jsonObj);
					orderStatusHistory.add(status);
				}
			}
		}
		
		JSONArray detailArray = obj.optJSONArray("order_detail");
		if (detailArray != null) {
			// products stays null when there is no "order_detail" array; non-object entries are
			// skipped.
			products = new ArrayList<ProductInfo>();
			for (int i = 0; i < detailArray.length(); i++) {
				JSONObject jsonObj = detailArray.optJSONObject(i);
				if (jsonObj != null) {
					ProductInfoImpl product = new ProductInfoImpl();
					product.populateFromJson(jsonObj);
					products.add(product);
				}
			}
		}
		
		JSONArray orig = obj.optJSONArray("originals");
		if (orig != null) {
			original = new ArrayList<PlacedOrder>();
			for (int i = 0; i < orig.length(); i++) {
				JSONObject jsonObj = orig.optJSONObject(i);
				if (jsonObj != null) {
					// Each original is parsed as a full placed order by this method, so its own
					// originals are parsed too.
					PlacedOrderImpl order = new PlacedOrderImpl();
					order.parseFromJson(jsonObj);
					original.add(order);
				}
			}
		}
		
		discountDesc = obj.optString("discount_description");
	}

	@Override
	public Shop getShop() {
		return shop;
	}

	@Override
	public String getBarcodeUrl() {
		return barcodeUrl;
	}

	@Override
	public List<PlacedOrder> getRelatedOrders() {
		return original;
	}

	@Override
	public String getOrderId() {
		return orderId;
	}

}
