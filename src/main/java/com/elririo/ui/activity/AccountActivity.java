/*
 * onCreate sets the layout, a title bar with a scan button, and the row container.
 * onFragmentsReady draws the screen from stored state, then starts a fresh UserInfoService with
 * AccountRefreshListener attached, cancelling any earlier one. Each row gets a click listener
 * chosen by its controller type: a web link, the scanner, or openRow, which maps the type to an
 * activity and falls back to the row's class name. Scanner results come back through
 * onActivityResult.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.UserInfo;
import com.elririo.services.FacebookLinkRequest;
import com.elririo.services.MessageListScope;
import com.elririo.services.ServiceFactory;
import com.elririo.services.UserInfoService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.IntentUtils;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AlertActivityDef;
import com.elririo.utils.settings.AlertControllerType;
import com.elririo.utils.settings.AlertSectionDef;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

/**
 * The account tab: a header with the user's details, then the rows of the skin's account sections
 * (edit profile, settings, archive, recycle bin, feedback, web and contact links, ...), and the
 * build version. The user is reloaded each time the tab is shown.
 */
public class AccountActivity extends BaseAlertFragmentActivity {
	/**
	 * The container that refreshScreen rebuilds from scratch; it is null until onCreate has run.
	 */
	ViewGroup screen;
	/**
	 * The header inflated by the latest refreshScreen; updateUserDetails does nothing while it is
	 * null.
	 */
	View userDetailsView;
	/**
	 * Only the latest user-info request is kept, so it can be cancelled before a new one starts
	 * and when the activity is destroyed.
	 */
	UserInfoService userInfoService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.account);
		TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.account));
		titleBar.addButton(this, StringUtils.getString(StringIds.scan), DrawableResources.icon_scanner,
				new ScanProductClickListener(this), 3, false);
		screen = (ViewGroup) findViewById(ViewIds.account_group);
	}

	@Override
	protected void onFragmentsReady() {
		// The screen is drawn first from the stored user, so it is not empty while fresh user info
		// loads.
		refreshScreen();
		// Cancelling first keeps an earlier request from reporting its outcome after a newer one
		// has started.
		if (userInfoService != null) {
			userInfoService.cancel();
		}
		userInfoService = ServiceFactory.getInstance().createUserInfoService();
		userInfoService.setListener(new AccountRefreshListener(this));
		userInfoService.start();
	}

	/** Rebuilds the header and the rows of every account section. */
	void refreshScreen() {
		LayoutInflater inflater = getLayoutInflater();
		// Every view is removed before the rows are added again, so repeated refreshes never
		// duplicate rows.
		screen.removeAllViews();
		userDetailsView = inflater.inflate(LayoutIds.account_header, screen, false);
		screen.addView(userDetailsView);
		updateUserDetails();

		List<AlertSectionDef> sections = SkinConfig.getInstance().getAccountSections();
		if (sections != null) {
			for (AlertSectionDef section : sections) {
				// A section whose rows list is null is skipped entirely, title included, while an
				// empty list still shows its title.
				if (section.getRows() == null) {
					continue;
				}
				View sectionView = inflater.inflate(LayoutIds.account_section, screen, false);
				((TextView) sectionView.findViewById(ViewIds.section_title)).setText(section.getDisplayTitle());
				screen.addView(sectionView);
				for (AlertActivityDef row : section.getRows()) {
					View rowView = inflater.inflate(LayoutIds.account_item, screen, false);
					((TextView) rowView.findViewById(ViewIds.account_primary_text)).setText(row.getDisplayName());
					// The listener is chosen when the screen is built, so a change to a row's type
					// takes effect only at the next refresh.
					rowView.setOnClickListener(createRowListener(row));
					screen.addView(rowView);
				}
			}
		}

		View buildView = inflater.inflate(LayoutIds.account_build_info, screen, false);
		((TextView) buildView.findViewById(ViewIds.build_info)).setText(
				StringUtils.getString(StringIds.version) + " " + SettingsManager.getInstance().getAppVersionName());
		screen.addView(buildView);
	}

	/** Shows the stored user's picture, name and e-mail in the header. */
	void updateUserDetails() {
		UserInfo user = AppStateManager.getInstance().getUserInfo();
		// Without a stored user, the header keeps its layout defaults.
		if (user == null || userDetailsView == null) {
			return;
		}
		LoaderImageView image = (LoaderImageView) userDetailsView.findViewById(ViewIds.user_image);
		// The default avatar is set before any load, so a missing or empty photo URL still shows a
		// picture.
		image.setDefaultImageResource(DrawableResources.icon_avatar);
		if (StringUtils.isNotEmpty(user.getPhotoUrl())) {
			image.setImage(user.getPhotoUrl(), 0);
		}
		((TextView) userDetailsView.findViewById(ViewIds.user_name)).setText(user.getFullName());
		((TextView) userDetailsView.findViewById(ViewIds.account_name)).setText(user.getEmail());
	}

	private View.OnClickListener createRowListener(final AlertActivityDef row) {
		AlertControllerType type = row.getControllerType();
		// Web rows, and rows of Unknown type that still carry a URL, open as links; an Unknown row
		// without a URL falls through to openRow.
		if (type == AlertControllerType.WebView || type == AlertControllerType.WebViewWithAuth
				|| (type == AlertControllerType.Unknown && StringUtils.isNotEmpty(row.getUrl()))) {
			return new ContactLinkClickListener(this, row.getUrl(), row.getDisplayName());
		}
		if (type == AlertControllerType.QRScanner) {
			return new ScanProductClickListener(this);
		}
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRow(row);
			}
		};
	}

	void openRow(AlertActivityDef row) {
		Intent intent = null;
		// Types with no case here leave intent null, so the class-name fallback below decides what
		// opens.
		switch (row.getControllerType()) {
		case EditProfile:
			intent = new Intent(this, EditAccountActivity.class);
			break;
		case Settings:
			intent = new Intent(this, SettingsActivity.class);
			break;
		case Feedback:
			intent = new Intent(this, FeedbackActivity.class);
			break;
		case Billing:
			intent = new Intent(this, BillingInfoActivity.class);
			break;
		case Shipping:
			intent = new Intent(this, ShippingInfoActivity.class);
			break;
		case Archive:
			intent = new Intent(this, ArchiveActivity.class);
			break;
		case Recycled:
			intent = new Intent(this, InboxActivity.class);
			// The scope is sent as an int ordinal rather than a name, so it depends on the order
			// of MessageListScope's constants.
			intent.putExtra("message_list_scope", MessageListScope.Recycled.ordinal());
			break;
		case Invite:
			intent = new Intent(this, SelectFriendsActivity.class);
			break;
		case Validate:
			intent = new Intent(this, ValidateAccountActivity.class);
			break;
		case GiftCards:
			intent = new Intent(this, GiftCardsActivity.class);
			break;
		case Linking:
		// Linking and Loyalty open the same screen.
		case Loyalty:
			intent = new Intent(this, LoyaltyCardActivity.class);
			break;
		case Rewards:
			intent = new Intent(this, RewardsActivity.class);
			break;
		// All four order types open the same tab of the main screen. CLEAR_TOP together with
		// SINGLE_TOP reuses a running main screen and drops the activities above it, instead of
		// stacking a new one.
		case Receipts:
		case Orders:
		case PendingOrders:
		case CompleteOrders:
			// the orders screen lists them in the main screen's Orders tab
			intent = new Intent(this, AlertMainActivity.class).putExtra("tab", 17)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		case LinkFacebook:
			// Returns before the class-name fallback, because linking Facebook does not start an
			// activity from here.
			linkFacebook();
			return;
		default:
			break;
		}
		// Reached only when no type matched. A row that names an activity class opens that class,
		// and a class that cannot be found is ignored.
		if (intent == null && StringUtils.isNotEmpty(row.getClassName())) {
			try {
				intent = new Intent(this, Class.forName(row.getClassName()));
			} catch (ClassNotFoundException e) {
				intent = null;
			}
		}
		// With neither a mapped type nor a loadable class, a click does nothing.
		if (intent != null) {
			startActivity(intent);
		}
	}

	/** Opens a Facebook session if needed and links its token to the account. */
	void linkFacebook() {
		Session session = Session.getActiveSession();
		// An already open session is reused, so no new session is opened.
		if (session != null && session.isOpened()) {
			sendFacebookLink(session);
			return;
		}
		// The session's application id comes from getAdsAppId. The session is made active before
		// it is opened, so Session.getActiveSession finds it on the next attempt.
		session = new Session.Builder(this).setApplicationId(AppStateManager.getInstance().getAdsAppId()).build();
		Session.setActiveSession(session);
		session.openForRead(new Session.OpenRequest(this).setCallback(new Session.StatusCallback() {
			@Override
			public void call(Session s, SessionState state, Exception exception) {
				// States that are neither open nor failed show nothing; only a callback that
				// carries an exception shows the failure toast.
				if (s.isOpened()) {
					sendFacebookLink(s);
				} else if (exception != null) {
					Toast.makeText(AccountActivity.this, StringUtils.getString(StringIds.link_facebook_failure), Toast.LENGTH_SHORT).show();
				}
			}
		}));
	}

	private void sendFacebookLink(Session session) {
		FacebookLinkRequest request = ServiceFactory.getInstance().createFacebookLinkRequest();
		request.setFbToken(session.getAccessToken());
		request.setFbTokenExpiry(session.getExpirationDate());
		request.setListener(new AccountServiceCallback(this));
		request.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is ScanProductClickListener's: the scanned code is looked up in the product locator.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			// The result is dropped without any message unless both the scanned code and the
			// locator template are non-empty.
			String code = IntentUtils.getQrCodeDataFromIntent(data);
			String template = AppStateManager.getInstance().getUpcProductLocatorUrl();
			if (StringUtils.isNotEmpty(code) && StringUtils.isNotEmpty(template)) {
				Intent intent = new Intent(this, InlineBrowserActivity.class);
				intent.putExtra("title", StringUtils.getString(StringIds.search_products));
				// Every "~UPC~" in the template is replaced by the encoded code, so a scanned "12
				// 34" is inserted as "12%2034".
				intent.putExtra("url", template.replace("~UPC~", Uri.encode(code)));
				startActivity(intent);
			}
		}
	}

	@Override
	protected Bundle createUpgradeBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("title bar title", StringUtils.getString(StringIds.account));
		bundle.putInt("empty image res id", DrawableResources.icon_empty_signin);
		bundle.putString("empty text", StringUtils.getString(StringIds.sign_in_empty));
		return bundle;
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps the listener from being called back on a destroyed activity.
		if (userInfoService != null) {
			userInfoService.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When the activity is hosted inside a parent activity, back is handed to the parent;
		// otherwise the normal back behavior runs.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
