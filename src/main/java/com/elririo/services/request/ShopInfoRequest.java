/*
 * Fetches the shop's basic configuration with a GET to "/shopinfo", parses it and stores it in
 * AppStateManager as the app-wide shop config, which other requests consult. The request is
 * silent, may fall back to cached data on failure, and keeps its cache for one day.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.ShopConfig;
import com.elririo.services.ServiceHttpMethod;
import com.elririo.services.PagedApiService;
import com.elririo.utils.settings.AppStateManager;

import org.json.JSONObject;

/**
    API method to get shop basic info
 */
public class ShopInfoRequest extends PagedApiService {

    /**
     * The int product 86,400,000 fits within int range before it is widened to long.
     */
    private static final long CACHE_DURATION_DAY = 24 * 60 * 60 * 1000;         // One day

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        JSONObject response = jsonResponse.optJSONObject("response");
        if(response != null) {
            ShopConfig shopConfig = ModelFactory.getInstance().parseShopConfig(response);
            AppStateManager appStateManager = AppStateManager.getInstance();
            appStateManager.setShopConfig(shopConfig);
        }

        // The raw JSON is returned. It is null when "response" is missing, and in that case the
        // stored config is left unchanged.
        return response;
    }

    @Override
    protected String getEndpoint() {
        String endpoint = super.getEndpoint();
        // Cache fallback and the GET method are set inside getEndpoint, so they take effect
        // whenever the endpoint is built.
        setUseCacheOnFailure(true);
        setHttpMethod(ServiceHttpMethod.Get);
        endpoint += "/shopinfo";
        return endpoint;
    }

    @Override
    protected long getCacheDuration() {
        return CACHE_DURATION_DAY;
    }

    @Override
    protected boolean isSilent() {
        return true;
    }

}
