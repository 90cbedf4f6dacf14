/*
 * Maps an AlertControllerType to a newly built content view for the given activity. createView
 * returns null when the activity is null, when the type is Unknown, or when the type has no case
 * in its switch, so callers must check for null. The other methods each construct one view type
 * with no checks.
 */
package com.elririo.ui.container;

import android.app.Activity;

import com.elririo.ui.view.AlbumView;
import com.elririo.ui.view.AlertView;
import com.elririo.ui.view.EventsView;
import com.elririo.ui.view.NewsView;
import com.elririo.ui.view.VideoListView;
import com.elririo.utils.settings.AlertControllerType;

class ControllerFactory {

	public static AlertView createNewsView(Activity aaContext) {
		return new NewsView(aaContext);
	}

	public static AlertView createView(Activity aaContext, AlertControllerType type) {
		AlertView view = null;
		if (aaContext != null && type != AlertControllerType.Unknown) {
			switch (type) {
			case News:
				view = createNewsView(aaContext);
				break;
			case Events:
				view = createEventsView(aaContext);
				break;
			case AlbumList:
				view = createAlbumView(aaContext);
				break;
			case VideoList:
				view = createVideoView(aaContext);
				break;
			}
		}

		return view;
	}

	public static AlertView createEventsView(Activity aaContext) {
		return new EventsView(aaContext);
	}

	public static AlertView createAlbumView(Activity aaContext) {
		return new AlbumView(aaContext);
	}

	public static AlertView createVideoView(Activity aaContext) {
		return new VideoListView(aaContext);
	}
}
