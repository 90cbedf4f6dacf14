package com.elririo.model;

/**
 * Where an event takes place.
 */
public interface Venue {

	String getName();
}
