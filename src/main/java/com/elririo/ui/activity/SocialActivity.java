/*
 * Hosts one tab per configured social network, each backed by a fragment placed in
 * social_tab_content and tagged with the network's name. onCreate loads the network definitions
 * from SkinConfig and prepares the title bar and header. Tab views are built and the first tab is
 * opened later, in onFragmentsReady, and only once. showTab reuses the tagged fragment when it
 * exists, or creates one by network type while hiding the previous one. Created fragments are kept
 * in tabFragments so that onResume can refresh them when AppStateManager reports a pending shop
 * sync.
 */
package com.elririo.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elririo.model.AccountType;
import com.elririo.model.SocialNetworkType;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.container.BaseFragment;
import com.elririo.ui.container.SocialTabFragment;
import com.elririo.ui.container.SocialTabsFragment;
import com.elririo.ui.view.SocialContainerView;
import com.elririo.utils.DisplayUtils;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AlertSocialNetworkDef;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SkinConfig;

import java.util.ArrayList;
import java.util.List;

public class SocialActivity extends BaseAlertFragmentActivity implements
	View.OnClickListener {

	protected TitleBar titleBar;
	protected SocialContainerView socialContainer;
	protected LinearLayout headerLayout;
	protected BaseFragment currentFragment;
	protected List<RelativeLayout> tabViews;
	protected List<AlertSocialNetworkDef> networkDefs;
	// fragments created for the tabs, refreshed on resume when a sync is needed
	protected List<BaseFragment> tabFragments;

	/**
	 * The switch has no default, so any other type, such as Unknown, yields -1.
	 */
	private int iconForNetwork(AlertSocialNetworkDef network) {
		int result = -1;
		switch (network.getSocialNetworkType()) {
		case Facebook:
			result = DrawableResources.icon_fb_share;
			break;
		case Twitter:
			result = DrawableResources.icon_twit_share;
			break;
		case Pinterest:
			result = DrawableResources.icon_pint_share;
			break;
		case Instagram:
			result = DrawableResources.icon_inst_share;
			break;
		}
		return result;
	}

	/**
	 * Adds a 1 dp wide, full-height grey separator between header tabs.
	 */
	private View addDivider(ViewGroup container) {
		View result = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			DisplayUtils.dpToPx(1, this),
			LinearLayout.LayoutParams.MATCH_PARENT);
		result.setLayoutParams(params);
		result.setBackgroundColor(Color.parseColor("#d0d0d0"));
		container.addView(result);

		return result;
	}

	/**
	 * Zero width with weight 1 gives every tab an equal share of the header. A non-zero icon id
	 * from the definition wins over the built-in icon. The definition is stored as the view's tag
	 * so that onClick and updateTabColors can identify the tab. tabViews must already exist, as
	 * populateTabs creates it first.
	 */
	private View addTabView(ViewGroup container, AlertSocialNetworkDef network) {
		RelativeLayout result = new RelativeLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
			LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		result.setLayoutParams(params);
		result.setGravity(Gravity.CENTER);
		ImageView image = new ImageView(this);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
			DisplayUtils.dpToPx(25, this), DisplayUtils.dpToPx(25,
				this));
		image.setLayoutParams(imageParams);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (network.getIconResourceId() != 0) {
			image.setImageResource(network.getIconResourceId());
		} else {
			image.setImageResource(iconForNetwork(network));
		}
		result.addView(image);
		container.addView(result);
		result.setOnClickListener(this);
		result.setTag(network);
		tabViews.add(result);

		return result;
	}

	/**
	 * Handles three cases. If a fragment tagged with the network name exists and is not current,
	 * the current one is hidden and that one shown. If it is already current, it only receives b
	 * through updateArguments. If none exists, the current one is hidden and a new fragment is
	 * created by type. Colors are updated first in every case.
	 */
	private void showTab(AlertSocialNetworkDef network, Bundle b) {
		updateTabColors(network);
		FragmentManager manager = getSupportFragmentManager();
		BaseFragment content = (BaseFragment) manager.findFragmentByTag(network.getSocialNetworkName());
		if (content != null) {
			// hide current
			// show passed in
			if (content != this.currentFragment) {
				if (this.currentFragment != null) {
					manager.beginTransaction().hide(currentFragment).commit();
				}
				manager.beginTransaction().show(content).commit();
				currentFragment = content;
			} else {
				currentFragment.updateArguments(b);
			}
		} else {
			if (this.currentFragment != null) {
				manager.beginTransaction().hide(currentFragment).commit();
				this.currentFragment = null;
			}
			// Facebook gets a SocialTabsFragment with the definition under "socialDef"; Twitter,
			// Pinterest and Instagram get a SocialTabFragment with a "configName". Any other type
			// leaves currentFragment null, so nothing is shown.
			switch (network.getSocialNetworkType()) {
			case Facebook:
				if (b == null) {
					b = new Bundle();
				}
				// A non-null b is changed in place, for example the intent extras passed in by
				// openTabFromBundle.
				b.putSerializable("socialDef", network);
				this.currentFragment = (BaseFragment) FragmentUtils
						.addFragment(
						this, com.elririo.ui.ViewIds.social_tab_content,
						SocialTabsFragment.class, b,
						false, false, network.getSocialNetworkName());
				break;
			case Twitter:
				if (b == null) {
					b = new Bundle();
				}
				b.putString("configName", "twitter");
				this.currentFragment = (BaseFragment) FragmentUtils
						.addFragment(
						this, com.elririo.ui.ViewIds.social_tab_content,
						SocialTabFragment.class, b,
						false, false, network.getSocialNetworkName());
				break;
			case Pinterest:
				if (b == null) {
					b = new Bundle();
				}
				b.putString("configName", "pinterest");
				this.currentFragment = (BaseFragment) FragmentUtils
						.addFragment(
						this, com.elririo.ui.ViewIds.social_tab_content,
						SocialTabFragment.class, b,
						false, false, network.getSocialNetworkName());
				break;
			case Instagram:
				if (b == null) {
					b = new Bundle();
				}
				b.putString("configName", "instagram");
				this.currentFragment = (BaseFragment) FragmentUtils
						.addFragment(
						this, com.elririo.ui.ViewIds.social_tab_content,
						SocialTabFragment.class, b,
						false, false, network.getSocialNetworkName());
				break;
			default:
				break;
			}

			// The contains check keeps each fragment listed once for the refresh in onResume.
			if ((this.currentFragment != null)
					&& !this.tabFragments.contains(this.currentFragment)) {
				this.tabFragments.add(this.currentFragment);
			}
		}
	}

	/**
	 * Unlike iconForNetwork, unlisted types fall back to the default header color instead of -1.
	 */
	private int colorForNetwork(AlertSocialNetworkDef network) {
		int result = -1;
		switch (network.getSocialNetworkType()) {
		case Facebook:
			result = getResources().getColor(
				ColorResources.social_tab_header_fb);
			break;
		case Twitter:
			result = getResources().getColor(
				ColorResources.social_tab_header_twitter);
			break;
		case Pinterest:
			result = getResources().getColor(
				ColorResources.social_tab_header_pinterest);
			break;
		case Instagram:
			result = getResources().getColor(
				ColorResources.social_tab_header_instagram);
			break;
		default:
			result = getResources().getColor(
				ColorResources.social_tab_header_default);
			break;
		}
		return result;
	}

	/**
	 * Tabs are matched by identity against their tag. The selected tab uses the definition's
	 * highlight color, or the network color when that is 0. Every other tab takes the selected
	 * network definition's default color, or the shared default resource when that is 0.
	 */
	private void updateTabColors(AlertSocialNetworkDef network) {
		if (tabViews != null) {
			View v;
			for (View view : this.tabViews) {
				v = view;
				if (v.getTag() == network) {
					if (network.getHighlightBackgroundColor() != 0) {
						v.setBackgroundColor(network.getHighlightBackgroundColor());
					} else {
						v.setBackgroundColor(colorForNetwork(network));
					}
				} else {
					if (network.getDefaultBackgroundColor() != 0) {
						v.setBackgroundColor(network.getDefaultBackgroundColor());
					} else {
						v.setBackgroundColor(getResources().getColor(
							ColorResources.social_tab_header_default));
					}
				}
				v.invalidate();
			}
		}
	}

	private void setupTitleBar() {
		View view = findViewById(ViewIds.unify_title_bar);
		titleBar = new TitleBar(view);
		titleBar.setTitle(getString(StringIds.social));
		titleBar.setBackListener(new SocialTitleBarListener(this));
		titleBar.addButton(
			this,
			getString(StringIds.refresh),
			DrawableResources.refresh,
			new SocialRefreshListener(this),
			3,
			false);
	}

	/**
	 * The header appears only with more than one definition. Unknown types get no tab, and a
	 * divider follows each added tab unless it sits at the last index. With zero or one
	 * definition, the header is hidden and detached from the container's expandable header.
	 */
	private void populateTabs() {
		tabViews = new ArrayList<>();
		if ((networkDefs != null) && (networkDefs.size() > 1)) {
			for (int i = 0; i < networkDefs.size(); i++) {
				if (networkDefs.get(i).getSocialNetworkType() != SocialNetworkType.Unknown) {
					addTabView(this.headerLayout,
						networkDefs.get(i));
					if (i != networkDefs.size() - 1) {
						addDivider(this.headerLayout);
					}
				}
			}
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			socialContainer.setExpandableHeader(null);
			headerLayout.setVisibility(View.GONE);
		}
	}

	private void openInitialTab() {
		// An intent carrying "social_network_type" takes priority over the first definition. With
		// no definitions at all, the activity closes.
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent()
					.getExtras()
					.containsKey("social_network_type")) {
			// open the tab through this intent
			openTabFromBundle(getIntent().getExtras());
		} else if (networkDefs != null && networkDefs.size() > 0) {
			// no intent just load the first tab
			showTab(networkDefs.get(0), null);
		} else {
			// no intent and no tabs, can't work with this
			finish();
		}
	}

	/**
	 * Opens a tab (social networking tab) based off a Bundle object which
	 * should contain the "social_network_type" key within it.
	 * 
	 * @param args
	 *            containing the "social_network_type" property
	 */
	public void openTabFromBundle(Bundle args) {
		// A bundle without the key is ignored. The first definition whose type matches wins and
		// receives the whole bundle. An unmatched type opens the first definition with null
		// arguments.
		if (args.containsKey("social_network_type")) {
			SocialNetworkType type = SocialNetworkType.fromString(args
				.getString("social_network_type"));
			if (networkDefs != null && networkDefs.size() > 0) {
				for (AlertSocialNetworkDef def : networkDefs) {
					if (def.getSocialNetworkType() == type) {
						showTab(def, args);
						return;
					}
				}

				// default to first if we couldn't find it
				showTab(networkDefs.get(0), null);
			} else {
				// no tabs
				finish();
			}
		}
	}

	@Override
	public void onFragmentReady(Fragment fragment, Bundle data) {
		// Notifies a parent AlertMainActivity before normal handling.
		if (getParent() instanceof AlertMainActivity) {
			((AlertMainActivity) getParent()).onChildFragmentReady();
		}
		super.onFragmentReady(fragment, data);
	}

	/**
	 * Protected so that a subclass can supply a different set of networks.
	 */
	protected List<AlertSocialNetworkDef> getCategories() {
		List<AlertSocialNetworkDef> l = SkinConfig.getInstance()
				.getSocialNetworks();
		return l;
	}

	public SocialContainerView getProducts() {
		return this.socialContainer;
	}

	public TitleBar getLabel() {
		return this.titleBar;
	}

	@Override
	public boolean needsUpgrade() {
		// Upgrade is needed unless anonymous use is allowed and Facebook login is supported. A
		// missing tabDefinition counts as allowed, so with no definition and Facebook supported
		// the result is false.
		boolean enabled = (tabDefinition != null) ? tabDefinition.allowsAnonymous() : true;
		boolean facebookSupported = AppStateManager
					.getInstance()
					.getSupportedAuthenticationTypes()
					.contains(AccountType.Facebook);
		boolean needsUpgrade = true;
		if (enabled && facebookSupported) {
			needsUpgrade = false;
		}
		return needsUpgrade;
	}

	/**
	 * Forwards the back press to the parent activity when there is no
	 * fragment back stack and a parent exists.
	 */
	@Override
	public void onBackPressed() {
		FragmentManager manager = getSupportFragmentManager();
		if (manager.getBackStackEntryCount() > 0 || getParent() == null) {
			super.onBackPressed();
		} else {
			getParent().onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Only header tab views carry an AlertSocialNetworkDef tag, so clicks on other views do
		// nothing.
		if ((v.getTag() != null)
				&& (v.getTag() instanceof AlertSocialNetworkDef)) {
			showTab(((AlertSocialNetworkDef) v.getTag()), null);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.activity_social);

		setupTitleBar();
		this.socialContainer = (SocialContainerView) findViewById(ViewIds.social_content_layout);
		this.headerLayout = (LinearLayout) findViewById(ViewIds.social_tab_header);
		// Attached here, then detached again in populateTabs when there are too few networks for a
		// header.
		this.socialContainer.setExpandableHeader(headerLayout);
		this.tabFragments = new ArrayList<BaseFragment>();

		// The definitions are only read here; tabs are built from them once fragments are ready.
		networkDefs = getCategories();
	}

	/**
	 * Guards the one-time tab population and gates the refresh in onResume.
	 */
	protected boolean dataLoaded = false;

	@Override
	public void onResume() {
		super.onResume();
		// Resumes before the first onFragmentsReady do nothing. After that, a pending shop sync
		// refreshes every created tab fragment and then clears the flag.
		if (dataLoaded) {
			if (AppStateManager.getInstance().isShopSyncNeeded()) {
				if (tabFragments != null) {
					for (BaseFragment f : tabFragments) {
						f.refresh(true);
					}
				}
				AppStateManager.getInstance().setShopSyncNeeded(false);
			}
		}
	}

	@Override
	protected Bundle createUpgradeBundle() {
		Bundle result = new Bundle();
		// The upgrade and validation bundles share the "title bar title" key, while the loyalty
		// bundle below uses "Title".
		result.putString("title bar title", getString(StringIds.social));
		return result;
	}

	@Override
	protected Bundle createValidationBundle() {
		Bundle result = new Bundle();
		result.putString("title bar title", getString(StringIds.social));
		return result;
	}

	@Override
	protected Bundle createLoyaltyBundle() {
		Bundle result = new Bundle();
		result.putString("Title", getString(StringIds.social));
		// Inserts the localized social name into the create-loyalty-card message.
		result.putString("CreateLoyaltyCardFirst", StringUtils.format(
			StringUtils
				.getString(StringIds.create_loyalty_card_in_social_tab),
			new Object[] {StringUtils.getString(StringIds.social)}));
		return result;
	}

	@Override
	protected void onFragmentsReady() {
		if (!dataLoaded) {
			dataLoaded = true;
			populateTabs();
			openInitialTab();
			// Clears any pending sync, since the tabs were just opened with current data, so the
			// next onResume does not refresh them again.
			AppStateManager.getInstance().setShopSyncNeeded(false);
		}
	}
}
