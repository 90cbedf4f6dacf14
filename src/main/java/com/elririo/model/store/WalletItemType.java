/*
 * Maps wallet item kinds to the strings the API uses, both for reading an item's "type" and for
 * building the wallet's "types" filter.
 */
package com.elririo.model.store;
/**
 * Kind of a wallet item (order). The api value is the item's "type" and the wallet's "types" filter.
 */
public enum WalletItemType {
	Ticket("ticket"),
	GiftCard("giftcard"),
	CashVoucher("cashvoucher"),
	NSOffer("nsoffer"),
	Unknown("");

	private final String apiValue;

	private WalletItemType(String apiValue) {
		this.apiValue = apiValue;
	}

	/**
	 * Unknown's value is "", so callers should not send it as a filter.
	 */
	public String getApiValue() {
		return apiValue;
	}

	/**
	 * Case-insensitive; null, empty or unmatched text gives Unknown.
	 */
	public static WalletItemType fromString(String value) {
		for (WalletItemType type : values()) {
			// Unknown is skipped, so it is only reached as the fallback; "GIFTCARD" gives
			// GiftCard, and null gives Unknown because equalsIgnoreCase(null) is false.
			if (type != Unknown && type.apiValue.equalsIgnoreCase(value)) {
				return type;
			}
		}
		return Unknown;
	}
}
