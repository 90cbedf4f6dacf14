package com.elririo.model.receipt;

import java.io.Serializable;

/**
 * Status of a placed order.
 */
public interface OrderStatus extends Serializable {
}
