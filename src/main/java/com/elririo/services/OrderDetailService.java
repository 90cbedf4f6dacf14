/*
 * Loads one placed order with a GET to v1/order/<orderId> and parses the response object into a
 * PlacedOrder. It returns null when the reply has no response object. setOrderId must be called
 * first, and setDetailed optionally adds the detailed flag.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailService extends CachedApiRequest {

	private String orderId;
	private boolean detailed;

	OrderDetailService() {
		
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		PlacedOrder order = null;
		
		JSONObject orderJson = json.optJSONObject("response");
		if (orderJson!=null) {
			order = ModelFactory.getInstance().parsePlacedOrder(orderJson);
		}
		
		return order;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Asks for the order with all of its details ("detailed=1").
	 */
	public void setDetailed(boolean detailed) {
		this.detailed = detailed;
	}

	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Get);
		// orderId is appended directly to the path, so it must be set before the request runs.
		return buildUrl("v1/order/" + orderId);
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		// When detailed is false the parameter is left out entirely rather than sent as 0.
		if (detailed) {
			params.put("detailed", "1");
		}
		return params;
	}

	@Override
	public long getCacheDuration() {
		// 1000*60*15 = 900,000 ms. The product fits in an int before it is widened to long.
		return 1000*60*15; // cache for 15 minutes
	}

}
