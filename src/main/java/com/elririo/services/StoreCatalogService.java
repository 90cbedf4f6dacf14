package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.StoreCategory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client service task to get the store catalog.
 * 
 * <p>
 * This class encapsulates reading from the cache, doing the network read and write to the cache as well as all JSON
 * parsing logic to populate the catalog.
 * </p>
 */
public class StoreCatalogService extends CachedApiRequest {

    private String storeId;
    /**
     * Sent as leaf_array_cap. Defaults to 6 until setLeafArrayCap is called.
     */
    private int leafArrayCap = 6;

    /**
     * Default constructor
     */
    StoreCatalogService() {}

    @Override
    protected Object parseResponse(JSONObject response) {
        StoreCategory catalog = null;
        JSONObject jcatalog = response.optJSONObject("response");
        if (jcatalog != null) {
            catalog = ModelFactory.getInstance().createStoreCategoryFlagged(jcatalog, true);
            // The same storeId is sent as the store_id parameter and stamped on the parsed
            // catalog. Set it before start.
            catalog.setStoreId(storeId);
            /*
             * Flagged catalogs get an offers category added for the store
             */
            if (catalog.isFlagged()) {
                CatalogRequest.addOffersCategory(catalog, storeId);
            }
        }
        // Null when the response has no "response" object.
        return catalog;
    }
    
    public void setLeafArrayCap(int leafArrayCap) {
	this.leafArrayCap = leafArrayCap;
    }

    /**
     * 
     * @param storeId
     *            the store id
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    protected String getEndpoint() {
        setHttpMethod(ServiceHttpMethod.Get);
        // The endpoint follows the block-layout setting at the moment the request is built.
        return AppStateManager.getInstance().isUseBlockLayoutInExplore() ? buildUrl("catalog/0") : buildUrl("catalog/explorer");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String authToken = AppStateManager.getInstance().getAuthToken();
        params.put("token", authToken);
        params.put("store_id", storeId);
        params.put("leaf_array_cap", leafArrayCap);
        return params;
    }
}
