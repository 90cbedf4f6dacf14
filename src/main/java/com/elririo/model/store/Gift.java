/*
 * Declares a gift of part of an order, exposing only how many units it moves.
 */
package com.elririo.model.store;

import java.io.Serializable;

/**
 * A transfer of part of an order's quantity to another user.
 */
public interface Gift extends Serializable {

	int getQuantity();
}
