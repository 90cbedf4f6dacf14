/*
 * Fetches the current user's categories and hands parsing to ResponseParser, with results cached
 * for one day. When isSkipNetwork is true, the request adds force_refresh=1. In that case the
 * response is saved under a key rebuilt by buildBody instead of the hashable params passed in.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserCategoriesRequest extends CachedApiRequest implements ServiceTask {

    UserCategoriesRequest() {
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {

        return ResponseParser.parse(jsonObj);
    }

    // A forced refresh is cached under the key of a normal request
    @Override
    protected void saveToCache(byte[] bytes, String param, String hashableParams) {
        if (isSkipNetwork()) {
            // Retryable is switched off only around this save and set to true afterwards.
            setRetryable(false);
            super.saveToCache(bytes, param, buildBody(param, true));
            setRetryable(true);
        } else {
            super.saveToCache(bytes, param, hashableParams);
        }
    }

    @Override
    protected String getEndpoint() {
        setUseCacheOnFailure(true);

        setHttpMethod(ServiceHttpMethod.Get);
        return buildUrl("user/me/categories");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("token", AppStateManager.getInstance().getAuthToken());

        // Because force_refresh is added only here, the parameters of a skip-network request
        // differ from those of a normal one.
        if (isSkipNetwork())
            params.put("force_refresh", "1");

        return params;
    }

    // One day
    @Override
    protected long getCacheDuration() {
        return 86400000L;
    }
}
