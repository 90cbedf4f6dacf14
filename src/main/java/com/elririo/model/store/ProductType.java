package com.elririo.model.store;

/**
 * Type of a store item: id and name (e.g. "Digital-Ticket").
 */
public interface ProductType {

	long getId();

	String getName();
}
