/*
 * Maps an offer's numeric type to a constant, with Unknown as the fallback.
 */
package com.elririo.model.store;
/**
 * Kind of an offer. The value is the offer's numeric "offer_type".
 */
public enum OfferType {
	Unknown(-1),
	Coupon(0),
	Promotion(1),
	Ticket(2),
	Voucher(3);

	private final int value;

	private OfferType(int value) {
		this.value = value;
	}

	/**
	 * Unmatched values give Unknown.
	 */
	public static OfferType fromValue(int value) {
		// Linear scan over the values; fromValue(2) gives Ticket, while fromValue(7) matches
		// nothing and gives Unknown.
		for (OfferType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return Unknown;
	}
}
