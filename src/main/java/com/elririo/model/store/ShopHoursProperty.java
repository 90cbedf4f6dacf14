/*
 * Declares one opening-hours entry, giving a day name, its hours text and a date.
 */
package com.elririo.model.store;

import java.io.Serializable;

/**
 * Opening hours of a shop on one day or date: name (day), value (hours), date.
 */
public interface ShopHoursProperty extends Serializable {

	String getName();

	String getValue();

	String getDate();
}
