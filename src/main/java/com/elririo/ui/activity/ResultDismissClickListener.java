/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed, and leaves
 * the activity untouched.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class ResultDismissClickListener implements DialogInterface.OnClickListener
{
	final LinkGiftCardResultActivity activity;
	
	ResultDismissClickListener(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
