/*
 * Fetches one shop by store id and shop id and returns it parsed as a Shop, or null when the reply
 * has no "response" object.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Shop;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StoreShopService extends CachedApiRequest
{
    private String storeId;
	private String shopId;
	
	StoreShopService()
	{
		super();
	}
	@Override
	protected Object parseResponse(JSONObject json)
	{
		Shop shop = null;
		JSONObject response = json.optJSONObject("response");
		if (response != null)
			shop = ModelFactory.getInstance().parseShop(response);
		return shop;
	}
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }
	public void setShopId(String shopId)
	{
		this.shopId = shopId;
	}
	@Override
	protected String getEndpoint()
	{
		setHttpMethod(ServiceHttpMethod.Get);
		// Both ids are placed in the path, as in "store/7/shop/3", so both must be set before the
		// request runs.
		return buildUrl("store/" + storeId + "/shop/" + shopId);
	}
	@Override
	protected Map<String, Object> buildParams()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		return params;
	}
}
