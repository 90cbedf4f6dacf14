/*
 * Fetches the user's wallet by GET and returns the reply's "response" array as a list of Orders.
 * The request can be limited to archived items and to a comma-separated set of item types. Entries
 * are dropped when they are not objects, fail to parse, have an Unknown type, or carry no ticket
 * id, gift card id or barcode. The cache duration depends on the requested types. Other services
 * create a default instance only to call clearCache after wallet data changes.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletListService extends CachedApiRequest {
    private TicketListType	listType;
    private WalletItemType[] types;

	WalletListService() {
	    // The list defaults to active items with no type filter.
	    listType = TicketListType.Active;
	    types = null;
    }
    
    // input overrides
	
	private boolean isValidOrder(Order item) {
		// If we are unable to get the type, exclude it.
		if (item.getType() == WalletItemType.Unknown) {
			return false;
		}
		
		// At least one identifier must be present
		if (StringUtils.isNotEmpty(item.getTicketID()) ||
			StringUtils.isNotEmpty(item.getGiftcardID()) ||
			StringUtils.isNotEmpty(item.getBarcode())) {
			// Item is valid
			return true;
		} else {
			return false;
		}
	}

	@Override
    protected Object parseResponse(JSONObject json) {
        List<Order> result = new ArrayList<Order>();
        
        try {
            JSONArray data = json.optJSONArray("response");
            if (data != null) {
                // Any Throwable during the loop stops it, and the orders collected so far are
                // returned instead of failing the request.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    if(item == null) continue;
                    Order order = ModelFactory.getInstance().parseOrder(item);
        
                    if (order != null && isValidOrder(order)) {
                    	result.add(order);
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        
        return result;
    }

    // Public API
    public void setListType(TicketListType listType) {
        this.listType = listType;
    }
    
    public void setTypes(WalletItemType[] types) {
    	this.types = types;
    }

    
    // Internal utility utility
    @Override
    protected String getEndpoint(){
    	setUseCacheOnFailure(true);
        setHttpMethod(ServiceHttpMethod.Get);
        
        return buildUrl("/wallet");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object>	params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());

        // Only Archived adds a parameter; Active sends nothing extra.
        if (listType == TicketListType.Archived) {
            params.put("archived", "true");
        }
        
        if (types != null) {
        	StringBuilder typesBuilder = new StringBuilder("");
        	for (WalletItemType type : types) {
        		// A comma is added only once the builder holds text. Two types whose API values
        		// are a and b give "a,b". An empty array leaves the builder empty, so no "types"
        		// parameter is sent.
        		if (StringUtils.isNotEmpty(typesBuilder.toString())) {
        			typesBuilder.append(",");
        		}
        		
        		typesBuilder.append(type.getApiValue());
        	}
        	
        	String typeString = typesBuilder.toString();
        	
        	if (StringUtils.isNotEmpty(typeString)) {
        		params.put("types", typeString);
        	} 
        }
                
        return params;
    }
    
    @Override
    public long getCacheDuration() {
    	// Any list containing GiftCard gets 1000 * 60 * 10 = 600,000 ms (10 minutes). A list with
    	// Ticket, a list with neither, or no list at all gets 1000 * 60 * 60 * 24 = 86,400,000 ms
    	// (24 hours).
    	if (types != null && types.length > 0) {
    		if (Arrays.asList(types).contains(WalletItemType.GiftCard)) {
    			return 1000 * 60 * 10;
    		}
    		
    		if (Arrays.asList(types).contains(WalletItemType.Ticket)) {
    			return 1000 * 60 * 60 * 24;
    		}
    	}
    	
    	return 1000 * 60 * 60 * 24;
    }
}
