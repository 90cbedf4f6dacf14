/*
 * Builds an order from a JSON object in parseFromJson and exposes it through the ShopOrder
 * getters. Amounts default to 0 when their keys are missing. Nested lists and objects are built
 * through ModelFactory, except coupons, which are created directly as ShopCouponImpl. Any nested
 * part absent from the JSON stays null. The list getters create an empty list on first access when
 * parsing left one null, and they hand out the stored list itself, so a caller's additions show up
 * in the order.
 */
package com.elririo.model.shop;

import com.elririo.model.ModelFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopOrderImpl implements ShopOrder {

	private static final long serialVersionUID = 3148418092204150043L;

	private String orderId;
	private double total;
	private double subtotal;
	private double discount;
	private String shippingAddressId;
	private String shippingMethodId;
	private Address shippingAddress;
	private Address billingAddress;
	private ShopShippingMethod shippingMethod;
	private double shippingFee;
	private double tax;
	private double balanceDue;
	private List<ShopCoupon> coupons;
	private List<ShopGiftCard> giftcards;
    private List<PaymentMethod> paymentMethods;

	public ShopOrderImpl() {
	}

	public void parseFromJson(final JSONObject json) {

		orderId = json.optString("order_id");
		total = json.optDouble("total_price", 0d);
		subtotal = json.optDouble("sub_total", 0d);
		discount = json.optDouble("discount", 0d);

		shippingAddressId = json.optString("shipping_address_id");

		shippingMethodId = json.optString("method_id");

		shippingFee = json.optDouble("shipping_fee", 0d);
		tax = json.optDouble("tax", 0d);
		balanceDue = json.optDouble("balance_due", 0);

		JSONArray couponsArray = json.optJSONArray("coupons");
		// A present coupons array replaces the list even when it is empty.
		if (couponsArray != null) {
			coupons = new ArrayList<ShopCoupon>();
			for (int a = 0; a < couponsArray.length(); a++) {
				ShopCouponImpl coup = new ShopCouponImpl();
				coup.parseFromJson(couponsArray.optJSONObject(a));
				coupons.add(coup);
			}
		}

		JSONArray giftCards = json.optJSONArray("gift_cards");
		// Gift cards are read from gift_cards and, only if that key gives no array, from
		// giftcards.
		if (giftCards == null) giftCards = json.optJSONArray("giftcards");

		if (giftCards != null) {
			giftcards = new ArrayList<ShopGiftCard>();

			for (int a = 0; a < giftCards.length(); a++) {
				giftcards.add(ModelFactory.getInstance().parseShopGiftCard(
						giftCards.optJSONObject(a)));
			}
		}

		JSONArray payments = json.optJSONArray("payments");

		// Unlike coupons, an empty payments array leaves the list null; entries the factory
		// returns as null are dropped, so the list can be shorter than the array.
		if (payments != null && payments.length() > 0) {

			paymentMethods = new ArrayList<>();

			for (int a = 0; a < payments.length(); a++) {
				JSONObject object = payments.optJSONObject(a);
				PaymentMethod method = ModelFactory.getInstance().parsePaymentMethod(object);
				if(method != null){
					paymentMethods.add(method);
				}
			}
		}

		JSONObject shipping_address = json.optJSONObject("shipping_address");
		// Addresses and the shipping method are set only when their objects are present; otherwise
		// the fields keep their earlier values, which are null on a fresh order.
		if (shipping_address != null) {
			shippingAddress = ModelFactory.getInstance().parseAddress(
					shipping_address);
		}

		JSONObject billing_address = json.optJSONObject("billing_address");
		if (billing_address != null) {
			billingAddress = ModelFactory.getInstance().parseAddress(
					billing_address);
		}

		JSONObject shipping_method = json.optJSONObject("shipping_method");
		if (shipping_method != null) {
			shippingMethod = ModelFactory.getInstance()
					.parseShopShippingMethod(shipping_method);
		}
	}

	@Override
	public String getOrderId() {
		return orderId;
	}

	@Override
	public double getTotal() {
		return total;
	}

	@Override
	public double getSubtotal() {
		return subtotal;
	}

	@Override
	public double getDiscount() {
		return discount;
	}

	@Override
	public double getShippingFee() {
		return shippingFee;
	}

	@Override
	public double getTax() {
		return tax;
	}

	@Override
	public List<ShopCoupon> getCoupons() {
		// Lazy empty list so callers never get null; later calls return the same instance.
		if (coupons == null) {
			coupons = new ArrayList<ShopCoupon>();
		}
		return coupons;
	}

	@Override
	public List<ShopGiftCard> getGiftCards() {
		if (giftcards == null) {
			giftcards = new ArrayList<ShopGiftCard>();
		}
		return giftcards;
	}

	@Override
	public List<PaymentMethod> getPaymentMethods() {
		if (paymentMethods == null) {
			paymentMethods = new ArrayList<>();
		}
		return paymentMethods;
	}

	@Override
	public Address getShippingAddress() {
		return shippingAddress;
	}

	@Override
	public ShopShippingMethod getShippingMethod() {
		return shippingMethod;
	}
}
