/*
 * Finishes GiftCardActivity from the title bar close control without setting a result or applying
 * changes.
 */
package com.elririo.ui.activity;

import android.view.View;

class GiftCardCloseListener implements View.OnClickListener
{
	GiftCardCloseListener(GiftCardActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}

	final GiftCardActivity activity;
}
