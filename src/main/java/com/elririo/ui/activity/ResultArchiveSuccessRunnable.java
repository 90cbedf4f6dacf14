/*
 * Runs after a successful archive or unarchive. It flags user and product data for resync, shows a
 * short toast, returns the item id to the caller and closes the activity.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.settings.AppStateManager;

class ResultArchiveSuccessRunnable implements Runnable
{
	final LinkGiftCardResultActivity activity;
	
	ResultArchiveSuccessRunnable(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		int message;
		
		if (activity.unarchive)
			message = StringIds.un_archive_item_success;
		else
			message = StringIds.archive_item_success;
		
		AppStateManager.getInstance().setUserSyncNeeded(true);
		AppStateManager.getInstance().setProductSyncNeeded(true);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		// The caller reads the id under the extra key "removed item in the list", together with
		// RESULT_OK.
		intent.putExtra("removed item in the list", activity.itemId);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
