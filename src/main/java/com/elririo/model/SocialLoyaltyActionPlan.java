/*
 * Contract for one group of the rewards plan: the group it belongs to and its actions.
 */
package com.elririo.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of social loyalty actions shown together in the rewards plan.
 */
public interface SocialLoyaltyActionPlan extends Serializable {

	/**
	 * Group an action plan belongs to.
	 */
	enum SocialLoyaltyActionGroup {
		/**
		 * Matched against the JSON "group" text without regard to case.
		 */
		Shop, ShareOffer, Facebook
	}

	SocialLoyaltyActionGroup getGroup();

	List<SocialLoyaltyAction> getActions();
}
