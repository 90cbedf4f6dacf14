/*
 * Declares a purchase. Its getters describe what is bought (offer or product, quantity, total,
 * page, store), and its setters record values such as the order id, ticket id and validation code.
 * The remaining setters fill in the receiver account, the notification URL and the
 * purchase-and-transfer flag.
 */
package com.elririo.model.store;

import java.io.Serializable;

/**
 * A purchase of an offer or product: what is bought, and what the server answers.
 */
public interface Transaction extends Serializable {

	String getId();

	String getOrderId();

	String getOfferId();

	String getProductId();

	String getPageId();

	String getStoreId();

	String getMessageId();

	String getPayKey();

	int getQuantity();

	double getTotal();

	void setOrderId(String orderId);

	void setTicketId(String ticketId);

	void setValidationCode(String validationCode);

	void setReceiverAccount(String receiverAccount);

	void setIpnNotificationUrl(String url);

	/**
	 * Marks a purchase whose result goes to another user.
	 */
	void setPurchaseAndTransfer(boolean purchaseAndTransfer);
}
