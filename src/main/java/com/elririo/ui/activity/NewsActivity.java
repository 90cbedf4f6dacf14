/*
 * Supplies the social activity with one Facebook category holding a single News section, and
 * titles the title bar with the news string.
 */
package com.elririo.ui.activity;

import android.os.Bundle;

import com.elririo.model.SocialNetworkType;
import com.elririo.ui.StringIds;
import com.elririo.utils.settings.AlertControllerType;
import com.elririo.utils.settings.AlertSocialNetworkDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the alert news feed.
 */

public class NewsActivity extends SocialActivity {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<AlertSocialNetworkDef> getCategories() {
	    // A new list is built on each call, holding exactly one category.
	    List<AlertSocialNetworkDef> categories = new ArrayList<AlertSocialNetworkDef>();
	    AlertSocialNetworkDef category = new AlertSocialNetworkDef(
	        SocialNetworkType.Facebook);
	    category.addSection(getString(StringIds.news),
	      AlertControllerType.News);
	    categories.add(category);
	    return categories;
	  }
	  
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The inherited title bar is given the title only when it is non-null after
	        // super.onCreate.
	        if (titleBar != null) {
				titleBar.setTitle(getString(StringIds.news));
	            }
	        }
}
