package com.elririo.model;

/**
 * An inbox message: content, offer or order.
 */
public interface Message {

	String getId();
}
