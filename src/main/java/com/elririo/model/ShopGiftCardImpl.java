/*
 * Gift card identified by its code, filled either from an order's gift card id and balance or from
 * JSON. Equality and hash both use only the code, so cards with the same code but different
 * amounts are equal.
 */
package com.elririo.model;

import com.elririo.model.shop.ShopGiftCard;
import com.elririo.model.store.Order;
import com.elririo.utils.StringUtils;

import org.json.JSONObject;

public class ShopGiftCardImpl implements ShopGiftCard {

	private static final long serialVersionUID = -5155954355023964020L;
	
	private String id;
	private double balanceRemaining;
	private double amountApplied;
	
	ShopGiftCardImpl() {
		
	}

	@Override
	public String getCode() {
		return id;
	}

	void populateFromOrder(Order order) {
		// Only the code and balance are copied; amountApplied stays 0.
		id = order.getGiftcardID();
		balanceRemaining = order.getBalance();
	}
	
	@Override
	public double getAmountApplied() {
		return amountApplied;
	}

	void populateFromJson(JSONObject obj) {
		id = obj.optString("id");
		amountApplied = obj.optDouble("amount_applied", 0.0);
		balanceRemaining = obj.optDouble("balance_remaining", 0.0);
	}
	
	@Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShopGiftCard)) {
            return false;
        }

        ShopGiftCard that = (ShopGiftCard) o;
        // Compares against any ShopGiftCard through its code.
        return StringUtils.isEqual(this.id, that.getCode());
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // A null code hashes to 527 (31 times 17); any other code hashes to 527 plus the code's
        // own hash.
        hash = 31 * hash + (null == id ? 0 : id.hashCode());

        return hash;
    }

}
