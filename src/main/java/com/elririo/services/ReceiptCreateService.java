/*
 * Builds a JSON receipt for the current shopping cart, POSTs it to receipt/create with the session
 * id in the query string, and returns the raw response JSON. The constructor fixes the money
 * figures. buildParams turns them into receipt totals, adds the per-item details from
 * buildOrderDetails and appends a payment block. getEndpoint switches the request to a JSON body,
 * and addRequestHeaders then adds the JSON Content-Type.
 */
package com.elririo.services;

import com.elririo.model.UserInfo;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.model.shop.ShoppingCart;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.model.shop.ShoppingCartManager;
import com.elririo.model.store.Shop;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptCreateService extends CachedApiRequest {

	private double discountRate;
	private double subTotal;
	private double shippingFee;
	private double taxRate;
	private double totalPrice;
	private PaymentMethod paymentMethod;

	/**
	 * discountRate is the share of the price that is paid (0.9 for 10% off); taxRate is a fraction
	 * of the subtotal.
	 */
	public ReceiptCreateService(double discountRate, double subTotal, double shippingFee, double taxRate,
			double totalPrice, PaymentMethod paymentMethod) {
		this.discountRate = discountRate;
		this.subTotal = subTotal;
		this.shippingFee = shippingFee;
		this.taxRate = taxRate;
		this.totalPrice = totalPrice;
		this.paymentMethod = paymentMethod;
	}

	/**
	 * Writes one JSON object per cart item, read from ShoppingCartManager. An absent or empty cart
	 * yields an empty array.
	 */
	private JSONArray buildOrderDetails() {
		JSONArray arr = new JSONArray();
		
		ShoppingCart cart = ShoppingCartManager.getInstance().getCart();
		if (cart!=null && cart.getItemCount() > 0) {
			List<ShoppingCartItem> items = cart.getItems();
			
			for (int i=0; i<items.size(); i++) {
				ShoppingCartItem item = items.get(i);
				ShopProduct product = item.getProduct();
				ShopProductVariant productVariant = item.getVariant();
				
				JSONObject details = new JSONObject();
				// variation_id defaults to the product id and is replaced by the variant id when
				// the item has a variant.
				String variationId = String.valueOf(product.getId());
				if (productVariant!=null) {
					variationId = productVariant.getId();
				}
				try {
					details.put("variation_id", variationId);
					details.put("description", product.getDescription());
					// A variant image is stored as it is, while a product image goes through
					// getUrl. If neither exists, image is sent as an empty string.
					if (productVariant!=null && productVariant.getImages().size()>0) {
						details.put("image", productVariant.getImages().get(0));
					} else if (product.getImages().size()>0) {
						details.put("image", product.getImages().get(0).getUrl());
					}
					if (!details.has("image")) {
						details.put("image", "");
					}
					// Option names are lower-cased in the app locale before matching, so "Color"
					// matches. Options other than color and size are ignored, and missing ones
					// become "default".
					for (int n=0; productVariant!=null && n<productVariant.getOptionValues().size(); n++) {
						ShopProductOptionValue optionValue = productVariant.getOptionValues().get(n);
						if (StringUtils.isNotEmpty(optionValue.getName())) {
							if ("color".equals(optionValue.getName().toLowerCase(SettingsManager.getInstance().getLocale()))) {
								details.put("color", optionValue.getValue());					
							} else if("size".equals(optionValue.getName().toLowerCase(SettingsManager.getInstance().getLocale()))) {
								details.put("size", optionValue.getValue());
							}
						}
					}
					if (!details.has("color")) {
						details.put("color", "default");
					}
					if (!details.has("size")) {
						details.put("size", "default");
					}
					details.put("unit_price", item.getPrice());
					details.put("quantity", item.getQuantity());
					details.put("discount", discountRate);
					// amount is the item subtotal scaled by discountRate. A 20.00 subtotal at 0.9
					// gives 18.00.
					details.put("amount", item.getSubtotal()*discountRate);
					details.put("is_nativeshop_item", 1);
				} catch (Exception e) {
					
				}
				// The object is added even if an exception stopped it partway, so every cart item
				// yields an entry.
				arr.put(details);
			}
			
		}
		
		return arr;
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		return json;
	}
	
	@Override
	protected void addRequestHeaders(HttpRequestBase base) {
		super.addRequestHeaders(base);
		// isSendJson is set in getEndpoint, so this header is only added once getEndpoint has run.
		if (isSendJson()) {
			base.setHeader("Content-Type", "application/json");
		}
	}

	@Override
	protected String getEndpoint() {
		setFromCache(true);
		setHttpMethod(ServiceHttpMethod.Post);
		setSendJson(true);
		UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo!=null) {
			// The token travels in the query string because the body is JSON. Without user info
			// the endpoint is null.
			return buildUrl("receipt/create?token=" + userInfo.getSessionId());
		}
		return null;
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		UserInfo user = AppStateManager.getInstance().getUserInfo();
		
		// The transaction id uses whole seconds, while order_timestamp keeps the milliseconds as a
		// fraction. now = 1,500 ms gives the id suffix 1 and the timestamp 1.5.
		long now = new Date().getTime();
		
		params.put("transaction_id", "Examplestore-u-" + (now/1000));
		params.put("order_type", "ONLINE");
		params.put("order_timestamp", now/1000.0);
		
		params.put("shipping_fee", shippingFee);
		params.put("sub_total", subTotal);
		// discount is the amount taken off: a discountRate of 0.9 on a subTotal of 50 gives 5.0.
		// tax is subTotal*taxRate, so 0.08 on 50 gives 4.0.
		params.put("discount", ((1.0d-discountRate)*subTotal));
		params.put("tax", subTotal*taxRate);
		params.put("total_price", getTotalPrice());
		
		params.put("return_quantity", 0);
		params.put("return_amount", 0);
		params.put("final_price", getTotalPrice());
		
		Shop favoriteStore = user.getFavoriteStore();
		// shop_id is sent only when the user has a favorite store.
		if (favoriteStore!=null) {
			params.put("shop_id", favoriteStore.getId());
		}
		
		params.put("source", 2);
		params.put("order_detail", buildOrderDetails());
		
		JSONObject paymentJson = new JSONObject();
		try {
			paymentJson.put("amount", getTotalPrice());
			paymentJson.put("change", 0);
			// payment_type is set only for the two recognised method types. Any other or missing
			// method leaves it out, while amount and change are still sent.
			if (paymentMethod!=null) {
				if (paymentMethod.getMethodType()==PaymentMethod.Type.PayPalExpress) {
					paymentJson.put("payment_type", "PAYPAL");
				} else if (paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard) {
					paymentJson.put("payment_type", "CREDIT");
				}
			}
		} catch (JSONException e) {
			
		}
		params.put("payment", paymentJson);
		
		return params;
	}

	public double getTotalPrice() {
		return totalPrice;
	}
	
}
