/*
 * Handles Done. If updateGiftCards finds no change, it finishes at once with RESULT_OK and an
 * empty intent; otherwise the activity stays open until the update request reports back.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class GiftCardDoneClickListener implements View.OnClickListener
{
	GiftCardDoneClickListener(GiftCardActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		if (!activity.updateGiftCards(activity.selectedCards, activity.appliedCards))
		{
			Intent intent = new Intent();

			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();			
		}
	}

	final GiftCardActivity activity;
}
