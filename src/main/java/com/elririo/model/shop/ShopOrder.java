/*
 * Read-only view of an order: its amounts, coupons, gift cards, payment methods, shipping address
 * and shipping method.
 */
package com.elririo.model.shop;

import java.io.Serializable;
import java.util.List;

public interface ShopOrder extends Serializable {
    String getOrderId();

    double getTotal();

    double getSubtotal();

    double getDiscount();

    double getShippingFee();

    double getTax();

    List<ShopCoupon> getCoupons();

    List<ShopGiftCard> getGiftCards();

    List<PaymentMethod> getPaymentMethods();

    Address getShippingAddress();

    ShopShippingMethod getShippingMethod();
}
