/*
 * Runs when content fails to load: it hides the loader, shows a short failure toast and finishes
 * the result activity.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

class ResultFailedContentRunnable implements Runnable
{
	final LinkGiftCardResultActivity activity;
	
	ResultFailedContentRunnable(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.loader.hide();
		Toast.makeText(activity, StringIds.fail_to_get_content, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
