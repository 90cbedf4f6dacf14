/*
 * Declares the type of a store item as a numeric id and a name.
 */
package com.elririo.model.store;

import java.io.Serializable;

/**
 * Type of a store item: id and name (e.g. "Digital-Ticket").
 */
public interface ProductType extends Serializable {

	long getId();

	String getName();
}
