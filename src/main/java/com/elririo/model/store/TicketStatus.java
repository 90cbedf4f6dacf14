/*
 * Turns an order's status text into a ticket status, falling back to Unknown.
 */
package com.elririo.model.store;
/**
 * Status of a wallet ticket. The wire value is the order's "status" text.
 */
public enum TicketStatus {
	Unknown("");

	private final String value;

	private TicketStatus(String value) {
		this.value = value;
	}

	/**
	 * Case-insensitive; unmatched text gives Unknown.
	 */
	public static TicketStatus fromString(String value) {
		// Comparison ignores case; a null argument matches nothing, because equalsIgnoreCase(null)
		// is false, and so gives Unknown.
		for (TicketStatus status : values()) {
			if (status.value.equalsIgnoreCase(value)) {
				return status;
			}
		}
		return Unknown;
	}
}
