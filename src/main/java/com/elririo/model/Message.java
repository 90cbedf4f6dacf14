/*
 * Inbox message view: the id and type; content, an offer or an order; the created and sent dates;
 * the source; the in-store and read flags; the body; and a personal note.
 */
package com.elririo.model;

import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;

import java.io.Serializable;
import java.util.Date;

/**
 * An inbox message: content, an offer, or a transferred order.
 */
public interface Message extends Serializable {

	String getMessageId();

	MessageType getMessageType();

	MessageContent getContent();

	Offer getOffer();

	Order getOrder();

	Date getCreatedDate();

	Date getSentDate();

	String getSourceName();

	boolean isInStore();

	boolean isRead();

	String getBody();

	String getPersonalMessage();
}
