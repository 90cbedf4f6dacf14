/*
 * Reload button listener. When offline, it only shows a short toast saying the action is
 * unavailable. When online, it reloads content for the activity's current item id.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class ResultReloadClickListener implements View.OnClickListener
{
	final LinkGiftCardResultActivity activity;
	
	ResultReloadClickListener(final LinkGiftCardResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view)
	{
		if (!AppStateManager.getInstance().isNetworkConnected())
			Toast.makeText(activity, StringUtils.getString(StringIds.action_not_possible_in_offline_mode), Toast.LENGTH_SHORT).show();
		else
			activity.loadContent(activity.itemId);
	}
}
