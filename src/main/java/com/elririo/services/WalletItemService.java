/*
 * Fetches one wallet item with a GET to "walletitem/<id>" and parses the reply's "response" object
 * into an Order, or returns null when that object is absent. buildParams adds "uid" when a user id
 * is set and "force_refresh" when requested. getEndpoint turns on cache fallback on failure, and
 * the cache duration follows the longCache flag.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WalletItemService extends CachedApiRequest {
    private String	walletItemId;
    private String	userId;
    private boolean longCache = false;
    private boolean forceRefresh = false;

    WalletItemService(){}

    // input overrides
    @Override
    protected Object parseResponse(JSONObject json){
        Object result = null;

        JSONObject data = json.optJSONObject("response");
        if (data != null) {
            result = ModelFactory.getInstance().parseOrder(data);
        }

        return result;
    }

    // Public API

    public void setWalletItemId(String walletItemId){
        this.walletItemId = walletItemId;
    }


    // Internal utility utility
    @Override
    protected String getEndpoint(){
        setUseCacheOnFailure(true);
        setHttpMethod(ServiceHttpMethod.Get);

        return buildUrl("walletitem/" + walletItemId);
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());

        if (StringUtils.isNotEmpty(userId)) {
            params.put("uid", userId);
        }

        if (forceRefresh) {
            // force_refresh is sent as "1" only when set; false adds nothing.
            params.put("force_refresh", "1");
        }


        return params;
    }

    public void setLongCache(boolean longCache) {
        this.longCache = longCache;
    }

    @Override
    public long getCacheDuration() {
        // With longCache set the duration is 1000 * 60 = 60,000 ms (one minute); otherwise it is
        // 1000 * 60 * 15 = 900,000 ms (fifteen minutes).
        if (this.longCache) {
            return 1000 * 60;
        } else {
            return 1000 * 60 * 15;
        }
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }
}
