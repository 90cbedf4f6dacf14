/*
 * Holds a purchase: the package-private fields are filled by TransactionResult.fromJson from
 * inside this package, while the ticket id, validation code, receiver account, notification url
 * and purchase-and-transfer flag are written only through the setters. Getters expose the first
 * group; the setter-only fields have no getters in this class.
 */
package com.elririo.model;

import com.elririo.model.store.Transaction;

/**
 * A purchase of an offer or product: what was bought where, and how it is paid and delivered.
 */
class TransactionImpl implements Transaction {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private so TransactionResult can fill them directly from JSON.
	 */
	String id;
	String orderId;
	String offerId;
	String productId;
	String pageId;
	String storeId;
	String messageId;
	String payKey;
	int quantity;
	double total;
	/**
	 * Written only by the setters below; no getter in this class reads them.
	 */
	private String ticketId;
	private String validationCode;
	private String receiverAccount;
	private String ipnNotificationUrl;
	private boolean purchaseAndTransfer;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getOrderId() {
		return orderId;
	}

	@Override
	public String getOfferId() {
		return offerId;
	}

	@Override
	public String getProductId() {
		return productId;
	}

	@Override
	public String getPageId() {
		return pageId;
	}

	@Override
	public String getStoreId() {
		return storeId;
	}

	@Override
	public String getMessageId() {
		return messageId;
	}

	@Override
	public String getPayKey() {
		return payKey;
	}

	@Override
	public int getQuantity() {
		return quantity;
	}

	@Override
	public double getTotal() {
		return total;
	}

	@Override
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	@Override
	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}

	@Override
	public void setReceiverAccount(String receiverAccount) {
		this.receiverAccount = receiverAccount;
	}

	@Override
	public void setIpnNotificationUrl(String url) {
		this.ipnNotificationUrl = url;
	}

	@Override
	public void setPurchaseAndTransfer(boolean purchaseAndTransfer) {
		this.purchaseAndTransfer = purchaseAndTransfer;
	}
}
