/*
 * Hides the result activity's loader and does nothing more, as a Runnable that can be posted.
 */
package com.elririo.ui.activity;

class ResultHideProgressRunnable implements Runnable
{
	final LinkGiftCardResultActivity activity;
	
	ResultHideProgressRunnable(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.loader.hide();
	}
}
