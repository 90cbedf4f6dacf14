/*
 * Opens the side menu of the enclosing AlertMainActivity. When the screen has no parent, or a
 * parent of another type, the click does nothing.
 */
package com.elririo.ui.activity;

import android.view.View;

class GiftCardsMenuClickListener implements View.OnClickListener {
	
	final GiftCardsActivity activity;
	
	GiftCardsMenuClickListener(GiftCardsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.getParent() != null) {
			if (activity.getParent() instanceof AlertMainActivity) {
				((AlertMainActivity) activity.getParent()).openMenu();
			}
		}
	}
}
