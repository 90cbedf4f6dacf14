/*
 * Enumerates what kind of item a logged action concerns. Each constant carries a fixed integer
 * code, which ActionRecord.toJson writes as the first field of a record.
 */
package com.elririo.utils.log;

public enum ActionItemType {
	Unknown (-1),
	User(0),
	News(1),
	Event(2),
	Offer(3),
	Menu(4),
	Inbox(5),
	Vouchers(6),
	Badges(7),
	Recycle(8),
	Archive(9),
	Inbox_Transfered_Ticket(10),
	Recycle_Transfered_Ticket(11),
	GiftCard(12),
	StoreLocator(13),
	Scanner(14),
	Invite(15),
	Receipt(16),
	Loyalty(17),
	Shop(18),
	PushNotification(19),
	GeofenceEnter(20),
	GeofenceExit(21),
	GeofenceToast(22),
	GeofenceNotification(23),
	Social(24),
	Rewards(25),
	ShopCatalog(26),
	ShopProduct(27),
	ShopProductFromRelatedItems(28),
	ShopProductFromTopNavigator(29),
	ShopProductFromRecomendedItems(30),
	ShopProductFromReceipt(31),
	ShopCart(32),
	WebViewTab(33);
	
	/**
	 * Unknown is -1 and the rest run 0 to 33 without gaps. The stored code, not ordinal(), is what
	 * gets logged, so reordering the constants leaves the output unchanged.
	 */
	private int type;
	
	private ActionItemType(int aType){
		type=aType;
	}
	
	public int getType(){
		return type;
	}
}
