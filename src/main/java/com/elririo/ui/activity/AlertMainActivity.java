/*
 * Hosts the tab bar and routes incoming intents into it. onCreate sends users with no session to
 * login. Otherwise it builds the tab definitions once from the skin's menu and registers them with
 * AppStateManager, where findTab and updateInboxCount look them up. Every intent passes through
 * followLink, which may start a dispatch or search screen and picks the tab to show. Links or
 * page/category extras make refreshTabs rebuild the bar so that one tab's activity restarts with
 * them. tabTags mirrors the widget's tab order, and previousTab and shownTab track switches for
 * closeCurrentTab.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.elririo.ui.AlertTabFactory;
import com.elririo.ui.LayoutIds;
import com.elririo.utils.NetworkConnectivityReceiver;
import com.elririo.utils.ReloginDialogController;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AlertTabDefinition;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SkinConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one tab per entry of the skin's nav_menu (built by AlertTabFactory), each tab
 * an embedded activity that reaches this host through getParent(). Started by LoginActivity for
 * result (RESULT_OK when the user leaves the app) and by others with the extras "tab" (tag id of
 * the tab to show), "page" and "category" (handed to that tab), or a deep link (followed by its type).
 */
public class AlertMainActivity extends TabActivity implements TabHost.OnTabChangeListener {
	/** Tag ids of AlertTabFactory. */
	static final int TAB_INBOX = 0;
	static final int TAB_MENU = 5;
	static final int TAB_ACCOUNT = 12;

