package com.elririo.model.store;

/**
 * A purchase of an offer or product, built before it is sent.
 */
public interface Transaction {

	String getId();
}
