/*
 * Loads one receipt with a GET to v1/receipt/<receiptId> and parses it with the same PlacedOrder
 * parser used for orders. It returns null when the reply has no response object.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReceiptDetailService extends CachedApiRequest {

	private String receiptId;

	ReceiptDetailService() {
		
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		PlacedOrder receipt = null;
		
		JSONObject detailJson = json.optJSONObject("response");
		if (detailJson!=null) {
			receipt = ModelFactory.getInstance().parsePlacedOrder(detailJson);
		}
		
		return receipt;
	}

	/**
	 * Must be set before the request, because getEndpoint appends it directly to the path.
	 */
	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	@Override
	protected String getEndpoint() {
		setHttpMethod(ServiceHttpMethod.Get);
		return buildUrl("v1/receipt/" + receiptId);
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		return params;
	}

	@Override
	public long getCacheDuration() {
		// 1000*60*15 = 900,000 ms.
		return 1000*60*15; // 15 minutes
	}
	
}
