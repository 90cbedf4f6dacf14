package com.elririo.model.receipt;

/**
 * A receipt of a placed order.
 */
public interface Receipt {

	String getId();
}
