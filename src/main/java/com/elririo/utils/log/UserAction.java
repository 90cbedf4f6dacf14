/*
 * Lists user actions, each with a fixed integer code from 0 to 20, which ActionRecord writes as a
 * record's second field.
 */
package com.elririo.utils.log;

public enum UserAction {
	View(0),	//view specific screen or item
	Click(1),	//click specific item
	Login(2),
	Logout(3),
	Start(4),
	Background(5),
	Resume(6),
	Quit(7),
	ActionURLClick(8),
	Scan(9),
	FBShare(10),
	EmailShare(11),
	SMSShare(12),
	ManualScan(13),
	StartFromNotification(14),
	ResumeFromNotification(15),
	ReceivedRemoteNotification(16),
	EnabledNotificationTypes(17),
	TwitterShare(18),
	AddedToShopCart(19),
	RemovedFromShopCart(20);
	/**
	 * toJson emits this code rather than ordinal().
	 */
	private int type;
	
	private UserAction(int aType){
		type=aType;
	}
	
	public int getType(){
		return type;
	}
}
