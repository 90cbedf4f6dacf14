/*
 * Lists the checkout details a validation pass can require: payment method, shipping address and
 * shipping method.
 */
package com.elririo.ui.activity;

enum PaymentInfo {
    PaymentMethod,
    ShippingAddress,
    ShippingMethod
}
