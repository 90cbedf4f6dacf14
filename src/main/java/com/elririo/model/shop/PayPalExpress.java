package com.elririo.model.shop;

/**
 * A PayPal Express Checkout payment.
 */
public interface PayPalExpress extends PaymentMethod {
}
