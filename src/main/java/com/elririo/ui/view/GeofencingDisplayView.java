/*
 * Panel that wires up a close button and an opt-in toggle for geofencing; bindViews must run after
 * the child views exist.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.AppStateManager;

public class GeofencingDisplayView extends RelativeLayout {
	Context context;
	private LinearLayout selectionLayout;
	private ImageView closeButton;
	private CompoundButton toggleView;

	public GeofencingDisplayView( Context context ) {
		super( context );
		this.context = context;
	}

	public GeofencingDisplayView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		this.context = context;
	}

	public void bindViews() {
		selectionLayout = (LinearLayout) findViewById( ViewIds.geofencing_selection );
		// Without the selection layout, nothing is bound.
		if( selectionLayout != null ){
			closeButton = (ImageView) findViewById( ViewIds.geofencing_close );
			if( closeButton != null ){
				closeButton.setOnClickListener( new DialogDismissClickListener( this ) );
			}
			
			// The toggle is found by its tag within the selection layout and is used only if it is
			// a CompoundButton.
			View toggle = selectionLayout.findViewWithTag( "toggle" );
			if( toggle != null && toggle instanceof CompoundButton ){
				toggleView = (CompoundButton) toggle;
				boolean isOpted = AppStateManager.getInstance().getUserInfo().isGeofenceOptedIn();
				// The saved opt-in state is set before the listener is attached, so setting it
				// does not fire FenceStatusListener. User info must be present.
				toggleView.setChecked( isOpted );
				toggleView.setOnCheckedChangeListener( new FenceStatusListener( this ) );
			}
		}
	}
}
