/*
 * Fetches one page of the user's placed orders from v1/orders, optionally filtered by status, and
 * parses them into a list of PlacedOrder. The page number and size come from the PagedService
 * base. Each reply's paging.has_more updates the inherited hasMore flag, which tells callers
 * whether another page exists. Status filters accumulate through addStatusFilter and are sent as a
 * single comma-joined value.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.PlacedOrder.PlacedOrderStatus;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrdersListService extends PagedService {

	private List<PlacedOrderStatus> statusFilters;
	
	OrdersListService() {
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		
		JSONObject pagingJson = json.optJSONObject("paging");
		if (pagingJson!=null) {
			// hasMore changes only when a paging object is present. has_more missing inside it
			// counts as false, while a missing paging object leaves the earlier value.
			hasMore = pagingJson.optBoolean("has_more", false);
		}
		
		List<PlacedOrder> orders = new ArrayList<PlacedOrder>();
		JSONArray orderArray = json.optJSONArray("response");
		if (orderArray!=null) {
			// Entries that are not JSON objects are skipped, so the list can be shorter than the
			// array. A missing array yields an empty list.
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
		return buildUrl("v1/orders");
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		// Tag names are joined with commas: filters tagged X and Y give status "X,Y". With no
		// filters the status parameter is omitted.
		if (statusFilters!=null && statusFilters.size()>0) {
			StringBuilder sb = new StringBuilder();
			for (int i=0; i<statusFilters.size(); i++) {
				if (i!=0) {
					sb.append(",");
				}
				sb.append(statusFilters.get(i).getTagName());
			}
			params.put("status", sb.toString());
		}
		
		params.put("token", AppStateManager.getInstance().getAuthToken());
		params.put("page", getPageNumber());
		params.put("page_size", getPageSize());
		
		return params;
	}

	public void addStatusFilter(PlacedOrderStatus status) {
		// The list is created on first use. Duplicates are kept, so adding a status twice sends it
		// twice.
		if (statusFilters==null) {
			statusFilters = new ArrayList<PlacedOrder.PlacedOrderStatus>();
		}
		statusFilters.add(status);
	}

	@Override
	public long getCacheDuration() {
		// 1000*60*60 = 3,600,000 ms.
		return 1000*60*60; // 1 hour
	}
	
}
