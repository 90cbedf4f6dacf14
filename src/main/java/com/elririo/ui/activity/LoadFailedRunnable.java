/*
 * After a failed catalog load, stops the title bar progress and shows the load-failed message in
 * the empty view.
 */
package com.elririo.ui.activity;

import com.elririo.ui.StringIds;

class LoadFailedRunnable implements Runnable
{
	LoadFailedRunnable(CategoryProductsActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void run() 
	{
		activity.titlebar.hideProgress(); 
		activity.emptyView.setMessage(StringIds.loading_fail);
	}

	final CategoryProductsActivity activity;
}
