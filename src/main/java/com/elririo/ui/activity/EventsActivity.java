/*
 * Narrows SocialActivity to one Facebook network with a single Events section, and retitles the
 * screen once the superclass has set up the title bar.
 */
package com.elririo.ui.activity;

import android.os.Bundle;

import com.elririo.model.SocialNetworkType;
import com.elririo.ui.StringIds;
import com.elririo.utils.settings.AlertControllerType;
import com.elririo.utils.settings.AlertSocialNetworkDef;

import java.util.ArrayList;
import java.util.List;

public class EventsActivity extends SocialActivity {

	@Override
	protected List<AlertSocialNetworkDef> getCategories() {

		List<AlertSocialNetworkDef> categories = new ArrayList<AlertSocialNetworkDef>();
		AlertSocialNetworkDef network = new AlertSocialNetworkDef(SocialNetworkType.Facebook);
		network.addSection(getString(StringIds.events), AlertControllerType.Events);
		categories.add(network);
		return categories;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleBar is inherited, so the title changes only if it exists after super.onCreate.
		if (titleBar != null) {
			titleBar.setTitle(getString(StringIds.events));
		}
	}
}
