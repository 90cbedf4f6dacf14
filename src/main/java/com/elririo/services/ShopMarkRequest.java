/*
 * Marks or unmarks a shop as the user's own by POSTing to a store's shop path. On success it
 * stores that shop, or null when unmarking, in app state and schedules a save.
 */
package com.elririo.services;

import com.elririo.model.store.Shop;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopMarkRequest extends CachedApiRequest {

	private Shop shop;
	private String storeId;
	private boolean marked = false;
	
	ShopMarkRequest() {
	}
	
	@Override
	protected String getEndpoint() {
		
		setHttpMethod(ServiceHttpMethod.Post);
		// Never cached, so each mark or unmark reaches the server.
		setFromCache(true);
		
		// storeId and a non-null shop must be set before the request runs; marked chooses between
		// the mark and unmark actions.
		return buildUrl("store/" + storeId + "/shop/" + shop.getShopId() + "/" +
				(marked ? "mark" : "unmark"));
	}

	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("token", AppStateManager.getInstance().getAuthToken());

		return parameters;
	}
	
	@Override
	protected Object parseResponse(JSONObject json) {
		if (marked) {
			AppStateManager.getInstance().setUserShop(this.shop);
		} else {
			// Unmarking clears the user's shop whichever shop was sent.
			AppStateManager.getInstance().setUserShop((Shop)null);
		}
		AppStateManager.getInstance().scheduleSave();
		return null;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	void setMarked(boolean marked) {
		this.marked = marked;
	}

}
