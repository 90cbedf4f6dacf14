/*
 * Shows the user's active vouchers, meaning tickets and NSOffer items, in a list loaded through a
 * WalletListService. onCreate sets the layout, then the adapter and list, then the title bar.
 * Loading starts from onFragmentsReady through reload, reloadData and loadIfNeeded. Service
 * callbacks are posted to the UI thread as the Vouchers*Task runnables. A non-null ticketRequest
 * marks a load in flight, and cancelRequest clears it. Tapping an order opens
 * VoucherDetailsActivity with request code 2, and a returned removed order is taken out of the
 * list without a reload.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.TicketListType;
import com.elririo.services.WalletListService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.TicketListAdapter;
import com.elririo.ui.container.ValidationFragment;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.OrderListView;
import com.elririo.utils.DataCache;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;

public class VouchersActivity extends BaseAlertFragmentActivity implements AdapterView.OnItemClickListener, ServiceCallback {
	protected TicketListAdapter adapter;
	protected OrderListView listView;
	/**
	 * Non-null while a load is running. It is cleared by cancelRequest, and requestVouchers checks
	 * it to avoid starting a second load.
	 */
	protected WalletListService ticketRequest;
	protected AlertMainActivity mainActivity;
	/**
	 * True from getLabel until the first loadVouchers call. Only that first request may be served
	 * from cache and may fall back to cache on failure.
	 */
	protected boolean firstLoad;
	protected TitleBar titleBar;
	
	/**
	 * Lets code outside this class run the private showOrders with a finished result.
	 */
	static void access$1900(VouchersActivity activity, Object data_) {
		activity.showOrders(data_);
	}
	
	private void showOrders(Object data_) {
		// Runs first so that ticketRequest is null and the title bar progress is hidden before the
		// list changes.
		cancelRequest();
		adapter.setItems(data_);
		((EmptyView)listView.getEmptyView()).showEmpty(StringIds.no_vouchers, DrawableResources.icon_empty_vouchers);
		adapter.notifyDataSetChanged();
		// A finished load means the token refresh flag no longer forces another load in
		// loadIfNeeded.
		AppStateManager.getInstance().setTokenRefreshNeeded(false);
	}
	
	public void handleTicketIntent(Bundle data) {
		// The bundle must be non-null. A non-empty "ticketID" opens that voucher's details
		// directly. Otherwise the list is loaded only if no request is already running.
		String ticketData = data.getString("ticketID");
		if(StringUtils.isNotEmpty(ticketData)) {
			Intent i = new Intent(this, VoucherDetailsActivity.class);
			i.putExtra("ticketID", ticketData);
			startActivity(i);
		}
		else {
			requestVouchers();
		}
	}
	
	@Override
	public void onFragmentReady(Fragment fragment_, Bundle data_) {
		// Tells the host tab activity that a child fragment is now showing before the base class
		// handles it.
		if(getParent() instanceof AlertMainActivity) {
			((AlertMainActivity)getParent()).onChildFragmentShown();
		}
		super.onFragmentReady(fragment_, data_);
	}
	
	// implementation of ServiceCallback
	
	@Override
	public void onRequestError(ServiceTask task_, Exception ex_) {
		// Posted to the UI thread because the task updates views.
		runOnUiThread(new VouchersFailureTask(this, task_));
	}

	@Override
	public void onRequestSuccess(ServiceTask task_, Object data_) {
		runOnUiThread(new VouchersResultTask(this, task_, data_));
	}
	
	@Override
	public void onResult(ServiceTask task_, Object data_) {
		// Intermediate data is posted the same way as final results and errors.
		runOnUiThread(new VouchersUpdateTask(this, task_, data_));
	}

	//-- end of implementation
	
	protected void loadVouchers(boolean refreshUserReceipts_) {
		// clears the flag
		AppStateManager.getInstance().setTokenRefreshNeeded(false); 
		((EmptyView)listView.getEmptyView()).showLoading(StringIds.loading_content);
		// The loading text and progress stay visible until showOrders or cancelRequest runs.
		titleBar.showProgress();
		
		// Any earlier request is cancelled and dropped, so only the new request keeps running.
		if(ticketRequest != null) {
			ticketRequest.cancel();
			ticketRequest = null;
		}
		ticketRequest = ServiceFactory.getInstance().createWalletListService();
		ticketRequest.setListType(TicketListType.Active);
		ticketRequest.setTypes(new WalletItemType[] {WalletItemType.Ticket, WalletItemType.NSOffer});
		ticketRequest.setListener(this);
		
		// Example: the first call from loadIfNeeded with the refresh flag false is not retryable
		// but is cacheable and uses cache on failure. A later call from requestVouchers is
		// retryable and does neither.
		ticketRequest.setRetryable(refreshUserReceipts_);
		ticketRequest.setCacheable(firstLoad);
		ticketRequest.setUseCacheOnFailure(firstLoad);
		// Registered with the data cache before start, so the cache can follow this request from
		// its first response.
		DataCache.getInstance().register(ticketRequest);
		ticketRequest.start();

		// Cleared only after the request is configured, so only the very first load used the cache
		// settings.
		firstLoad = false;
	}
	
	protected void getCategories() {
		// Sets the layout. It must run before initialize, because every later findViewById depends
		// on it.
		setContentView(LayoutIds.voucher_list);
	}
	
	protected void getProducts() {
		// Builds the title bar with the vouchers title, a back handler and a refresh button.
		View bar = findViewById(ViewIds.unify_title_bar);
		titleBar = new TitleBar(bar);
		titleBar.setTitle(getResources().getString(StringIds.vouchers));
		titleBar.setBackListener(new VouchersBackListener(this));
		titleBar.addButton(
			this, 
			StringUtils.getString(StringIds.refresh), 
			DrawableResources.refresh, 
			new VouchersRefreshListener(this), 3, false);
	}
	
	protected void getLabel() {
		// Connects the adapter, the empty view and the click handler to the list. It sets
		// firstLoad so that the first loadIfNeeded always loads.
		adapter = new TicketListAdapter(this);
		listView = (OrderListView) findViewById(ViewIds.voucher_list);
		listView.setAdapter(adapter);
		listView.setEmptyView(findViewById(ViewIds.empty_view));
		listView.setOnItemClickListener(this);
		
		firstLoad = true;
	}

	protected void initialize() {
		// mainActivity is set only when this screen is hosted inside AlertMainActivity, and it
		// stays null otherwise.
		if(getParent() != null) {
			if(getParent() instanceof AlertMainActivity) {
				mainActivity = (AlertMainActivity) getParent();
			}
		}
		
		// The list is built before the title bar, and loadVouchers later needs both.
		setupViews();
		getProducts();
	}
	
	protected void setupViews() {
		getLabel();
	}

	protected void reload() {
		reloadData();
	}

	protected void reloadData() {
		loadIfNeeded();
	}
	
	protected void loadIfNeeded() {
		// Loads on the first pass or when a token refresh is pending. The pending flag also
		// decides whether the request is retryable.
		if(firstLoad || AppStateManager.getInstance().isTokenRefreshNeeded()) {
			loadVouchers(AppStateManager.getInstance().isTokenRefreshNeeded());
		}
	}

	@Override
	protected void onActivityResult(int requestCode_, int resultCode_, Intent data_) {
		super.onActivityResult(requestCode_, resultCode_, data_);
		// Request code 2 comes from onItemClick. A returned "removed item in the list" order is
		// removed from the adapter in place.
		if(requestCode_ == 2) {
			if(resultCode_ == RESULT_OK) {
				if(data_ != null) {
					Order order_ = (Order)data_.getSerializableExtra("removed item in the list");
					adapter.removeOrder(order_);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// With no fragment on the back stack, back is passed to the host activity. Otherwise the
		// base class pops the fragment.
		if(getSupportFragmentManager().getBackStackEntryCount() <= 0 && getParent() != null) {
			getParent().onBackPressed();
		}
		else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState_) {
		super.onCreate(savedInstanceState_);
		// The current user info is read before the layout and views are built.
		userInfo = AppStateManager.getInstance().getUserInfo();
		getCategories();
		initialize();
	}
	
	// implementation of OnItemClickListener
	@Override
	public void onItemClick(AdapterView<?> adapter_, View view_, int position_, long id_) {
		Order item = (Order)adapter_.getItemAtPosition(position_);
		ActionTracker.trackOrder(item);
		
		Intent i = new Intent(this, VoucherDetailsActivity.class);
		i.putExtra("order", item);
		// Request code 2 lets onActivityResult remove the voucher if the details screen reports it
		// as removed.
		startActivityForResult(i, 2);
	}
	//-- end of implementation
	
	@Override
	public boolean onKeyDown(int keyCode_, KeyEvent event_) {
		// The search key is consumed, so it does nothing on this screen.
		if(keyCode_ == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		else {
			return super.onKeyDown(keyCode_, event_);
		}
	}
	
	@Override
	protected Bundle createUpgradeBundle() {
		// Supplies the title, empty image and sign-in text for the screen shown to users who must
		// upgrade their account.
		Bundle bundle = new Bundle();
		bundle.putString("title bar title", StringUtils.getString(StringIds.vouchers));
		bundle.putInt("empty image res id", DrawableResources.icon_empty_vouchers);
		bundle.putString("empty text", StringUtils.getString(StringIds.sign_in_empty_vouchers));
		return bundle;
	}

	@Override
	protected Bundle createValidationBundle() {
		Bundle bundle = new Bundle();
		bundle.putString(ValidationFragment.TITLE_KEY, StringUtils.getString(StringIds.vouchers));
		return bundle;
	}

	@Override
	protected Bundle createLoyaltyBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("Title", StringUtils.getString(StringIds.vouchers));
		bundle.putString("CreateLoyaltyCardFirst", StringUtils.getString(StringIds.create_loyalty_card));
		return bundle;
	}

	@Override
	protected void onFragmentsReady() {
		// The first load waits until the base class reports its fragments ready.
		reload();
	}
	
	protected void requestVouchers() {
		// Does nothing while a load is running. Otherwise it starts a retryable load that does not
		// use the cache.
		if (ticketRequest == null) {
			loadVouchers(true);
		}
	}
	
	protected void cancelRequest() {
		// Only the reference is dropped and cancel() is not called. Afterwards requestVouchers can
		// start a new load.
		ticketRequest = null;
		titleBar.hideProgress();
	}
}
