/*
 * Builds the settings screen: onCreate inflates the layout under a custom title bar, then wires
 * the title bar and the section views. The geofencing section is shown only when geofencing is
 * enabled for the app and the current user is known and not anonymous. When shown, its toggle
 * starts from the user's stored opt-in. The diagnostic location list and log viewer entries get
 * click handlers when diagnostic logging is on, and are hidden otherwise.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.elririo.services.AccountSettingRequest;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

public class SettingsActivity extends BaseAlertFragmentActivity {
	private CompoundButton geofencingToggle;
	AccountSettingRequest service;
	private TitleBar titleBar;

	/**
	 * Static entry point for the same geofencing eligibility check, so callers can test it without
	 * an instance of this activity.
	 */
	public static boolean getCategories() {
		return canUseGeofencing();
	}

	private void getProducts() {
		View titleBarView = findViewById(ViewIds.unify_title_bar);
		titleBar = new TitleBar(titleBarView);
		titleBar.setListener(new SettingsTitleBarListener(this));
		titleBar.setTitle(getResources().getString(StringIds.settings));
	}

	private void getLabel() {
		if (!canUseGeofencing()) {
			findViewById(ViewIds.geofencing_section).setVisibility(View.GONE);
		} else {
			View geofenceSection = findViewById(ViewIds.geofencing_section);
			if (geofenceSection != null) {
				// The toggle is found by its "toggle" tag inside the section. If the tag is absent
				// or the view is not a CompoundButton, the section stays visible but nothing is
				// wired.
				View toggle = geofenceSection.findViewWithTag("toggle");
				if (toggle != null && toggle instanceof CompoundButton) {
					geofencingToggle = (CompoundButton) toggle;
					geofencingToggle.setChecked(AppStateManager.getInstance()
							.getUserInfo().isGeofenceOptedIn());
					geofencingToggle
							.setOnCheckedChangeListener(new GeofencingToggleListener(this));
				}
			}
		}
		if (SettingsManager.getInstance().isDiagnosticLogEnabled()) {
			View button = findViewById(ViewIds.location_list_layout);
			if (button != null) {
				button.setOnClickListener(new LocationListClickListener(this));
			}

			button = findViewById(ViewIds.location_log_viewer);
			if (button != null) {
				button.setOnClickListener(new LocationLogClickListener(this));
			}
		} else {
			View button = findViewById(ViewIds.location_list_layout);
			if (button != null) {
				button.setVisibility(View.GONE);
			}

			button = findViewById(ViewIds.location_log_viewer);
			if (button != null) {
				button.setVisibility(View.GONE);
			}
		}

	}

	private static boolean canUseGeofencing() {
		// Short-circuit order matters: the null check on the user info must pass before
		// isAnonymous is called on it.
		return AppStateManager.getInstance().isGeofencingEnabled()
				&& AppStateManager.getInstance().getUserInfo() != null
				&& !AppStateManager.getInstance().getUserInfo().isAnonymous();
	}

	public void onToggleClicked(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and the custom title layout can
		// only be set after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.settings);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				LayoutIds.unify_title_bar);
		getProducts();
		getLabel();
	}
}
