package com.elririo.model.store;

/**
 * A transfer of part of an order's quantity to another user.
 */
public interface Gift {

	int getQuantity();
}
