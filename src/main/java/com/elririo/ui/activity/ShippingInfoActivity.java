/*
 * Edits one shipping address. onCreate sets up a title bar with a save action, and shows a copy
 * checkbox only when the user has a credit-card payment method. It then fills the AddressView with
 * the address whose id arrives in the "objectID" intent extra. Saving goes from validateAddress to
 * saveAddress, which starts an update or add service with this activity as listener. Service
 * callbacks hand their work to runnables through runOnUiThread, so views are touched only on the
 * UI thread.
 */
package com.elririo.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.UserInfo;
import com.elririo.model.shop.Address;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.shop.PaymentMethod.Type;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.ShippingAddressService;
import com.elririo.services.ShippingAddressService.Action;
import com.elririo.ui.AnimationIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.AddressView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

public class ShippingInfoActivity extends BaseActivity implements
		ServiceListener {
	ProgressDialog progressDialog;
	ShippingAddressService addressService;
	private AddressView addressView;
	private CheckBox copyCheckBox;

	private void setupTitleBar() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				LayoutIds.unify_title_bar);
		View titleBarView = findViewById(ViewIds.unify_title_bar);
		TitleBar titleBar = new TitleBar(titleBarView);
		titleBar.setTitle(StringUtils.getString(StringIds.shipping_addresses));
		titleBar.setListener(new ShippingTitleBarListener(this));
		titleBar.addAction(this,
				StringUtils.getString(StringIds.save), 0, new SaveAddressActionListener(
						this), 1);
	}

	private void saveAddress() {
		// The keyboard can only be hidden through the window token of the focused view, so this is
		// skipped when nothing holds focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(
				StringIds.saving_content));

		// A non-empty "objectID" extra means an existing address is being edited, so the update
		// service is chosen; a missing or empty extra creates a new address instead.
		if (StringUtils.notEmpty(getIntent().getStringExtra("objectID"))) {
			addressService = ServiceFactory.getInstance()
					.createUpdateAddressService();
		} else {
			addressService = ServiceFactory.getInstance()
					.createAddAddressService();
		}

		Address address = addressView.getAddress();
		// Every address saved here is flagged as the default, whatever the form held.
		address.setDefault(true);
		addressService.setAddress(address);
		addressService.setListener(this);
		addressService.start();
	}

	/**
	 * Fills the form from a billing address. The default payment method wins if it is a credit
	 * card; otherwise the first credit card in the list is used. If no credit card is found, the
	 * form is left unchanged.
	 */
	final void showPaymentAddress() {
		UserInfo user = AppStateManager.getInstance().getUserInfo();
		if (user.getPaymentMethods() != null
				|| user.getDefaultPaymentMethod() != null) {

			if (user.getDefaultPaymentMethod() != null) {
				PaymentMethod defaultPayment = user.getDefaultPaymentMethod();
				if (defaultPayment.getMethodType() == Type.CreditCard) {
					addressView.setupViewWithAddress(defaultPayment
							.getBillingAddress());
					return;
				}
			}

			for (PaymentMethod method : user.getPaymentMethods()) {
				if (method.getMethodType() == Type.CreditCard) {
					addressView
							.setupViewWithAddress(method.getBillingAddress());
					break;
				}
			}
		}
	}

	/**
	 * Yields true when the default method is a credit card or, failing that, when any listed
	 * method is. For example, a non-card default followed by a card second in the list reaches the
	 * loop and returns true there.
	 */
	private boolean hasCreditCardPayment() {
		boolean result = false;
		UserInfo user = AppStateManager.getInstance().getUserInfo();

		if (user.getPaymentMethods() != null
				|| user.getDefaultPaymentMethod() != null) {

			if (user.getDefaultPaymentMethod() != null &&
					user.getDefaultPaymentMethod().getMethodType() == Type.CreditCard) {
				result = true;
			} else {
				for (PaymentMethod method : user.getPaymentMethods()) {
					if (method.getMethodType() == Type.CreditCard) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	protected void validateAddress() {
		if (addressView.isValid()) {
			saveAddress();
		} else {
			View v = addressView.getInvalidFieldView();
			// name collects the label used in the toast. It is the hint for a text field or the
			// selected entry for a spinner, and stays empty for any other view type.
			String name = "";
			if (v instanceof EditText) {
				// The invalid text is cleared so that the hint, now red, shows in its place.
				name += ((EditText) v).getHint();
				((EditText) v).setText("");
				((EditText) v).setHintTextColor(Color.RED);
			}
			if (v instanceof Spinner) {
				name += ((Spinner) v).getSelectedItem().toString();
				TextView textView = (TextView) ((Spinner) v).getSelectedView();
				textView.setTextColor(Color.RED);
			}

			String warning = StringUtils.getString(StringIds.invalid_x);
			Toast.makeText(getApplicationContext(),
					StringUtils.format(warning, name), Toast.LENGTH_SHORT)
					.show();

			// The invalid field shakes and takes focus, which points the user at what must be
			// corrected.
			Animation shake = AnimationUtils.loadAnimation(this,
					AnimationIds.shake);
			v.startAnimation(shake);
			v.requestFocus();
		}
	}

	protected void dismissDialog(Dialog dlg) {
		if (dlg != null) {
			dlg.dismiss();
		}
	}

	@Override
	public void onRequestError(ServiceTask task, Exception e) {
		runOnUiThread(new AddressSaveFailedRunnable(this));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, final Object result) {
		// The action is read before the field is cleared, because the runnable still needs it
		// after addressService is set to null.
		final Action action = addressService.getAction();
		addressService = null;
		runOnUiThread(new AddressSavedRunnable(this, action, result));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.activity_shipping_info);
		setupTitleBar();
		copyCheckBox = (CheckBox) findViewById(ViewIds.copy);
		View copySplit = findViewById(ViewIds.copy_split);
		// The copy checkbox and its divider line appear together, only when a credit-card billing
		// address exists to copy from.
		if (hasCreditCardPayment()) {
			copyCheckBox.setVisibility(View.VISIBLE);
			copySplit.setVisibility(View.VISIBLE);
		} else {
			copyCheckBox.setVisibility(View.GONE);
			copySplit.setVisibility(View.GONE);
		}
		copyCheckBox.setOnCheckedChangeListener(new CopyAddressCheckedListener(this));
		addressView = (AddressView) findViewById(ViewIds.address);
		// The form is seeded from CheckoutInfoSelectActivity's lookup of the id given in the
		// "objectID" extra.
		Address address = CheckoutInfoSelectActivity.findAddressById(getIntent()
				.getStringExtra("objectID"));
		addressView.initView(address, 1);
	}
}
