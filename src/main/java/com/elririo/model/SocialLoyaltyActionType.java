/*
 * Maps each point-earning action to the name the server uses and the parameter keys that go with
 * it. fromActionName turns server text back into a constant, with Unknown as the fallback for
 * anything else.
 */
package com.elririo.model;

/**
 * Social loyalty action that earns points. The action name is the server's "action" value, and
 * the param names list, comma separated, the keys SocialActivityService sends with it.
 */
public enum SocialLoyaltyActionType {
	/**
	 * Each entry is (action name, comma-separated parameter keys); for example ShareOfferEmail
	 * splits into store_id and offer_id.
	 */
	ItemsPurchased("items_purchased", "store_id"),
	ShareOfferEmail("share_offer_email", "store_id,offer_id"),
	ShareOfferSMS("share_offer_sms", "store_id,offer_id"),
	ShareOfferFB("share_offer_fb", "store_id,offer_id"),
	ShareOfferTwitter("share_offer_twitter", "store_id,offer_id"),
	ShareFBPost("share_fb_post", "store_id,page_id"),
	LikeFBPost("like_fb_post", "store_id,page_id"),
	LikeFBPage("like_fb_page", "store_id,page_id"),
	LinkFBAccount("link_fb_account", "store_id"),
	/**
	 * Kept out of the name search, so it is returned only when nothing else matches.
	 */
	Unknown("", "");

	private final String actionName;
	private final String paramNames;

	private SocialLoyaltyActionType(String actionName, String paramNames) {
		this.actionName = actionName;
		this.paramNames = paramNames;
	}

	public String getActionName() {
		return actionName;
	}

	public String getParamNames() {
		return paramNames;
	}

	/**
	 * Case-insensitive match of the action name; unmatched text gives Unknown.
	 */
	public static SocialLoyaltyActionType fromActionName(String name) {
		// Checks constants in declaration order and returns the first match; equalsIgnoreCase
		// returns false for null, so null input also ends at Unknown.
		for (SocialLoyaltyActionType type : values()) {
			if (type != Unknown && type.actionName.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return Unknown;
	}
}
