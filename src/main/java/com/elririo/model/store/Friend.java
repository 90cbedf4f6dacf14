/*
 * Declares a friend of the user, carrying both its own id and the friend's user id.
 */
package com.elririo.model.store;

import java.io.Serializable;

/**
 * A friend of the user, picked as a gift recipient.
 */
public interface Friend extends Serializable {

	String getId();

	String getName();

	String getUserId();
}
