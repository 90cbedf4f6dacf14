/*
 * Contract for a place: name, address, city, country and coordinates.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * Where an event takes place; coordinates are NaN while unknown.
 */
public interface Venue extends Serializable {

	String getName();

	String getAddress();

	String getCity();

	String getCountry();

	double getLatitude();

	double getLongitude();
}
