/*
 * Declares the PayPal Express payment; of its three PayPal values, only the payer id can be
 * changed after creation.
 */
package com.elririo.model.shop;

/**
 * A PayPal Express Checkout payment: the token the server got from PayPal, and the payer id PayPal
 * hands back to the return URL.
 */
public interface PayPalExpress extends PaymentMethod {
    String getPaypalToken();

    String getPayerId();

    void setPayerId(String payerId);

    String getPaypalAccount();
}
