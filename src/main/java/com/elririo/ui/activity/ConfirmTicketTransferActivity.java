/*
 * Gift confirmation screen. onCreate reads the order, offer and friends from the intent, gives
 * each friend a starting quantity and hands the list to FriendTransferAdapter. For an offer, send
 * returns the choices as the activity result. For an order, send queues every friend with a
 * positive quantity and transfers to them one at a time, each success starting the next.
 * transferTask is the shared state: it is non-null while a transfer runs, and it is cleared on
 * error and after the last success.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.model.AccountType;
import com.elririo.model.store.Friend;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.WalletTransferService;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Last step of gifting a wallet item ("order") to the chosen "friends": one quantity per friend,
 * limited together by the item's available quantity, and a personal message. Send transfers the
 * quantities one friend after another (WalletTransferService). For an "offer" (not owned yet) the
 * chosen friends and quantities are handed back to the caller instead.
 */
public class ConfirmTicketTransferActivity extends BaseActivity implements ServiceListener {
	Order order;
	Offer offer;
	ArrayList<Friend> friends;
	/**
	 * Quantity per friend, filled in onCreate and changed through setFriendQuantity.
	 */
	Map<Friend, Integer> friendQuantities = new HashMap<Friend, Integer>();
	/**
	 * Sum given out so far. It caps the starting quantities against getAvailableQuantity and is
	 * shown as the total.
	 */
	int assignedQuantity;
	long lastToastTime;
	boolean updatingText;
	ProgressDialog progressDialog;
	WalletTransferService transferTask;
	/**
	 * Friends still due a transfer, consumed from the front by transferNext.
	 */
	private LinkedList<Friend> pendingFriends = new LinkedList<Friend>();
	EditText messageInput;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_gift_confirmation);
		order = (Order) getIntent().getSerializableExtra("order");
		offer = (Offer) getIntent().getSerializableExtra("offer");
		friends = (ArrayList<Friend>) getIntent().getSerializableExtra("friends");
		// Without friends, or with neither an order nor an offer, there is nothing to confirm and
		// the screen closes.
		if (friends == null || (order == null && offer == null)) {
			finish();
			return;
		}

		TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.send_gift));
		titleBar.setBackListener(new ConfirmTransferCloseListener(this));

		// Each friend starts with one, as far as the available quantity goes.
		for (Friend friend : friends) {
			// For example, with 2 available and 3 friends, the first two get 1 and the third 0, so
			// assignedQuantity ends at 2.
			int quantity = assignedQuantity < getAvailableQuantity() ? 1 : 0;
			friendQuantities.put(friend, quantity);
			assignedQuantity += quantity;
		}
		FriendTransferAdapter adapter = new FriendTransferAdapter(this, this);
		adapter.setData(friends);
		((ListView) findViewById(ViewIds.list)).setAdapter(adapter);
		messageInput = (EditText) findViewById(ViewIds.personal_message);
		findViewById(ViewIds.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		updateTotalQuantity();
	}

	int getAvailableQuantity() {
		if (order != null) {
			return order.getAvailableQuantity();
		}
		// An unlimited offer counts as Integer.MAX_VALUE, so every friend starts with 1.
		return offer.isUnlimitedQuantity() ? Integer.MAX_VALUE : (int) offer.getUserLimitRemaining();
	}

	void setFriendQuantity(Friend friend, int quantity) {
		friendQuantities.put(friend, quantity);
	}

	void updateTotalQuantity() {
		((TextView) findViewById(ViewIds.total_quantity)).setText(String.valueOf(assignedQuantity));
		if (order != null) {
			// The remaining count is shown for orders only; fewer than 2 picks the singular text.
			int left = getAvailableQuantity() - assignedQuantity;
			((TextView) findViewById(ViewIds.tickets_remaining)).setText(StringUtils.format(
					StringUtils.getString(left < 2 ? StringIds.voucher_remaining : StringIds.vouchers_remaining), left));
		}
		// Send stays disabled until at least one unit is assigned.
		findViewById(ViewIds.send).setEnabled(assignedQuantity > 0);
	}

	/** Marks a quantity the user typed that was reset to the most still available. */
	void highlightQuantityField(EditText field) {
		field.requestFocus();
		field.selectAll();
	}

	void send() {
		if (order == null) {
			Intent data = new Intent();
			data.putExtra("offer", offer);
			data.putExtra("friends", friends);
			// The map is copied, so the returned quantities don't follow later changes to
			// friendQuantities.
			data.putExtra("quantities", new HashMap<Friend, Integer>(friendQuantities));
			data.putExtra("message", messageInput.getText().toString());
			setResult(RESULT_OK, data);
			finishTransfer();
			return;
		}
		pendingFriends.clear();
		for (Friend friend : friends) {
			// Friends left at 0 get no transfer.
			if (friendQuantities.get(friend) > 0) {
				pendingFriends.add(friend);
			}
		}
		// Nothing to send, so no progress dialog is shown and no request is made.
		if (pendingFriends.isEmpty()) {
			return;
		}
		// The dialog is indeterminate and cancelable; its cancel goes to
		// ConfirmTransferCancelListener.
		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.transferring), true, true);
		progressDialog.setOnCancelListener(new ConfirmTransferCancelListener(this));
		transferNext();
	}

	private void transferNext() {
		// Reached only with a non-empty queue: send checks first, and the success handler checks
		// before calling again.
		Friend friend = pendingFriends.removeFirst();
		transferTask = ServiceFactory.getInstance().createWalletTransferService();
		transferTask.setWalletItemId(order.getUserWalletId());
		transferTask.setQuantity(friendQuantities.get(friend));
		transferTask.setTransferDetails(friend.getId(), messageInput.getText().toString(), AccountType.Facebook, friend.getName());
		transferTask.setListener(this);
		transferTask.start();
	}

	/** Ends the transfer with the result already set. */
	void finishTransfer() {
		finish();
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Cleared before the UI runnable is posted, so onDestroy won't cancel a task that already
		// failed.
		transferTask = null;
		runOnUiThread(new ConfirmTransferFailRunnable(this));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, final Object result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (transferTask == null) {
					return; // cancelled
				}
				if (!pendingFriends.isEmpty()) {
					transferNext();
				} else {
					transferTask = null;
					new ConfirmTransferSuccessRunnable(ConfirmTicketTransferActivity.this, result).run();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// A transfer still running when the screen is destroyed is cancelled.
		if (transferTask != null) {
			transferTask.cancel();
		}
		super.onDestroy();
	}
}
