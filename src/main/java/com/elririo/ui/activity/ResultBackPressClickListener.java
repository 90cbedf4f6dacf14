/*
 * Makes a tap act like the system back key by calling the activity's onBackPressed.
 */
package com.elririo.ui.activity;

import android.view.View;

class ResultBackPressClickListener implements View.OnClickListener
{
	final LinkGiftCardResultActivity activity;
	
	ResultBackPressClickListener(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v)
	{
		activity.onBackPressed();
	}
}
