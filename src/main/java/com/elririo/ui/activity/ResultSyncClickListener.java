/*
 * Sync button listener. When offline, it shows the same unavailable toast. When online, it
 * refetches product and content with both flags true, whereas the timer refresh passes false as
 * the second flag.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class ResultSyncClickListener implements View.OnClickListener
{
	final LinkGiftCardResultActivity activity;
	
	ResultSyncClickListener(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view)
	{
		if (!AppStateManager.getInstance().isNetworkConnected())
			Toast.makeText(activity, StringUtils.getString(StringIds.action_not_possible_in_offline_mode), Toast.LENGTH_SHORT).show();
		else
			activity.fetchUserProductAndContent(true, true);
	}
}
