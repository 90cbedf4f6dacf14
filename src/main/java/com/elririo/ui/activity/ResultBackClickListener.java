/*
 * Forwards any tap to the result activity's onActionButtonClick, whichever view was clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class ResultBackClickListener implements View.OnClickListener
{
	final LinkGiftCardResultActivity activity;
	
	ResultBackClickListener(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view)
	{
		activity.onActionButtonClick();
	}
}
