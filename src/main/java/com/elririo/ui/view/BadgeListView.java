/*
 * Reports the badges on screen to ActionTracker each time the list's scrolling settles.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.elririo.model.Badge;
import com.elririo.ui.container.ScrollSettleListView;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;

public class BadgeListView extends ScrollSettleListView {
	public BadgeListView( Context context ) {
		super( context ) ;
	}

	public BadgeListView( Context context, AttributeSet attrs ) {
		super( context, attrs ) ;
	}

	@Override
	protected void onScrollSettled() {
		ListAdapter adapter = getAdapter() ;

		// A missing or empty adapter reports nothing.
		if ( adapter == null || adapter.getCount() == 0 ) return ;

		ArrayList<Badge> visibleBadges = new ArrayList<Badge>() ;
		int firstInx = this.getFirstVisiblePosition() ;
		int lastInx = this.getLastVisiblePosition() ;

		if ( adapter != null ) {
			// Walks the visible positions from first to last inclusive and keeps only Badge items.
			// If none of the visible rows is a badge, nothing is sent.
			while ( firstInx <= lastInx ) {
				Object item = adapter.getItem( firstInx ) ;
				
				if ( item != null 
					 && item instanceof Badge ) {
					visibleBadges.add( (Badge) item ) ;
				}
				
				firstInx++ ;
			}
			
			if ( visibleBadges.size() > 0 ) {
				ActionTracker.trackBadges( visibleBadges ) ;
			}
		}
	}
}
