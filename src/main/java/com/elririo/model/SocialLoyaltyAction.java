/*
 * Contract for one point-earning action: its type, display name and the points it gives.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * A social action that earns loyalty points.
 */
public interface SocialLoyaltyAction extends Serializable {

	SocialLoyaltyActionType getActionType();

	String getName();

	int getPoints();
}
