package com.elririo.model.store;

/**
 * Opening hours of a shop for one day or date.
 */
public interface ShopHoursProperty {

	String getName();

	String getValue();
}
