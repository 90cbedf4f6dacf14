/*
 * Fragment that shows a strip of tabs, one per social section definition, above a frame holding
 * the matching content view. applyArguments fills socialDefs from the "socialDef" argument in
 * onStart. On the first resume the fragment either shows the login layout or loads data, and once
 * categories are loaded setupViews rebuilds every tab and content view from socialDefs. Tab clicks
 * change selectedType, which showContent, highlightTab and refreshCurrentView all read. While
 * resumed it also receives loyalty results, and it forwards comment results from started
 * activities to the news view.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.SocialLoyaltyActionResult;
import com.elririo.model.UserInfo;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserCategoriesRequest;
import com.elririo.services.UserInfoService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.SocialActivity;
import com.elririo.ui.view.AlertView;
import com.elririo.ui.view.NewsView;
import com.elririo.ui.view.SocialView;
import com.elririo.utils.DataCache;
import com.elririo.utils.FBActionCallback;
import com.elririo.utils.FBActionHelper;
import com.elririo.utils.IntentStarter;
import com.elririo.utils.ShareUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.ToggleableItem;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AlertActivityDef;
import com.elririo.utils.settings.AlertControllerType;
import com.elririo.utils.settings.AlertSocialNetworkDef;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;
import com.facebook.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialTabsFragment extends BaseFragment implements View.OnClickListener, ToggleableItem,
		LoyaltyActionListener, FBActionCallback {

	private FrameLayout contentLayout;
	private LinearLayout tabStrip;

	private List<AlertActivityDef> socialDefs;

	private View selectedView;
	/**
	 * Keyed by controller type, so two sections of the same type leave only the last-built view in
	 * each map, while both views stay added to the layouts.
	 */
	private Map<AlertControllerType, View> tabViews = new HashMap<AlertControllerType, View>();
	private Map<AlertControllerType, AlertView> contentViews = new HashMap<AlertControllerType, AlertView>();

	/**
	 * Unknown until buildTabs picks the first built type; lookups with Unknown find nothing.
	 */
	private AlertControllerType selectedType = AlertControllerType.Unknown;

	/**
	 * Toggle flag exposed through ToggleableItem; this class only stores and returns it.
	 */
	private boolean pendingUpdate = false;

	private IntentStarter resultDispatcher;

	private Bundle arguments;
	/**
	 * Arguments held back by restoreState until categories load; HideEmptyStateTask applies them
	 * and then clears the field.
	 */
	Bundle pendingArguments;

	/**
	 * Makes onResume run the tab log and login check only once; restoreState also clears it when
	 * it applies state itself.
	 */
	private boolean firstResume = true;
	/**
	 * Ensures updateLoginView calls loadSocialData at most once, however often the fragment
	 * resumes.
	 */
	private boolean loginChecked = false;

	/**
	 * The label is inflated with a null parent, so its layout params are set here by hand.
	 */
	private View createTab(String name) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView tabView = (TextView) inflater.inflate(LayoutIds.social_sub_tab, null);
		// Zero width so the tabs share the strip by weight
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
		param.weight = 1f;
		tabView.setLayoutParams(param);
		tabView.setText(name);

		return tabView;
	}

	/**
	 * Shows only the content view of the given type and hides the rest. Its tab is made visible,
	 * while the other tabs keep their current visibility. Every key in contentViews must also
	 * exist in tabViews, which buildTabs ensures by filling both maps together.
	 */
	private void showContent(AlertControllerType type) {
		for (AlertControllerType t : contentViews.keySet()) {
			if (t.equals(type)) {
				contentViews.get(t).setVisibility(View.VISIBLE);
				tabViews.get(t).setVisibility(View.VISIBLE);
			} else {
				contentViews.get(t).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Gives the selected tab the selected background and white text, and every other tab the
	 * default background and black text. The cast relies on each tab being the TextView that
	 * createTab inflates.
	 */
	private void highlightTab(AlertControllerType type) {
		for (AlertControllerType t : tabViews.keySet()) {
			if (t.equals(type)) {
				tabViews.get(t).setBackgroundResource(DrawableResources.selected_toggle);
				((TextView) tabViews.get(t)).setTextColor(Color.WHITE);
			} else {
				tabViews.get(t).setBackgroundResource(DrawableResources.default_toggle);
				((TextView) tabViews.get(t)).setTextColor(Color.BLACK);
			}
		}
	}

	/*
	 * Update login / non-social view if required
	 */
	private void updateLoginView() {

		// Needs the fragment's view, so this may only run after onCreateView.
		View loginLayout = getView().findViewById(ViewIds.login_layout);
		// In this class canShowLogin returns true, so the choice here depends only on
		// hasFacebookSession.
		if (canShowLogin() && !hasFacebookSession()) {
			getView().findViewById(ViewIds.non_social_layout).setVisibility(View.VISIBLE);
			getView().findViewById(ViewIds.empty_view).setVisibility(View.GONE);
			if (loginLayout != null) {
				loginLayout.setVisibility(View.VISIBLE);
				if (loginLayout.findViewById(ViewIds.login) != null)
					loginLayout.findViewById(ViewIds.login).setOnClickListener(this);
			}
		} else {

			if (loginLayout != null) {
				loginLayout.setVisibility(View.GONE);
				if (loginLayout.findViewById(ViewIds.login) != null)
					loginLayout.findViewById(ViewIds.login).setOnClickListener(null);
			}

			// Data loads only once from here; later calls with a session only hide the login
			// layout.
			if (!loginChecked) {
				loginChecked = true;
				loadSocialData();
			}
		}
	}

	/**
	 * If categories are already loaded, the tabs are built at once. Otherwise the empty view shows
	 * while a categories request runs, and SocialRequestCallback finishes the work on the UI
	 * thread.
	 */
	private void loadSocialData() {
		if (AppStateManager.getInstance().isCategoriesLoaded()) {
			getView().findViewById(ViewIds.non_social_layout).setVisibility(View.GONE);
			setupViews();
		} else {

			getView().findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
			UserCategoriesRequest request = ServiceFactory.getInstance().createUserCategoriesRequest();
			request.setListener(new SocialRequestCallback(this));
			DataCache.getInstance().register(request);
			request.start();
		}
	}

	/**
	 * Clears both layouts and both maps before rebuilding, so repeated calls do not duplicate
	 * tabs. It is package-private because HideEmptyStateTask calls it.
	 */
	void setupViews() {
		contentLayout = (FrameLayout) getView().findViewById(ViewIds.social_content_layout);
		tabStrip = (LinearLayout) getView().findViewById(ViewIds.tab_layout);

		contentLayout.removeAllViews();
		tabStrip.removeAllViews();
		contentViews.clear();
		tabViews.clear();

		buildTabs();
	}

	private void buildTabs() {

		// socialDefs must be non-null here; applyArguments sets it from the "socialDef" argument
		// during onStart.
		if (socialDefs.size() > 0) {
			boolean first = true;
			for (int i = 0; i < socialDefs.size(); i++) {
				AlertActivityDef sDef = socialDefs.get(i);
				String sName = sDef.getName();
				AlertControllerType cType = sDef.getControllerType();
				AlertView view = ControllerFactory.createView(getActivity(), cType);

				// Sections whose type yields no view are skipped entirely and get neither a tab
				// nor content.
				if (view != null) {

					contentLayout.addView(view);
					contentViews.put(cType, view);

					View v = createTab(StringUtils.resolveName(sName));
					v.setTag(cType);
					tabStrip.addView(v);
					tabViews.put(cType, v);
					v.setOnClickListener(this);
					// The first section that produces a view becomes the initial selection.
					if (first) {
						selectedType = cType;
						first = false;
					}

					// Social views inside a SocialActivity receive that activity's products.
					if ((getActivity() instanceof SocialActivity) && (view instanceof SocialView)) {
						view.setSocialContainerView(((SocialActivity) getActivity()).getProducts());
					}
				}
			}
		}

		// When nothing was built, the strip and the selection stay as they are.
		if (contentViews.size() == 0)
			return;

		// A single section hides the strip and leaves selectedView unassigned. With three
		// sections, the first is shown and highlighted and the other two content views are hidden.
		if (contentViews.size() == 1) {
			tabStrip.setVisibility(View.GONE);
		} else {
			showContent(selectedType);
			highlightTab(selectedType);
			selectedView = tabViews.get(selectedType);
			selectedView.setSelected(true);
		}
	}

	/**
	 * True only when user info is loaded, the user is not anonymous, the session code is
	 * non-empty, and the active Facebook session exists and is open. If any part is missing,
	 * updateLoginView shows the login layout.
	 */
	private boolean hasFacebookSession() {
		UserInfo user = AppStateManager.getInstance().getUserInfo();

		return (user != null && !user.isAnonymous() && StringUtils.isNotEmpty(user.getSessionCode()) && Session
				.getActiveSession() != null && Session.getActiveSession().isOpened());
	}

	/*
	 * Log actions for selected tab
	 */
	private void logSelectedTab() {
		// Only News and Events are tracked; every other type, including Unknown, logs nothing.
		switch (selectedType) {
		case News:
			ActionTracker.trackAction(ActionItemType.News, null, null);
			break;
		case Events:
			ActionTracker.trackAction(ActionItemType.Event, null, null);
			break;
		}
	}

	@Override
	public void refreshCurrentView() {

		// A no-op when the selected type has no content view, for example before the tabs are
		// built.
		AlertView view = contentViews.get(selectedType);
		if (view != null) {
			view.refresh();
		}
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {

		// State is applied only once categories are loaded; otherwise it is kept in
		// pendingArguments, even when it is null.
		if (savedInstanceState != null && AppStateManager.getInstance().isCategoriesLoaded()) {
			updateLoginView();
			// Marks the first resume as done so onResume does not repeat the login check and the
			// tab log.
			firstResume = false;
			// Runs after updateLoginView so that, when that call built the tabs, the saved "type"
			// can select one of them.
			applyArguments(savedInstanceState);
		} else {
			pendingArguments = savedInstanceState;
		}

	}

	@Override
	public void onLoyaltyActionResult(ServiceTask task, SocialLoyaltyActionResult result) {
		// The instanceof test already rejects null. Posting through a main-looper Handler keeps
		// the toast on the UI thread whatever thread delivers the result.
		if (result != null && result instanceof SocialLoyaltyActionResult) {
			Handler handler = new Handler(AppStateManager.getInstance().getMainLooper());
			handler.post(new ActionResultToast(this, result));
		}
	}

	/**
	 * Facebook action errors are ignored; the login button stays unclickable until onResume
	 * re-enables it.
	 */
	@Override
	public void onError(Exception e) {

	}

	/*
	 * Callback from FBActionHelper after login succeeds
	 */
	@Override
	public void onSuccess(Object result) {
		// Dismiss login view
		View loginLayout = getView().findViewById(ViewIds.login_layout);
		if (loginLayout != null) {
			loginLayout.setVisibility(View.GONE);
			if (loginLayout.findViewById(ViewIds.login) != null)
				loginLayout.findViewById(ViewIds.login).setOnClickListener(null);
		}
		// This does not set loginChecked, so a later updateLoginView call made with a session also
		// runs loadSocialData.
		loadSocialData();
	}

	/**
	 * Args must be non-null. Three optional keys are read in order: "socialDef" replaces
	 * socialDefs, "type" selects that tab if it was built, and an action of "like" then selects
	 * News and overrides "type". A selection made before buildTabs finds no content views and is
	 * ignored.
	 */
	public void applyArguments(Bundle args) {

		if (args.containsKey("socialDef")) {
			AlertSocialNetworkDef socialDef = (AlertSocialNetworkDef) args.getSerializable("socialDef");
			if (socialDef != null) {
				socialDefs = socialDef.getSections();
			}
		}

		if (args.containsKey("type")) {

			// A missing type reads as -1 before fromId; the result matters only if contentViews
			// holds it.
			AlertControllerType type = AlertControllerType.fromId(args.getInt("type", -1));
			if (contentViews.containsKey(type)) {

				selectedType = type;
				showContent(selectedType);
				highlightTab(selectedType);
				selectedView = tabViews.get(selectedType);
				selectedView.setSelected(true);
			}

		}

		if (args.containsKey("action") && "like".equals(args.getString("action"))) {
			AlertControllerType type = AlertControllerType.News;
			if (contentViews.containsKey(type)) {
				selectedType = type;
				showContent(selectedType);
				highlightTab(selectedType);
				selectedView = tabViews.get(selectedType);
				selectedView.setSelected(true);
			}
		}
	}

	@Override
	public void setToggled(boolean toggle) {
		pendingUpdate = toggle;
	}

	@Override
	public boolean isToggled() {
		return pendingUpdate;
	}

	/**
	 * Public hook read by updateLoginView; when it returns false, the login layout is skipped and
	 * data loads directly.
	 */
	public boolean canShowLogin() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultDispatcher, created in onCreate, sees every result before the comment handling
		// below.
		resultDispatcher.handleActivityResult(requestCode, resultCode, data);

		// Forward comment results to the news view
		if (resultCode == Activity.RESULT_OK && (requestCode == 0 || requestCode == 1)) {
			// Request code 0 submits the comment with false as the third argument and code 1 with
			// true. Both need a News content view, which is cast to NewsView.
			switch (requestCode) {
			case 0:
				if (contentViews.containsKey(AlertControllerType.News)) {
					ShareUtils.submitCommentFromIntent(getActivity(), data, false, ((NewsView) contentViews.get(AlertControllerType.News)).getNewsList());
				}
				break;
			case 1:
				if (contentViews.containsKey(AlertControllerType.News)) {
					ShareUtils.submitCommentFromIntent(getActivity(), data, true, ((NewsView) contentViews.get(AlertControllerType.News)).getNewsList());
				}
				break;
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {

		// Non-anonymous users, or users whose info is not loaded yet, refresh user info before the
		// session check; anonymous users go straight to it. The button stays unclickable until
		// onResume re-enables it.
		if (v.getId() == ViewIds.login) {
			UserInfo user = AppStateManager.getInstance().getUserInfo();
			if (user == null || !user.isAnonymous()) {
				final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", StringUtils.getString(StringIds.please_wait), true, false);
				UserInfoService request = ServiceFactory.getInstance().createUserInfoService();
				// The callback keeps the dialog and the button so LoginSuccessTask or
				// LoginFailureTask can dismiss the dialog and disable the button.
				request.setListener(new LoginRequestCallback(this, progressDialog, v));
				request.start();
			} else {
				v.setClickable(false);
				FBActionHelper.checkSession(getActivity(), true, this);
			}
		} else {

			// Clicking the current tab again does nothing; a selected tab that is not the current
			// one is deselected first.
			if (v.isSelected()) {

				if (v == tabViews.get(selectedType)) {
					return;
				}

				v.setSelected(false);
			}

			// Relies on selectedView having been set when buildTabs showed the strip or when
			// applyArguments selected a type.
			selectedView.setSelected(false);
			v.setSelected(true);
			selectedView = v;

			// Each tab's tag holds the controller type that buildTabs stored on it.
			selectedType = (AlertControllerType) v.getTag();
			showContent(selectedType);
			highlightTab(selectedType);

			logSelectedTab();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here because onActivityResult calls it unconditionally.
		resultDispatcher = new IntentStarter(this);

		// Kept for onStart, which applies these arguments each time the fragment starts.
		arguments = getArguments();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so fill-parent frame params are set explicitly.
		View view = inflater.inflate(LayoutIds.social_facebook_fragment, null);
		view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Stops loyalty results from reaching this fragment while it is paused.
		if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
			AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The first resume logs the initial tab and chooses between login and loading data. It
		// runs after onStart has applied arguments, so socialDefs is ready for buildTabs.
		if (firstResume) {
			firstResume = false;

			logSelectedTab();
			updateLoginView();
		}

		// Registered on every resume because onPause removes it.
		if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
			AppStateManager.getInstance().setDataListener(this);
		} else
			AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);

		// When BaseFragment flags a refresh, the login check runs again and the flag is cleared.
		if (isRefreshNeeded()) {
			updateLoginView();
			setRefreshNeeded(false);
		}

		// Re-enables a login button that onClick made unclickable, so another login attempt is
		// possible.
		View loginLayout = getView().findViewById(ViewIds.login_layout);
		if (loginLayout != null && loginLayout.getVisibility() == View.VISIBLE && loginLayout.findViewById(ViewIds.login) != null) {
			loginLayout.findViewById(ViewIds.login).setClickable(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Arguments apply on every start. The first time, no tabs exist yet, so only "socialDef"
		// takes effect.
		if (arguments != null) {
			applyArguments(arguments);
		}
	}

}
