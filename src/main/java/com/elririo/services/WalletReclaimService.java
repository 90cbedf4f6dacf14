/*
 * POSTs a reclaim for one wallet item to walletitem/<id>/reclaim. It returns the server's reason
 * text when the item was not redeemed, otherwise null. Before reading the reply, parseResponse
 * clears the cached default and archived wallet lists. It also clears the cached detail for the
 * order's wallet item when an order was set, so later reads fetch fresh data.
 */
package com.elririo.services;

import com.elririo.model.store.Order;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WalletReclaimService extends CachedApiRequest {
	private String walletItemId;
	private Order order; //used to clear cache for wallet details if present

	WalletReclaimService() {
	}

	@Override
	protected Object parseResponse(JSONObject json) {
		//clear cache for list of tickets
		WalletListService service = new WalletListService();
		service.clearCache();

		// A separate instance is set to Archived so its clearCache targets the archived list, not
		// the default one.
		service = new WalletListService();
		service.setListType(TicketListType.Archived);
		service.clearCache();

		if (order!=null) {
			//clear cache for ticket detail
			WalletItemService detailService = new WalletItemService();
			// Uses the order's user wallet id, which is a separate value from walletItemId.
			detailService.setWalletItemId(order.getUserWalletId());
			detailService.clearCache();
		}

		String errorString = null;
		JSONObject responseObject = json.optJSONObject("response");
		if (responseObject!=null) {
			// errorString stays null when the response is absent or is_redeemed is true. A missing
			// is_redeemed counts as false, so the reason, or an empty string, is returned.
			if (!responseObject.optBoolean("is_redeemed")) {
				errorString = responseObject.optString("reason_if_not_redeemed");
			}
		}
		return errorString;
	}

	public void setOrder(Order order){
		this.order = order;
	}

	public void setWalletItemId(String walletItemId) {
		this.walletItemId = walletItemId;
	}


	@Override
	protected String getEndpoint() {
		setFromCache(true);
		setHttpMethod(ServiceHttpMethod.Post);
		return buildUrl("walletitem/" + walletItemId + "/reclaim");
	}

	@Override
	protected Map<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppStateManager.getInstance().getAuthToken());
		return params;
	}

	public String getWalletItemId() {
		return walletItemId;
	}
}
