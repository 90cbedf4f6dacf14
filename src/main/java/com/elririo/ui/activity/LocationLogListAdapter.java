/*
 * Backs a list with the activity's entries array and shows each name as a plain TextView. Count,
 * items, ids and emptiness are all read live from that array on each call.
 */
package com.elririo.ui.activity;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

class LocationLogListAdapter implements ListAdapter
{
	final LocationLogListActivity activity;
	
	LocationLogListAdapter(final LocationLogListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean areAllItemsEnabled()
	{
		return true;
	}

	@Override
	public int getCount()
	{
		return activity.entries.length;
	}

	@Override
	public Object getItem(final int position)
	{
		return activity.entries[position];
	}

	@Override
	public long getItemId(final int position)
	{
		// Ids come from each name's hash, so equal names share an id; hasStableIds reports false.
		return activity.entries[position].hashCode();
	}

	@Override
	public int getItemViewType(final int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled TextView only gets its text reset; a new view also gets text size 22, which
		// views built here keep when they are reused.
		if (convertView == null || !(convertView instanceof TextView))
		{
			TextView view = new TextView(activity);
			view.setTextSize(22);
			view.setText(activity.entries[position]);
			convertView = view;
		}
		else
		{
			((TextView)convertView).setText(activity.entries[position]);
		}
		
		return convertView;
	}

	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isEmpty()
	{
		return activity.entries.length == 0;
	}

	@Override
	public boolean isEnabled(final int position)
	{
		return true;
	}

	/**
	 * Observers are not stored, so nothing is told when the entries array changes.
	 */
	@Override
	public void registerDataSetObserver(final DataSetObserver observer)
	{
		
	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer)
	{
		
	}
}
