/*
 * Dialog button handler that finishes the offer dispatch activity whichever button was pressed;
 * the dialog and button arguments are ignored.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class DispatchFinishListener implements DialogInterface.OnClickListener {

	DispatchFinishListener(OfferDispatchActivity activity)
	{
		this.activity = activity;
	}
	OfferDispatchActivity activity;
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
        activity.finish();	
	}

}
