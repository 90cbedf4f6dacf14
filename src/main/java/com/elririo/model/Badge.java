package com.elririo.model;

/**
 * A badge a page awards, unlocked with a pin code.
 */
public interface Badge {

	String getId();
}
