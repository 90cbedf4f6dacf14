/*
 * Hides the loader, then loads the first page when loadFirstPage is true or reloads the current
 * page otherwise.
 */
package com.elririo.ui.activity;

class ResultProgressRunnable implements Runnable
{
	final LinkGiftCardResultActivity activity;
	final boolean loadFirstPage;
	
	ResultProgressRunnable(final LinkGiftCardResultActivity activity, final boolean loadFirstPage)
	{
		this.activity = activity;
		this.loadFirstPage = loadFirstPage;
	}
	
	@Override
	public void run()
	{
		activity.loader.hide();
		
		if (loadFirstPage)
			activity.loadFirstPage();
		else
			activity.reloadPage();
	}
}
