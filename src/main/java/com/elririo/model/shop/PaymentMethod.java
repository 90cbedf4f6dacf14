/*
 * Declares the common view of a payment method and the two nested types that name its kind and the
 * sub-types a shop accepts for it. PaymentMethod.Type links the server's type strings to
 * constants, and ShopConfig looks up support and supported types by it.
 */
package com.elririo.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * A way to pay: a shop setting (with its supported card types), a saved method of the user or a
 * payment of an order.
 */
public interface PaymentMethod extends Serializable {
    String getCode();

    String getName();

    /**
     * The text the checkout shows for this method.
     */
    String getDescription();

    Type getMethodType();

    List<SupportedType> getSupportedTypes();

    Address getBillingAddress();

    /**
     * Amount paid with this method on an order, and the change given back.
     */
    double getAmount();

    double getChange();

    /**
     * True when this method cannot pay an order whose total is 0.
     */
    boolean isDisableZeroPurchase();

    /**
     * The kinds of payment method, by their server name.
     */
    enum Type {
        /**
         * Each constant carries the server's spelling, which differs from the Java constant name.
         */
        CreditCard("credit_card"), PayPalExpress("paypal_express");

        private final String typeName;

        Type(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Matches the server name or the constant name, ignoring case; null when neither matches.
         */
        public static Type fromTypeName(String name) {
            // Both spellings are accepted: "paypal_express" and "PAYPALEXPRESS" both give
            // PayPalExpress, while "paypal" gives null.
            for (Type t : values()) {
                // A null name matches nothing and ends in null, because equalsIgnoreCase(null) is
                // false.
                if (t.typeName.equalsIgnoreCase(name) || t.name().equalsIgnoreCase(name)) return t;
            }
            return null;
        }
    }

    /**
     * A sub-type the shop accepts for a method, such as a card brand.
     */
    interface SupportedType extends Serializable {
        /**
         * The code identifies the sub-type, and the display name is what the user sees.
         */
        String getCode();

        String getDisplayName();
    }
}
