/*
 * Shows a short toast after an archive request fails, picking the unarchive or archive failure
 * text from the activity's unarchive flag.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

class ResultArchiveFailRunnable implements Runnable
{
	final LinkGiftCardResultActivity activity;
	
	ResultArchiveFailRunnable(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		int message;
		
		if (activity.unarchive)
			message = StringIds.un_archive_item_fail;
		else
			message = StringIds.archive_item_fail;

		// makeText with a resource id looks up the string itself.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
