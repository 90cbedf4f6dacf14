/*
 * Contract for one recorded action: the action, when it happened, its points and whether they are
 * still pending.
 */
package com.elririo.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A social loyalty action the user did, and the points it earned.
 */
public interface SocialLoyaltyActionTransaction extends Serializable {

	SocialLoyaltyAction getAction();

	Date getDate();

	int getPoints();

	boolean isPending();
}
