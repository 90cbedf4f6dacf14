package com.elririo.model;

/**
 * A circular region that triggers actions when entered.
 */
public interface Geofence {

	String getId();
}
