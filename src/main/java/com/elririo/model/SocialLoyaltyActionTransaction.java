package com.elririo.model;

/**
 * A past social loyalty action and the points it earned.
 */
public interface SocialLoyaltyActionTransaction {

	SocialLoyaltyAction getAction();
}
