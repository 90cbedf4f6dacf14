/*
 * Timer task that posts a ResultRefreshRunnable to the activity's UI thread each time the timer
 * thread runs it.
 */
package com.elririo.ui.activity;

import java.util.TimerTask;

class ResultRefreshTimerTask extends TimerTask
{
	final LinkGiftCardResultActivity activity;
	
	ResultRefreshTimerTask(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.runOnUiThread(new ResultRefreshRunnable(this));
	}
}
