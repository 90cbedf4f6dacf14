package com.elririo.model.shop;

/**
 * A saved or entered credit card.
 */
public interface CreditCard extends PaymentMethod {
}
