/*
 * Searches for shops near a point and returns them as a list of Shop objects. Latitude, longitude,
 * radius and limit come from setters and are sent as they are; any that were not set go out as 0,
 * the Java default for these fields.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Shop;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreSearchService extends CachedApiRequest
{
	private double latitude;
	private double longitude;
	private double radius;
	private int limit;
	
	StoreSearchService()
	{
		super();
	}
	
	@Override
	protected Object parseResponse(JSONObject json)
	{
		List<Shop> list = new ArrayList<Shop>();
		JSONArray storesArray = json.optJSONArray("response");
		// A missing or empty array gives an empty list; elements that are not objects are skipped.
		if (storesArray != null && storesArray.length() > 0)
		{
			for (int x = 0; x < storesArray.length(); x++)
			{
				JSONObject cur = storesArray.optJSONObject(x);
				if (cur != null)
				{
					Shop shop = ModelFactory.getInstance().parseShop(cur);
					list.add(shop);
				}
			}
		}
		return list;
	}
	
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}
	
	public void setLimit(int limit)
	{
		this.limit = limit;
	}
	
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
	@Override
	protected String getEndpoint()
	{
		// Cached results are used when the live request fails.
		setUseCacheOnFailure(true);
		setHttpMethod(ServiceHttpMethod.Get);
		return buildUrl("store/search");
	}
	public void setRadius(double radius)
	{
		this.radius = radius;
	}
	@Override
	protected Map<String, Object> buildParams()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		// The type is fixed to "shop" for every search.
		params.put("type", "shop");
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("radius", radius);
		params.put("limit", limit);
		return params;
	}
}
