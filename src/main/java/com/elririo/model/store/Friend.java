package com.elririo.model.store;

/**
 * A friend of the user, picked as a gift recipient.
 */
public interface Friend {

	String getId();

	String getName();

	String getUserId();
}
