/*
 * Shows one store's details and lets the user mark or unmark it as their own store. The shop
 * either arrives serialized in the "shop" extra and is bound at once, or is fetched. With a
 * "pageID" extra, a StoreShopService loads the shop directly. Without one, UserStoresService first
 * lists the user's pages, and only a single returned page lets the shop load continue with that
 * page's id. UI work from service callbacks is posted with runOnUiThread. pendingRequest and
 * shopSaveRequest track in-flight tasks that onStop cancels and onRestart may restart.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.Page;
import com.elririo.model.UserInfo;
import com.elririo.model.store.Shop;
import com.elririo.model.store.ShopHoursProperty;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.ShopMarkRequest;
import com.elririo.services.StoreShopService;
import com.elririo.services.UserStoresService;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

public class ShopDetailsActivity extends BaseActivity implements
		View.OnClickListener, ServiceListener {

	/**
	 * Null until it comes from the intent or from StoreShopService; bindShopViews and onClick read
	 * it.
	 */
	private Shop shop;

	/**
	 * The load task currently running, or null. onRestart only starts a new load when this is
	 * null.
	 */
	private ServiceTask pendingRequest;
	ShopMarkRequest shopSaveRequest;
	/**
	 * True when this shop's store id matches the app's default user shop; updateStoreButton styles
	 * the screen from it.
	 */
	boolean isMyStore;
	private TitleBar titleBar;
	ProgressDialog progressDialog;
	/**
	 * Value of the "storeID" extra, kept so the two-step load and onRestart can pass it to
	 * loadShop.
	 */
	private String storeId;

	/**
	 * Does nothing when shop is null. Otherwise each contact row is shown only if its data is
	 * non-empty, and the hours list is inflated row by row.
	 */
	final void bindShopViews() {
		if (shop != null) {
			ActionTracker.trackStoreLocator(String.valueOf(shop.getStoreId()));

			findViewById(ViewIds.phone_area).setOnClickListener(this);
			findViewById(ViewIds.address_area).setOnClickListener(this);
			findViewById(ViewIds.email_area).setOnClickListener(this);

			((TextView) findViewById(ViewIds.shop_name)).setText(shop.getShopName());

			Button button = (Button) findViewById(ViewIds.button);
			button.setOnClickListener(this);

			Shop defaultShop = AppStateManager.getInstance()
					.getDefaultUserShop();
			// Matched by store id, so a different Shop instance for the same store still counts as
			// the user's store.
			isMyStore = defaultShop != null
					&& defaultShop.getStoreId() == shop.getStoreId();
			updateStoreButton();

			if (StringUtils.isEmpty(shop.getPhoneNum())) {
				findViewById(ViewIds.phone_area).setVisibility(
						View.GONE);
			} else {
				((TextView) findViewById(ViewIds.phone_number))
						.setText(PhoneNumberUtils.formatNumber(shop.getPhoneNum()));
				findViewById(ViewIds.phone_area).setVisibility(
						View.VISIBLE);
			}

			// The address area hides only when both the street line and the city/state/zip line
			// are empty; either line being shown clears this flag.
			boolean hideAddressArea = true;
			if (StringUtils.isEmpty(shop.getStreet())) {
				(findViewById(ViewIds.address1))
						.setVisibility(View.GONE);
			} else {
				hideAddressArea = false;
				(findViewById(ViewIds.address1))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(ViewIds.address1)).setText(shop
						.getStreet());
			}
			if (StringUtils.isEmpty(shop.getEmail())) {
				findViewById(ViewIds.email_area).setVisibility(
						View.GONE);
			} else {
				findViewById(ViewIds.email_area).setVisibility(
						View.VISIBLE);
				((TextView) findViewById(ViewIds.email_info)).setText(shop
						.getEmail());
			}
			if (StringUtils.isEmpty(shop.getCity())
					&& StringUtils.isEmpty(shop.getState())
					&& StringUtils.isEmpty(shop.getZipCode())) {
				((TextView) findViewById(ViewIds.address2)).setVisibility(View.GONE);
			} else {
				((TextView) findViewById(ViewIds.address2)).setVisibility(View.VISIBLE);
				hideAddressArea = false;
				// Example: city Springfield, state IL and zip 62701 give "Springfield, IL 62701".
				String formattedAddress = String.format("%1$s, %2$s %3$s",
						shop.getCity(), shop.getState(), shop.getZipCode());
				((TextView) findViewById(ViewIds.address2))
						.setText(formattedAddress);
			}

			if (hideAddressArea) {
				findViewById(ViewIds.address_area).setVisibility(View.GONE);
			} else {
				findViewById(ViewIds.address_area).setVisibility(View.VISIBLE);
			}

			ViewGroup hoursGroup = (ViewGroup) findViewById(ViewIds.operation_hours);
			List<ShopHoursProperty> operationHours = shop.getShopHours();
			// A null or empty hours list hides the whole hours group.
			if (operationHours == null || operationHours.size() == 0) {
				hoursGroup.setVisibility(View.GONE);
			} else {
				hoursGroup.setVisibility(View.VISIBLE);
				shop.getShopHours();
				View lastView = null;
				for (ShopHoursProperty property : operationHours) {
					// Each row is inflated without a parent and then appended to the group, after
					// whatever the group already holds.
					lastView = getLayoutInflater().inflate(
							LayoutIds.operation_hours_item, null,
							false);
					((TextView) lastView.findViewById(ViewIds.name))
							.setText(property.getName());
					((TextView) lastView.findViewById(ViewIds.value))
							.setText(property.getValue());
					TextView datetv = (TextView) lastView
							.findViewById(ViewIds.date);
					// The date line shows only for entries that carry a date.
					if (StringUtils.notEmpty(property.getDate())) {
						datetv.setText(property.getDate());
						datetv.setVisibility(View.VISIBLE);
					} else {
						datetv.setVisibility(View.GONE);
					}
					hoursGroup.addView(lastView);
				}
				// the last row has no separator line
				if (lastView != null) {
					lastView.findViewById(ViewIds.dot_line)
							.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Without a page id, the user's stores are fetched first; onRequestSuccess then continues
	 * here with that page's id. pendingRequest holds whichever task is in flight so onStop can
	 * cancel it.
	 */
	private void loadShop(String pageId, String shopId) {
		if (StringUtils.isEmpty(pageId)) {
			UserStoresService task = ServiceFactory.getInstance()
					.createUserStoresService();
			task.setListener(this);
			pendingRequest = task;
			task.start();
		} else {
			StoreShopService task = ServiceFactory.getInstance()
					.createStoreShopService();
			task.setShopId(shopId);
			task.setStoreId(pageId);
			task.setListener(this);
			pendingRequest = task;
			task.start();
		}
	}

	/**
	 * One dialog is reused. The first call creates and shows it, and later calls change the
	 * message and show it again; cancelable is applied either way. Because onStop dismisses and
	 * nulls the dialog, the next call after a stop creates a fresh one.
	 */
	private void showProgress(String string, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", string);
		} else {
			progressDialog.setMessage(string);
			progressDialog.show();
		}
		progressDialog.setCancelable(cancelable);
	}

	/**
	 * Marks the shop through a ShopMarkRequest, whose store id is taken from shop.getId(). Success
	 * comes back in onRequestSuccess under the ShopMarkRequest branch.
	 */
	private void setAsMyStore() {
		showProgress(getString(StringIds.saving_content), true);
		shopSaveRequest = ServiceFactory.getInstance()
				.createShopMarkRequest();
		shopSaveRequest.setListener(this);
		shopSaveRequest.setShop(shop);
		shopSaveRequest.setStoreId(String.valueOf(shop.getId()));
		shopSaveRequest.start();
	}

	/**
	 * Mirror of setAsMyStore, differing only in the factory method. Both share the shopSaveRequest
	 * field, so onStop cancels whichever is running.
	 */
	private void removeAsMyStore() {
		showProgress(getString(StringIds.saving_content), true);
		shopSaveRequest = ServiceFactory.getInstance()
				.createShopUnmarkRequest();
		shopSaveRequest.setListener(this);
		shopSaveRequest.setShop(shop);
		shopSaveRequest.setStoreId(String.valueOf(shop.getId()));
		shopSaveRequest.start();
	}

	void updateStoreButton() {
		Button button = (Button) findViewById(ViewIds.button);
		TextView textView = (TextView) findViewById(ViewIds.shop_name);
		ImageView imageView = (ImageView) findViewById(ViewIds.location);
		View mypicon = findViewById(ViewIds.my_shop);

		if (isMyStore) {
			textView.setTextColor(getResources().getColor(
					ColorResources.text_accent));
			imageView.setImageDrawable(getResources().getDrawable(
					DrawableResources.icon_locator_store_selected));
			mypicon.setVisibility(View.VISIBLE);

			// When a favourite shop is required, the button is hidden so the user cannot clear it.
			// Otherwise it becomes a grey remove button.
			if (AppStateManager.getInstance().isFavorateShopRequired()) {
				button.setVisibility(View.GONE);
			} else {
				button.setVisibility(View.VISIBLE);
				button.setText(StringIds.remove_as_my_store);
				Drawable drawable = getResources().getDrawable(
						DrawableResources.action_button_background_grey1);
				button.setBackgroundDrawable(drawable);
			}
		} else {
			// Not the user's store: the button offers to set it, and the header uses the primary
			// text colour and the plain locator icon.
			button.setText(StringIds.set_as_my_store);
			Drawable drawable = getResources().getDrawable(
					DrawableResources.action_button_background_normal);
			button.setBackgroundDrawable(drawable);
			textView.setTextColor(getResources().getColor(
							ColorResources.text_primary));
			imageView.setImageDrawable(getResources().getDrawable(
					DrawableResources.icon_locator_store));
			mypicon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestError(ServiceTask task, Exception e) {
		// The task is passed on, so the failure runnable can tell which request failed.
		runOnUiThread(new ShopRequestFailedRunnable(this, task));
	}

	@Override
	public void onRequestSuccess(final ServiceTask task, final Object result) {
		// Dispatches on the task type: a mark or unmark result, the user's store list, or the
		// loaded shop.
		if (task instanceof ShopMarkRequest) {
			runOnUiThread(new ShopMarkedRunnable(this));
		} else if (task instanceof UserStoresService) {
			if (result instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<Page> pages = (List<Page>) result;
				// Zero or several pages go to UserStoresResultRunnable instead of loading. With
				// exactly one page, loadShop replaces pendingRequest with the shop task.
				if (pages.size() != 1) {
					runOnUiThread(new UserStoresResultRunnable(this));
				} else {
					loadShop(pages.get(0).getPageId(), storeId);
				}
			}
		} else if (task instanceof StoreShopService) {
			// The load has finished, so the pending reference is dropped. shop is set here and
			// bound later by the posted runnable.
			pendingRequest = null;
			shop = (Shop) result;
			runOnUiThread(new ShopLoadedRunnable(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.phone_area) {
			// If no app handles ACTION_DIAL, the ActivityNotFoundException is caught and a toast
			// says calls are not supported.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + shop.getPhoneNum()));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this,
						getString(StringIds.no_phone_support),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == ViewIds.address_area) {
			// Example: latitude 40.7 and longitude -74.0 give daddr=40.7,-74.0, with saddr left
			// empty.
			String uri = String.format(
					"http://maps.google.com/maps?saddr=&daddr=%1$s,%2$s",
					shop.getLatitude(), shop.getLongitude());
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(uri));
			startActivity(intent);
		} else if (v.getId() == ViewIds.email_area) {
			Intent msg = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
					+ shop.getEmail()));
			// Example: a shop id of 123 gives the subject "STORE ID:123".
			msg.putExtra(Intent.EXTRA_SUBJECT, "STORE ID:"
					+ shop.getShopId());
			startActivity(Intent.createChooser(msg, "Send Email"));
		} else if (v.getId() == ViewIds.button) {
			UserInfo user = AppStateManager.getInstance().getUserInfo();
			// Anonymous users are sent to upgrade their session with request code 1, and
			// unverified users to account validation, before any mark or unmark request is made.
			if (user.isAnonymous()) {
				Intent upgrade = new Intent(this, UpgradeSessionActivity.class);
				startActivityForResult(upgrade, 1);
			} else if (!user.isVerified()) {
				startActivity(new Intent(this, ValidateAccountActivity.class));
			} else if (isMyStore) {
				// you cannot remove favor store in some situations.
				if(!AppStateManager.getInstance().isFavorateShopRequired())
					removeAsMyStore();
			} else {
				setAsMyStore();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.store_locator_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				LayoutIds.unify_title_bar);

		View titleBarView = findViewById(ViewIds.unify_title_bar);
		titleBar = new TitleBar(titleBarView);
		titleBar.setListener(new ShopDetailsTitleBarListener(this));
		titleBar.setTitle(getResources().getString(StringIds.store_details));

		// Precondition: the intent carries extras, since getExtras() is dereferenced here and in
		// the loading path.
		shop = (Shop) getIntent().getExtras().getSerializable("shop");
		// The result stays RESULT_CANCELED unless something later sets another.
		setResult(RESULT_CANCELED);

		// Without a serialized shop, a non-empty "storeID" extra is required; otherwise the
		// activity finishes at once.
		if (shop == null) {
			storeId = getIntent().getExtras().getString("storeID");
			if (StringUtils.notEmpty(storeId)) {
				String pageId = getIntent().getExtras().getString("pageID");
				showProgress(getString(StringIds.loading), false);
				loadShop(pageId, storeId);
			} else {
				finish();
				return;
			}
		} else {
			bindShopViews();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only when no shop has arrived yet, a store id is known and no load is running.
		// Because onStop cancels and clears pendingRequest, a load interrupted by stopping is
		// retried here.
		if (shop == null && StringUtils.notEmpty(storeId) && pendingRequest == null) {
			String pageId = getIntent().getExtras().getString("pageID");
			showProgress(getString(StringIds.loading), false);
			loadShop(pageId, storeId);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both kinds of request are cancelled and cleared, and the dialog is dismissed, so
		// onRestart starts from empty references.
		if (shopSaveRequest != null) {
			shopSaveRequest.cancel();
			shopSaveRequest = null;
		}
		if (pendingRequest != null) {
			pendingRequest.cancel();
			pendingRequest = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
