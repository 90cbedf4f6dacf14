/*
 * Handles a tap on the add-gift-card title. It shows an indeterminate, cancelable progress dialog,
 * kept in the activity's progressDialog field, then asks GiftCardActivity to load gift card
 * templates; cancelling the dialog stops that request.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.elririo.ui.StringIds;

class AddGiftCardClickListener implements View.OnClickListener
{
	AddGiftCardClickListener(GiftCardActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
    {
    	// Prompt a progress dialog and then load gift card templates.
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(StringIds.load_giftcard_templates), true, true, new GiftCardTemplatesCancelListener(this));
		activity.loadGiftCardTemplates();		
    }

	final GiftCardActivity activity;
}
