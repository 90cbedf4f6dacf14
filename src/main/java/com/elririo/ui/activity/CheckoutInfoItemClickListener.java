/*
 * Routes row taps in CheckoutInfoSelectActivity. When the list has an empty item and the row's
 * view type is 1, it calls getLabel; all other taps go to the activity's own item click listener.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CheckoutInfoItemClickListener implements AdapterView.OnItemClickListener
{
	CheckoutInfoItemClickListener(CheckoutInfoSelectActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (activity.hasEmptyItem && activity.adapter.getItemViewType(position) == 1)
		{
			activity.getLabel();
		}
		else
		{
			activity.listViewOnItemClickListener.onItemClick(parent, view, position, id);
		}
	}

	final CheckoutInfoSelectActivity activity;
}
