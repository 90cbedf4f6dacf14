/*
 * Opens a tapped log file from LocationLogListActivity in FileViewerActivity.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LocationLogItemClickListener implements AdapterView.OnItemClickListener
{
	final LocationLogListActivity activity;
	
	LocationLogItemClickListener(final LocationLogListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id)
	{
		// The adapter position indexes the activity's entries array directly, so the listed names
		// and this array must stay in the same order; for example, position 2 joins the directory
		// path, "/" and entries[2].
		final String fileName = activity.logDirectory.getAbsolutePath() + "/" + activity.entries[pos];
		final Intent viewer = new Intent(activity, FileViewerActivity.class);
		// The viewer receives "file" under "type" and the full path under "name".
		viewer.putExtra("type", "file");
		viewer.putExtra("name", fileName);
		activity.startActivity(viewer);
	}
}
