/*
 * Callback that receives the service task and the parsed result of a social loyalty action
 * request.
 */
package com.elririo.utils.settings;

import com.elririo.model.SocialLoyaltyActionResult;
import com.elririo.services.ServiceTask;

public interface LoyaltyActionListener {
	void onLoyaltyActionResult(ServiceTask task, SocialLoyaltyActionResult loyaltyActionResult);
}
