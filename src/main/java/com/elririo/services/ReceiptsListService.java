/*
 * Fetches one page of receipts from v1/receipts as PlacedOrder objects. Page number and size come
 * from the PagedService base, and paging.has_more updates its hasMore flag.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptsListService extends PagedService {

	ReceiptsListService() {
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		
		JSONObject pagingJson = json.optJSONObject("paging");
		if (pagingJson!=null) {
			// has_more defaults to false when the paging object lacks it. With no paging object at
			// all, hasMore keeps its earlier value.
			hasMore = pagingJson.optBoolean("has_more", false);
		}
		
		List<PlacedOrder> orders = new ArrayList<PlacedOrder>();
		JSONArray orderArray = json.optJSONArray("response");
		if (orderArray!=null) {
			// Non-object entries are skipped, and a missing array gives an empty list.
			for (int i=0; i<orderArray.length(); i++) {
				JSONObject orderJson = orderArray.optJSONObject(i);
				if (orderJson!=null) {
					PlacedOrder order = ModelFactory.getInstance().parsePlacedOrder(orderJson);
					orders.add(order);
				}
			}
		}
		
		return orders;
	}

	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Get);
		return buildUrl("v1/receipts");
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		params.put("page", getPageNumber());
		params.put("page_size", getPageSize());
		return params;
	}

	@Override
	public long getCacheDuration() {
		// 1000*60*60 = 3,600,000 ms.
		return 1000*60*60; // 1 hour
	}
	
}
