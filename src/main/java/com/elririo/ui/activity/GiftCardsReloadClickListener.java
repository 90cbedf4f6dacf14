/*
 * Reloads the gift cards by calling loadCards with true when the attached view is clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class GiftCardsReloadClickListener implements View.OnClickListener {
	
	final GiftCardsActivity activity;
	
	GiftCardsReloadClickListener(GiftCardsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.loadCards(true);
	}
	
}
