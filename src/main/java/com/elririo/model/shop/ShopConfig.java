/*
 * Declares the shop settings the server sends. Payment support and the supported sub-types are
 * looked up by PaymentMethod.Type, which ties this config to the payment-method model.
 */
package com.elririo.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * Shop settings sent by the server (sorting, payment and shipping methods, limits).
 */
public interface ShopConfig extends Serializable {
    List<ShopProductSortOption> getSortOptions();

    /**
     * Answers for a whole kind, such as CreditCard, not for a single card brand.
     */
    boolean supportsPaymentType(PaymentMethod.Type paymentType);

    ShopProductSortOption getDefaultSortOption();

    /**
     * Gives the accepted sub-types of one kind, such as card brands for CreditCard.
     */
    List<PaymentMethod.SupportedType> getSupportedTypes(PaymentMethod.Type paymentType);

    boolean isPaymentProfileSupported();

    boolean isAlertHostedCommerce();

    boolean isImageResizeEnabled();

    long getDefaultProductItemQuantity();

    /**
     * Base that relative product image URLs are resolved against.
     */
    String getImageBaseUrl();
}
