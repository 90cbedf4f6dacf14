/*
 * onCreate builds the title bar, the list and the loading view. The first wallet load starts in
 * onFragmentsReady unless a load has already started or cards are already listed. Results arrive
 * through the ServiceCallback methods and are applied on the UI thread: interim data by
 * GiftCardsUpdateRunnable, final results by GiftCardsLoadRunnable and failures by
 * GiftCardsErrorRunnable. The same callbacks also receive the template request started by the add
 * button, which keeps a progress dialog up until its runnable handles it. loader and
 * pendingRequest each hold at most one running request and are cancelled when replaced or on
 * destroy.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.services.TicketListType;
import com.elririo.services.WalletListService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.OrderListView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

/**
 * The gift cards tab: lists the user's gift cards from the wallet, opens a card's details, and adds
 * a card by loading the gift-card template item and handing it to {@link LinkGiftCardActivity}.
 */
public class GiftCardsActivity extends BaseAlertFragmentActivity implements ServiceCallback, AdapterView.OnItemClickListener {
	GiftCardAdapter adapter;
	EmptyView emptyView;
	/**
	 * The running wallet list request. It is replaced on each loadCards, and this class never sets
	 * it back to null.
	 */
	WalletListService loader;
	/**
	 * The running template request, cleared by clearRequest when its own result or error arrives.
	 */
	StoreItemService pendingRequest;
	/**
	 * Progress dialog of the template load; cancelling it goes to GiftCardsCancelListener.
	 */
	ProgressDialog progressDialog;
	private OrderListView listView;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_gift_cards);
		titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.gift_cards));
		titleBar.setBackListener(new GiftCardsMenuClickListener(this));
		titleBar.addButton(this, StringUtils.getString(StringIds.refresh), DrawableResources.refresh,
				new GiftCardsReloadClickListener(this), 3, false);
		titleBar.addButton(this, StringUtils.getString(StringIds.add_gift_card), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadTemplate();
			}
		}, 3, false);

		adapter = new GiftCardAdapter(this, this);
		listView = (OrderListView) findViewById(ViewIds.giftcard_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyView = (EmptyView) findViewById(ViewIds.empty_view);
		// The loading text goes into the empty view; loadCards then hides that view and shows the
		// list while the request runs.
		emptyView.showLoading(StringIds.loading_content);
	}

	@Override
	protected void onFragmentsReady() {
		// Skips the automatic load once any list load has started (for example from loadExtras) or
		// the adapter already has cards, so a repeated call starts no duplicate load.
		if (loader == null && adapter.getCount() == 0) {
			loadCards(false);
		}
	}

	/** Called by the tab's intent handler with the tab intent's extras. */
	public void loadExtras(Bundle extras) {
		// The extras are not read; every tab intent forces a retryable load.
		loadCards(true);
	}

	/** Loads the active gift cards; retryable loads skip the cache. */
	void loadCards(boolean retryable) {
		// Only one list load runs at a time, so the previous one is cancelled before the field is
		// replaced.
		if (loader != null) {
			loader.cancel();
		}
		// Shows the list and hides the empty view while loading.
		setEmptyVisible(false);
		loader = ServiceFactory.getInstance().createWalletListService();
		loader.setListType(TicketListType.Active);
		loader.setTypes(new WalletItemType[] { WalletItemType.GiftCard });
		loader.setListener(this);
		// retryable is true for tab intents and after a RESULT_OK from the details screen, and
		// false for the first automatic load.
		loader.setRetryable(retryable);
		// Asks the service to fall back to cached data if the request fails.
		loader.setUseCacheOnFailure(true);
		loader.start();
	}

	/** Loads the gift-card template item; GiftCardsLoadRunnable then opens the link screen. */
	void loadTemplate() {
		// Shown before the request starts. It is indeterminate and cancelable, so the back key can
		// abandon the load through GiftCardsCancelListener.
		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.load_giftcard_templates), true, true);
		progressDialog.setOnCancelListener(new GiftCardsCancelListener(this));
		// A template request still running from an earlier tap is cancelled before a new one
		// starts.
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		pendingRequest = ServiceFactory.getInstance().createStoreItemService();
		// The gift-card product and store ids come from app-wide settings.
		pendingRequest.setProductId(AppStateManager.getInstance().getGiftCardProductID());
		pendingRequest.setPageId(AppStateManager.getInstance().getGiftCardStoreID());
		pendingRequest.setListener(this);
		pendingRequest.start();
	}

	/**
	 * Toggles the empty view and the list so that exactly one of them is visible.
	 */
	void setEmptyVisible(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
		listView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Both the list and the template request report here. clearRequest only forgets the
		// template request, and the runnable decides from the task what to show.
		clearRequest(task);
		runOnUiThread(new GiftCardsErrorRunnable(this, task));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		clearRequest(task);
		runOnUiThread(new GiftCardsLoadRunnable(this, task, result));
	}

	@Override
	public void onResult(ServiceTask task, Object result) {
		// Interim data while a request still runs; unlike the final callbacks, it clears no
		// request.
		runOnUiThread(new GiftCardsUpdateRunnable(this, result));
	}

	private void clearRequest(ServiceTask task) {
		// Compared by identity, so a result of an older, replaced template request leaves the
		// newer one in place.
		if (task == pendingRequest) {
			pendingRequest = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Request code 1 is passed along, but onActivityResult acts on any RESULT_OK regardless of
		// the request code.
		Intent intent = new Intent(this, LinkGiftCardResultActivity.class);
		intent.putExtra("order", (Order) parent.getItemAtPosition(position));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A linked, archived or changed card reloads the list.
		if (resultCode == RESULT_OK) {
			loadCards(true);
		}
	}

	@Override
	protected Bundle createUpgradeBundle() {
		// Supplies the title, empty image and empty text for the base activity's upgrade screen.
		// The plain-string keys must match what that screen reads.
		Bundle bundle = new Bundle();
		bundle.putString("title bar title", StringUtils.getString(StringIds.gift_cards));
		bundle.putInt("empty image res id", DrawableResources.icon_empty_giftcard);
		bundle.putString("empty text", StringUtils.getString(StringIds.sign_in_empty_gift_cards));
		return bundle;
	}

	@Override
	protected Bundle createValidationBundle() {
		Bundle bundle = new Bundle();
		// Only the title is passed to the validation screen, under ValidationFragment's own key.
		bundle.putString(com.elririo.ui.container.ValidationFragment.TITLE_KEY, StringUtils.getString(StringIds.gift_cards));
		return bundle;
	}

	@Override
	public void onBackPressed() {
		// Inside a tab host the parent activity handles back, so the whole container goes back
		// rather than this child alone.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// loader and pendingRequest may both be running, and both are cancelled before the base
		// class tears down.
		if (loader != null) {
			loader.cancel();
		}
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		super.onDestroy();
	}
}
