/*
 * Builds the review screen from the "order", "offer", "friend" and "message" arguments. The send
 * button then takes one of two paths: a priced offer waits for the payment check flags before
 * starting the purchase, and an order needs a phone number before a link request and a progress
 * dialog start. onActivityResult adds picked numbers, and onDestroy cancels any request still
 * running.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.store.Friend;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.services.BaseHttpTask;
import com.elririo.services.ServiceFactory;
import com.elririo.services.UrlService;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.MessageActionController;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Review of a gift before it is sent by SMS: the gifted item ("order"), the recipient ("friend"),
 * a personal message and the phone number picked from the contacts. Send shortens the gift link
 * (UrlService) and opens the SMS app (SmsResultCallback). For an "offer" bought as a gift it also
 * shows the payment methods and checks the payment library in the background (PaymentCheckThread);
 * send then starts the purchase.
 */
public class GiftingReviewFragment extends Fragment {
	/**
	 * Request code that tells the contact-picker result apart from other results.
	 */
	private static final int PICK_CONTACT = 2;

	/**
	 * Together with paymentAvailable, read by send. A priced offer is refused while checking is
	 * true or while available is false.
	 */
	boolean checkingPayment;
	boolean paymentAvailable;
	/**
	 * The methods whose codes fill the payment spinner. The list stays null when no priced offer
	 * is shown.
	 */
	List<PaymentMethod> paymentMethods;
	TextView paymentMethodLabel;
	EditText messageInput;
	Spinner phoneSpinner;
	/**
	 * At most one link request runs at a time. A new send cancels the previous request, and so
	 * does onDestroy.
	 */
	UrlService pendingRequest;
	ProgressDialog progressDialog;
	private Order order;
	private Offer offer;
	private ArrayAdapter<String> phoneAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.gift_review, container, false);
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		// Each of these arguments may be missing, and a missing one reads as null.
		order = (Order) args.getSerializable("order");
		offer = (Offer) args.getSerializable("offer");
		Friend friend = (Friend) args.getSerializable("friend");

		TitleBar titleBar = new TitleBar(view.findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.review));
		titleBar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		((TextView) view.findViewById(ViewIds.gift_name)).setText(order != null ? order.getName() : offer != null ? offer.getName() : "");
		// As with the name above, the order takes precedence over the offer. With neither, the
		// image URL is null.
		LoaderImageView image = (LoaderImageView) view.findViewById(ViewIds.gift_image);
		image.setImage(order != null ? order.getImageUrl() : offer != null ? offer.getImageUrl() : null, 0);
		((TextView) view.findViewById(ViewIds.gift_recipient)).setText(friend != null ? friend.getName() : "");
		messageInput = (EditText) view.findViewById(ViewIds.personal_message);
		messageInput.setText(StringUtils.emptyIfNull(args.getString("message")));

		// The phone list starts empty; numbers are added only from the contact picker.
		phoneAdapter = new ArrayAdapter<String>(getActivity(), LayoutIds.gift_review_spinner_item, new ArrayList<String>());
		phoneSpinner = (Spinner) view.findViewById(ViewIds.phone);
		phoneSpinner.setAdapter(phoneAdapter);
		phoneSpinner.setOnItemSelectedListener(new NoOpItemListener(this));
		view.findViewById(ViewIds.choose_from_contacts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks a single phone row. The result comes back to onActivityResult under
				// PICK_CONTACT.
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
			}
		});

		View paymentLayout = view.findViewById(ViewIds.payment_method_layout);
		paymentMethodLabel = (TextView) view.findViewById(ViewIds.payment_method_type);
		// The payment section appears only for an offer with a positive price. A free offer or an
		// order hides it.
		if (offer != null && offer.getPriceValue() > 0) {
			paymentLayout.setVisibility(View.VISIBLE);
			paymentMethods = AppStateManager.getInstance().getUserInfo().getPaymentMethods();
			List<String> labels = new ArrayList<String>();
			// A null method list leaves the spinner with no entries.
			if (paymentMethods != null) {
				for (PaymentMethod method : paymentMethods) {
					labels.add(method.getCode());
				}
			}
			Spinner paymentSpinner = (Spinner) view.findViewById(ViewIds.payment_method);
			paymentSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), LayoutIds.gift_review_spinner_item, labels));
			paymentSpinner.setOnItemSelectedListener(new PaymentSelectListener(this));
			// The check starts as soon as the view is built, so send can be tapped before it ends.
			// The flags guard against that.
			new PaymentCheckThread(this).start();
		} else {
			paymentLayout.setVisibility(View.GONE);
		}

		view.findViewById(ViewIds.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		return view;
	}

	void send() {
		// An offer with no order takes the purchase path and never asks for a phone number.
		if (offer != null && order == null) {
			// A gift bought now: the purchase needs the payment library when the offer has a price.
			if (offer.getPriceValue() > 0 && (checkingPayment || !paymentAvailable)) {
				// A check still in progress and a failed check show different messages.
				Toast.makeText(getActivity(), StringUtils.getString(checkingPayment ? StringIds.initilazing_paypal
						: StringIds.paypal_initialize_fail), Toast.LENGTH_SHORT).show();
				return;
			}
			MessageActionController.getInstance().openOffer(getActivity(), offer, null);
			return;
		}
		// The SMS path needs a number chosen from the contacts first.
		if (phoneSpinner.getSelectedItem() == null) {
			Toast.makeText(getActivity(), StringUtils.getString(StringIds.no_recipients_selected), Toast.LENGTH_SHORT).show();
			return;
		}
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		pendingRequest = ServiceFactory.getInstance().createUrlService();
		// The link is built from the order's ticket id.
		pendingRequest.setUrl(MessageUrlUtils.getTicketUrl(order.getTicketID()));
		((BaseHttpTask) pendingRequest).setListener(new SmsResultCallback(this));
		// The dialog is indeterminate and can be cancelled; a cancel goes to DialogCancelListener.
		progressDialog = ProgressDialog.show(getActivity(), "", StringUtils.getString(StringIds.please_wait), true, true);
		progressDialog.setOnCancelListener(new DialogCancelListener(this));
		// The request starts only after its listener and the dialog are in place.
		pendingRequest.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Anything other than an OK contact pick with a data URI is ignored here.
		if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			Cursor cursor = getActivity().getContentResolver().query(data.getData(),
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						// Each picked number goes to the top and is selected, so the latest pick
						// is used. Repeated picks are not merged.
						phoneAdapter.insert(cursor.getString(0), 0);
						phoneSpinner.setSelection(0);
					}
				} finally {
					// The cursor is always closed, even if reading it throws.
					cursor.close();
				}
			}
		} else if (requestCode == Activity.RESULT_FIRST_USER) {
			// Back from the SMS app: the gift has been announced.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels a running link request so that it does not report back after the fragment is
		// gone.
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		super.onDestroy();
	}
}
