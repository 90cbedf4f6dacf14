package com.elririo.model;

/**
 * The messages of an inbox list.
 */
public interface MessageList {

	int getCount();

	boolean remove(Message message);
}
