/*
 * Coupon filled from one JSON entry by parseFromJson, which ShopOrderImpl calls for each element
 * of an order's coupons array; missing discount keys read as 0.
 */
package com.elririo.model.shop;

import org.json.JSONObject;

public class ShopCouponImpl implements ShopCoupon {

	private static final long serialVersionUID = -6023240525787751955L;

	private String couponCode;
	private String discountDesc;
	private double discountApplied;
	private double discountPercent;

	/**
	 * Package-private, so instances come only from this package, as in ShopOrderImpl.
	 */
	ShopCouponImpl() {
	}

	@Override
	public String getCouponCode() {
		return couponCode;
	}

	void parseFromJson(JSONObject json) {
		couponCode = json.optString("coupon_code");
		discountDesc = json.optString("discount_description");
		discountApplied = json.optDouble("discount_applied", 0);
		discountPercent = json.optDouble("discount_percent", 0);
	}

    @Override
    public double getDiscountApplied() {
        return discountApplied;
    }
}
