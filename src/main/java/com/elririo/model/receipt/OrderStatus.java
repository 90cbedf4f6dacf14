package com.elririo.model.receipt;

/**
 * Status of a placed order.
 */
public interface OrderStatus {
}
