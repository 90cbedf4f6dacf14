/*
 * Enum of inbox message kinds with their wire texts; fromString maps text back to a constant.
 */
package com.elririo.model;

/**
 * Kind of an inbox message. The wire value is the message's "type" text.
 */
public enum MessageType {
	Content("content"),
	Offer("offer"),
	NSOffer("nsoffer"),
	LoyaltyPlan("loyaltyplan"),
	TicketTransfer("tickettransfer");

	private final String value;

	private MessageType(String value) {
		this.value = value;
	}

	/**
	 * Case-insensitive; unknown text gives Content.
	 */
	public static MessageType fromString(String value) {
		for (MessageType type : values()) {
			// equalsIgnoreCase is false for null, so null text reaches the fallback.
			if (type.value.equalsIgnoreCase(value)) {
				return type;
			}
		}
		// The Content fallback makes unknown or null type text read as a plain content message.
		return Content;
	}
}
