/*
 * Reads social loyalty data with an auth-token GET. itemType, Plan by default, selects both the
 * URL and the ModelFactory parser, so setItemType must be called before start to fetch point
 * transactions.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SocialLoyaltyRewardsService extends CachedApiRequest {

    /**
     * What the service reads: the reward plans (membership/groups) or the point transactions.
     */
    public enum SocialLoyaltyActionItemType {
        Plan,
        Transaction
    }

    /**
     * Plan reads "membership/groups"; Transaction reads "membership/activities".
     */
    private SocialLoyaltyActionItemType itemType = SocialLoyaltyActionItemType.Plan;

    SocialLoyaltyRewardsService() {
        super();
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        return (itemType == SocialLoyaltyActionItemType.Transaction) ? ModelFactory.getInstance().parseSocialLoyaltyActionTransactions(json) : ModelFactory.getInstance().parseSocialLoyaltyActionPlans(json);
    }

    public void setItemType(SocialLoyaltyActionItemType itemType) {
        this.itemType = itemType;
    }

    @Override
    protected String getEndpoint() {
        // Every call forces GET whatever method was set before.
        setHttpMethod(ServiceHttpMethod.Get); // Reset the HTTP method.

        return (itemType == SocialLoyaltyActionItemType.Transaction) ? buildUrl("membership/activities") : buildUrl("membership/groups");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        String authToken = AppStateManager.getInstance().getAuthToken();
        params.put("token", authToken);
        return params;
    }
}
