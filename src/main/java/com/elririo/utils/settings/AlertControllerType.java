/*
 * Maps the numeric controller ids found in the skin configuration to named screen types. The ids
 * are not contiguous: 13, 23, 26, 27 and others have no constant. Unknown carries -1, which is
 * also the default the JSON parsers use for a missing id.
 */
package com.elririo.utils.settings;

public enum AlertControllerType {
	Unknown(-1),
	Account(0),
	Inbox(1),
	Vouchers(2),
	Badges(3),
	News(4),
	Events(5),
	Menu(6),
	PageMenu(7),
	Receipts(8),
	Offers(9),
	Archive(10),
	Recycled(11),
	Shop(12),
	Social(14),
	Container(15),
	Linking(16),
	Invite(17),
	QRScanner(18),
	AlbumList(19),
	VideoList(20),
	HiddenPages(21),
	Feedback(22),
	NativeShop(24),
	Stores(25),
	GiftCards(28),
	Loyalty(29),
	Validate(30),
	EditProfile(31),
	Billing(32),
	Shipping(33),
	WebView(34),
	LinkFacebook(35),
	Explore(36),
	Settings(39),
	Rewards(44),
	WebViewWithAuth(54),
	PendingOrders(57),
	Orders(58),
	CompleteOrders(59);

	private int controllerID;

	AlertControllerType(int controllerID) {
		this.controllerID = controllerID;
	}

	/**
	 * Linear scan over all constants. An id with no constant, for example 13, falls through to
	 * Unknown instead of throwing.
	 */
	public static AlertControllerType fromId(int id) {
		for (AlertControllerType act : values())
			if (act.getControllerID() == id)
				return act;
		return Unknown;
	}

	public int getControllerID() {
		return controllerID;
	}
}
