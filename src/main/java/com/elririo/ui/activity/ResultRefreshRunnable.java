/*
 * On the UI thread, refetches the user's product and content with the arguments true and false.
 */
package com.elririo.ui.activity;

class ResultRefreshRunnable implements Runnable
{
	final ResultRefreshTimerTask task;
	
	ResultRefreshRunnable(final ResultRefreshTimerTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.activity.fetchUserProductAndContent(true, false);
	}
}
