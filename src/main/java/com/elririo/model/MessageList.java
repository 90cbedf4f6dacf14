/*
 * Iterable message list with a count, which also allows removing a message.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * The messages of an inbox list, in list order.
 */
public interface MessageList extends Iterable<Message>, Serializable {

	int getCount();

	boolean remove(Message message);
}
