package com.elririo.model;

/**
 * A social action that earns loyalty points.
 */
public interface SocialLoyaltyAction {

	SocialLoyaltyActionType getActionType();

	int getPoints();
}