	/**
	 * Set only when a user is present; the early return in onCreate leaves it null.
	 */
	private TabHost tabHost;
	private List<AlertTabDefinition> tabs;
	/** Tags of the tabs shown, in order. */
	private final List<String> tabTags = new ArrayList<String>();
	/** Tab whose activity is started again with the next intent's extras. */
	private int relaunchTabId = -1;
	/**
	 * Tag shown before the current one, recorded by onTabChanged; null until the first switch.
	 */
	private String previousTab;
	private String shownTab;
	/**
	 * Last unread count, kept so refreshTabs can restore it on the rebuilt inbox indicator.
	 */
	private int inboxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a user the screen redirects to login and returns before any tab is built.
		if (!AppStateManager.getInstance().hasUser()) {
			AppStateManager.getInstance().redirectToLogin(this, LoginActivity.class.getName(), getBaseContext());
			return;
		}
		setContentView(LayoutIds.main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The local activity manager is handed over first so that tabs whose content is an intent
		// can be added.
		tabHost.setup(getLocalActivityManager());
		tabs = AlertTabFactory.buildTabs(SkinConfig.getInstance().getNavMenuItems());
		// Registered so that findTabById, used in findTab and updateInboxCount, resolves tab ids
		// to these definitions.
		AppStateManager.getInstance().setTabDefinitions(tabs);
		refreshTabs();
		// On first start the tab comes from the launch intent's link or "tab" extra; -1 leaves the
		// tab the host picked.
		showTab(followLink(getIntent()));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaced first so that refreshTabs passes the new intent's extras to prepareIntent.
		setIntent(intent);
		int tabId = followLink(intent);
		// A tab given page, category or a link is started again with them.
		if (intent.getData() != null || intent.hasExtra("page") || intent.hasExtra("category")) {
			// Example: a "category" extra with no "tab" extra gives tabId -1, so the tab currently
			// shown is the one relaunched.
			relaunchTabId = tabId != -1 ? tabId : getCurrentTabId();
			refreshTabs();
		}
		showTab(tabId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppStateManager.getInstance().setCurrentActivity(this);
		NetworkConnectivityReceiver.updateOfflineIndicator(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppStateManager.getInstance().setCurrentActivity((Activity) null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the UPC search started in followLink; RESULT_FIRST_USER there means no
		// product had the code.
		if (requestCode == 0 && resultCode == Activity.RESULT_FIRST_USER) {
			new ProductNotFoundRunnable(this).run();
		}
	}

	@Override
	protected void onDestroy() {
		// Only the controller that refreshTabs installs is removed; a holder of any other type
		// stays.
		if (AppStateManager.getSessionHolder() instanceof ReloginDialogController) {
			AppStateManager.setSessionHolder(null);
		}
		super.onDestroy();
	}

	/**
	 * Follows a deep link (deep_link_prefix?type=...&..., as MessageUrlUtils builds them): product and offer links open
	 * their dispatch screens, shop links the catalog's search for their searchupc; inbox links show the inbox tab, which
	 * opens their messageid. Returns the tab to show: the inbox for inbox links, else the "tab" extra.
	 */
	private int followLink(Intent intent) {
		Uri link = intent.getData();
		// A null or opaque link gives a null type, which matches no branch, so only the "tab"
		// extra counts.
		String type = link != null && link.isHierarchical() ? link.getQueryParameter("type") : null;
		if ("product".equals(type)) {
			startActivity(new Intent(this, ProductDispatchActivity.class).setData(link));
		} else if ("offer".equals(type)) {
			startActivity(new Intent(this, OfferDispatchActivity.class).setData(link));
		} else if ("shop".equals(type) && StringUtils.isNotEmpty(link.getQueryParameter("searchupc"))) {
			// the search answers result 1 when no product has the code
			startActivityForResult(new Intent(this, CategoryProductsActivity.class).putExtra("keyword", link.getQueryParameter("searchupc"))
				.putExtra("pageID", SkinConfig.getInstance().getString("nativeshop_storeId")).putExtra("isSKU", true), 0);
		}
		// Only inbox links force a tab; product, offer and shop links fall back to the "tab" extra
		// like plain intents, which is -1 when absent.
		return "inbox".equals(type) ? TAB_INBOX : intent.getIntExtra("tab", -1);
	}

	/** Builds the tab bar again (the user's state decides what the tabs show); running tabs stay. */
	public void refreshTabs() {
		// A session that expires while the main screen is up is renewed by password in a dialog
		// (signed-in users only: anonymous ones have no password).
		if (AppStateManager.getSessionHolder() == null && AppStateManager.getInstance().getUserInfo() != null
			&& !AppStateManager.getInstance().getUserInfo().isAnonymous()) {
			AppStateManager.setSessionHolder(new ReloginDialogController());
		}
		TabHost host = tabHost;
		// Remembered so the rebuild does not jump the user back to the first tab.
		String current = host.getCurrentTabTag();
		// The listener is detached while tabs are cleared and re-added, so onTabChanged does not
		// run for these internal switches and previousTab and onTabOpened are left alone.
		host.setOnTabChangedListener(null);
		host.clearAllTabs();
		tabTags.clear();
		for (AlertTabDefinition tab : tabs) {
			// Definitions without an activity get neither a tab nor a tag, which keeps tabTags
			// index-aligned with the widget's children.
			if (tab.getActivityClass() == null) {
				continue;
			}
			Intent intent = new Intent(this, tab.getActivityClass());
			tab.prepareIntent(intent, getIntent());
			// Each tab's activity receives its own id as "tab", the same number used as its tag.
			intent.putExtra("tab", tab.getId());
			if (tab.getId() == relaunchTabId) {
				// Clear-top makes that embedded activity start again with the new extras instead
				// of resuming; only the tab chosen in onNewIntent gets the flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			host.addTab(host.newTabSpec(String.valueOf(tab.getId())).setIndicator(getTabTitle(tab)).setContent(intent));
			tabTags.add(String.valueOf(tab.getId()));
		}
		// Reset so later rebuilds leave running tab activities as they are.
		relaunchTabId = -1;
		if (current != null) {
			host.setCurrentTabByTag(current);
		}
		host.setOnTabChangedListener(this);
		// Synced by hand because the listener was off during the rebuild.
		shownTab = host.getCurrentTabTag();
		// Rebuilt indicators carry plain titles, so the stored count is applied again.
		updateInboxCount(inboxCount);
	}

	/** The account tab's activity is started again the next time it is shown. */
	public void refreshAccountViews() {
		String tag = String.valueOf(TAB_ACCOUNT);
		// A shown account tab is left running; a hidden one is destroyed so its activity is
		// created fresh with current user data on the next switch.
		if (!tag.equals(tabHost.getCurrentTabTag())) {
			getLocalActivityManager().destroyActivity(tag, true);
		}
	}

	/** A tab's gate (login, validation, loyalty link) was passed: the user's state changed. */
	public void onChildFragmentReady() {
		refreshAccountViews();
	}

	/**
	 * These child-screen hooks, refreshLoyalty included, all just mark the account tab stale
	 * through refreshAccountViews.
	 */
	public void onChildFragmentOpened() {
		refreshAccountViews();
	}

	public void onChildFragmentShown() {
		refreshAccountViews();
	}

	public void refreshLoyalty() {
		refreshAccountViews();
	}

	public void beforeShowFragment() {
		refreshAccountViews();
	}

	/** Shows the unread count on the inbox tab. */
	public void updateInboxCount(int count) {
		inboxCount = count;
		// The position in tabTags matches the widget's child index because both are filled in the
		// same loop.
		int index = tabTags.indexOf(String.valueOf(TAB_INBOX));
		AlertTabDefinition tab = AppStateManager.getInstance().findTabById(TAB_INBOX);
		if (index >= 0 && tab != null) {
			View indicator = tabHost.getTabWidget().getChildTabViewAt(index);
			TextView title = indicator != null ? (TextView) indicator.findViewById(android.R.id.title) : null;
			if (title != null) {
				// Example: a count of 3 on a tab titled T shows "T (3)"; a count of 0 or less
				// shows plain T.
				title.setText(count > 0 ? getTabTitle(tab) + " (" + count + ")" : getTabTitle(tab));
			}
		}
	}

	/** Opens the menu tab. */
	public void openMenu() {
		showTab(TAB_MENU);
	}

	/** Leaves the current tab for the one shown before it (else the first). */
	public void closeCurrentTab() {
		TabHost host = tabHost;
		// With no earlier tab, or one equal to the shown tag, the first tab is shown instead.
		if (previousTab != null && !previousTab.equals(host.getCurrentTabTag())) {
			host.setCurrentTabByTag(previousTab);
		} else {
			host.setCurrentTab(0);
		}
	}

	/** Back from a tab's root screen leaves the app (LoginActivity finishes on RESULT_OK). */
	public void goBack() {
		setResult(RESULT_OK);
		finish();
	}

	public void navigateBack() {
		goBack();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	public void onTabChanged(String tabId) {
		previousTab = shownTab;
		shownTab = tabId;
		AlertTabDefinition tab = findTab(tabId);
		if (tab != null) {
			// getCurrentActivity is the host's activity for the tab now shown; it is passed with
			// the tab's numeric id.
			tab.onTabOpened(getCurrentActivity(), tab.getId());
		}
	}

	private void showTab(int tabId) {
		String tag = String.valueOf(tabId);
		// Ids that got no tab, and -1, are ignored, leaving the current tab as it is.
		if (tabTags.contains(tag)) {
			tabHost.setCurrentTabByTag(tag);
		}
	}

	private int getCurrentTabId() {
		String tag = tabHost.getCurrentTabTag();
		// Tags are String.valueOf of tab ids, so "12" parses back to 12; -1 when no tab is
		// current.
		return tag != null ? Integer.parseInt(tag) : -1;
	}

	private AlertTabDefinition findTab(String tag) {
		try {
			// A tag that is not a number yields null instead of an exception.
			return AppStateManager.getInstance().findTabById(Integer.parseInt(tag));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private String getTabTitle(AlertTabDefinition tab) {
		if (StringUtils.isNotEmpty(tab.getTitle())) {
			return tab.getTitle();
		}
		// An explicit title wins; otherwise a positive resource id is looked up; otherwise the
		// indicator is blank.
		return tab.getTitleResourceId() > 0 ? getString(tab.getTitleResourceId()) : "";
	}
}
