/*
 * Lets the user link an existing gift card by entering or scanning its number and PIN, choosing a
 * card image from the launching item's children and submitting through a GiftCardCreateService.
 * onCreate builds the custom title bar, wires the input fields and image strip, then sends
 * anonymous or missing sessions to UpgradeSessionActivity (request 3). submitGiftCard validates
 * input, requires an upgraded session, fills the service and starts it behind a cancelable
 * progress dialog. The service's callbacks hop onto the UI thread and either finish with RESULT_OK
 * or show ERROR_DIALOG, whose message onPrepareDialog picks from the server error code.
 * onPostResume covers the screen with a ValidationFragment until the user is verified.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.elririo.model.UserInfo;
import com.elririo.model.store.StoreItem;
import com.elririo.services.GiftCardCreateService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.AnimationIds;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DimensionResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.ValidationFragment;
import com.elririo.ui.view.BorderLoaderImageView;
import com.elririo.ui.view.IconIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.AlphanumericInputFilter;
import com.elririo.utils.DigitsInputFilter;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.text.MessageFormat;

public class LinkGiftCardActivity extends BaseAlertFragmentActivity implements OnClickListener, ServiceListener{

	/**
	 * Only dialog id handled by onCreateDialog and onPrepareDialog; any other id goes to the
	 * superclass.
	 */
	private final static int	    ERROR_DIALOG	= 1;
	private ProgressDialog	progressDialog;
	private EditText		cardNumberField;
	private EditText		pinField;
	private EditText		nicknameField;
	/**
	 * Non-null only while a request is pending; onDestroy cancels it if set, and onRequestSuccess
	 * clears it.
	 */
	GiftCardCreateService	cardService;

	LinearLayout photoListLayout;
	private UserInfo userInfo;
	private Fragment giftCardFragment;
	/**
	 * Built once per instance from the configured lengths, and matched with String.matches, so the
	 * whole text must fit. A PIN length of 4 gives the pattern \d{4}, which accepts "1234" but
	 * rejects "123" or "12345".
	 */
	final String pinPattern= "\\d{" +  AppStateManager.getInstance().getGiftCardPinLength() +"}";
	final String numberPattern = "\\d{" +  AppStateManager.getInstance().getGiftCardIdLength() +"}";
	/**
	 * The word-character class also admits underscores, not only letters and digits.
	 */
	final String alphanumPattern = "\\w{" +  AppStateManager.getInstance().getGiftCardIdLength() +"}";
	
	/**
	 * Index of the highlighted child in photoListLayout; -1 until addGiftCardImages sets it to 0
	 * or an image is tapped.
	 */
	int selectedImageIndex = -1;
	/**
	 * Server error code captured by onRequestError; 0 when the failure carried no code, which
	 * makes onPrepareDialog use the generic message.
	 */
	int errorCode = 0;

	/**
	 * Returns null rather than throwing for an index outside the strip, so callers can fall back
	 * to a placeholder URL.
	 */
	private View getPhotoView(final int position) {
		if ((position >= 0) && (position < photoListLayout.getChildCount())) {
			return photoListLayout.getChildAt(position);
		} else {
			return null;
		}
	}

	private void setViewEnabled(final View view, final boolean enabled) {
		if (view != null) {
			view.setEnabled(enabled);
			// The background follows the view's resulting enabled state: grey overlay when
			// disabled, the action-button drawable otherwise.
			if (!view.isEnabled()) {
				view.setBackgroundResource(ColorResources.brand_accent_overlay_grey_4);
			} else {
				view.setBackgroundResource(DrawableResources.action_button_background);
			}
		}
	}

	/**
	 * Finds the tapped child's index, then resizes every child so only that one uses the selected
	 * dimensions. If the tapped view is not a child, the previous selection stays.
	 */
	private OnClickListener imageClickListener = new OnClickListener() {
		public void onClick(final View v) {
			for (int i = 0; i < photoListLayout.getChildCount(); i++) {
				View imageView = photoListLayout.getChildAt(i);
				if (imageView.equals(v)) {
					selectedImageIndex = i;
					break;
				}
			}
			int selectedDimension = (int) getResources().getDimension(DimensionResources.giftcard_code_image_width_selected);
			int defaultDimension = (int) getResources().getDimension(DimensionResources.giftcard_code_image_width);
			for (int i = 0; i < photoListLayout.getChildCount(); i++) {
				View imageView = photoListLayout.getChildAt(i);
				LayoutParams imgLayoutParams = (LayoutParams) imageView.getLayoutParams();

				if (i == selectedImageIndex) {
					imgLayoutParams.height = (int) getResources().getDimension(DimensionResources.giftcard_code_image_height_selected);
					imgLayoutParams.width = selectedDimension;
				} else {
					imgLayoutParams.height = (int) getResources().getDimension(DimensionResources.giftcard_code_image_height);
					imgLayoutParams.width = defaultDimension;
				}

				imageView.setLayoutParams(imgLayoutParams);
			}

		}
	};

	/**
	 * Shows the add button and image strip, then inflates one bordered image per child of the
	 * item. The first image starts large and selected, matching selectedImageIndex = 0.
	 */
	private void addGiftCardImages(StoreItem ps) {

		View addButton = findViewById(ViewIds.add_gift_card);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);

		View container = findViewById(ViewIds.photoListContainer);
		container.setVisibility(View.VISIBLE);
		selectedImageIndex = 0;

		int defaultWidth = (int) getResources().getDimension(DimensionResources.giftcard_code_image_width);
		int defaultHeight = (int) getResources().getDimension(DimensionResources.giftcard_code_image_height);

		LayoutParams normalParams = new LayoutParams(defaultWidth, defaultHeight);
		normalParams.rightMargin = 10;
		normalParams.leftMargin = 10;

		int selectedWidth = (int) getResources().getDimension(DimensionResources.giftcard_code_image_width_selected);
		int selectedHeight = (int) getResources().getDimension(DimensionResources.giftcard_code_image_height_selected);

		LayoutParams selectedParams = new LayoutParams(selectedWidth, selectedHeight);
		selectedParams.rightMargin = 10;
		selectedParams.leftMargin = 10;

		for (int i = 0; i < ps.getChildren().size(); i++) {
			StoreItem image = ps.getChildren().get(i);
			BorderLoaderImageView imageView = (BorderLoaderImageView) getLayoutInflater().inflate(
					LayoutIds.gift_card_image_list_item, null);

			imageView.setBorderRatio(1);
			imageView.setRadius(2);
			imageView.setDefaultImageResource(DrawableResources.giftcard_default);
			imageView.setImage(image.getFirstImageUrl(), 12);
			imageView.setOnClickListener(imageClickListener);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			// Only index 0 receives selectedParams; every later image shares the single
			// normalParams instance.
			if (i != 0) {
				imageView.setLayoutParams(normalParams);
			} else {
				imageView.setLayoutParams(selectedParams);
			}
			photoListLayout.addView(imageView);

		}
		// The add button can be pressed only when the network was connected at setup time.
		setViewEnabled(addButton, AppStateManager.getInstance().isNetworkConnected());
	}

	
	/**
	 * The field guards against adding the fragment twice or removing it when absent. On removal
	 * the fragment is looked up by the class name as its tag, not through the stored reference.
	 */
	private void toggleGiftCardFragment(boolean on) {
		if (on) {
			if (giftCardFragment == null) {
				Bundle arguments = new Bundle();
				arguments.putString(ValidationFragment.ARG_TITLE, this.getString(StringIds.gift_cards));
				arguments.putBoolean(ValidationFragment.ARG_CLOSABLE, false);
				// Placed over android.R.id.content with ARG_CLOSABLE false, so it covers the whole
				// form.
				giftCardFragment = FragmentUtils.replaceFragment(this, android.R.id.content, ValidationFragment.class,
						arguments, false, false);
			}
		} else {
			if (giftCardFragment != null) {
				FragmentUtils.removeFragment(this, this.getSupportFragmentManager().findFragmentByTag(ValidationFragment.class.getName()));
				giftCardFragment = null;
			}
		}
	}


	@Override
	public void onClick(final View v) {
		if (v.getId() == ViewIds.add_gift_card) {
			submitGiftCard();
		} else if (v.getId() == ViewIds.pinHelp) {
			// The help page opens in InlineBrowserActivity only when a non-empty URL is
			// configured; otherwise the tap does nothing.
			String url = AppStateManager.getInstance().getGiftCardPinHelpUrl();

			if (StringUtils.isNotEmpty(url)) {
				Intent i = new Intent(this, InlineBrowserActivity.class);
				i.putExtra("url", url);
				startActivity(i);
			}
		} else if (v.getId() == ViewIds.scan_button) {
			scanGiftNumber(v);
		}
	}

	private TitleBar titleBar;

	private void getProducts() {
		// custom title bar
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
		View idHeader = findViewById(ViewIds.unify_title_bar);
		titleBar = new TitleBar(idHeader);

		titleBar.setTitle(getResources().getString(StringIds.add_existing_card));
		// Cancel and the cart button both finish with RESULT_OK, the same code a successful link
		// returns.
		titleBar.addButton(this, getResources().getString(StringIds.cancel), IconIds.DEFAULT, new OnClickListener() {
			public void onClick(final View v) {
				setResult(RESULT_OK);
				finish();
			}
		}, 1);

		titleBar.setCartBarListener(new TitleBar.CartBarListener() {

			@Override
			public void notifyOnCartClicked(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Must run after setContentView because every field is looked up by id. The filters cap the
	 * length at the configured value and restrict characters: alphanumeric or digits for the card
	 * number, digits for the PIN.
	 */
	private void getLabel() {
		// nickname
		nicknameField = (EditText) findViewById(ViewIds.gift_card_nickname);
		cardNumberField = (EditText) findViewById(ViewIds.gift_card_number);
		if(AppStateManager.getInstance().isGiftCardAlphaNumeric()){
			cardNumberField.setFilters(new InputFilter[] {
					new AlphanumericInputFilter(), new InputFilter.LengthFilter(AppStateManager.getInstance().getGiftCardIdLength()) });
		}
		else{
			cardNumberField.setFilters(new InputFilter[] {
					new DigitsInputFilter(), new InputFilter.LengthFilter(AppStateManager.getInstance().getGiftCardIdLength()) });
		}
		pinField = (EditText) findViewById(ViewIds.pin);
		pinField.setFilters(new InputFilter[] {
				new DigitsInputFilter(), new InputFilter.LengthFilter(AppStateManager.getInstance().getGiftCardPinLength()) });
		
		cardNumberField.addTextChangedListener(new CodeLengthWatcher(this, cardNumberField,AppStateManager.getInstance().getGiftCardIdLength() ));
		pinField.addTextChangedListener(new CodeLengthWatcher(this, pinField, AppStateManager.getInstance().getGiftCardPinLength()));

		photoListLayout = (LinearLayout) findViewById(ViewIds.photoList);
		Intent intent = getIntent();
		// The launching intent must carry a StoreItem under "item"; its children supply the
		// selectable card images.
		StoreItem images = (StoreItem) intent.getSerializableExtra("item");
		addGiftCardImages(images);

		if(!AppStateManager.getInstance().isAllowScanGiftCard()){
			View scanBtn = findViewById(ViewIds.scan_button);
			if(scanBtn != null){
				scanBtn.setVisibility(View.GONE);
			}
			View spitBar = findViewById(ViewIds.scan_button_split);
			if (spitBar != null){
				spitBar.setVisibility(View.GONE);
			}
		}
		
		if (AppStateManager.getInstance().isPinDisabled()){
			// With PINs disabled the PIN section is hidden; validateInput and submitGiftCard then
			// skip the PIN.
			findViewById(ViewIds.pin_section).setVisibility(View.GONE);	
		}
	}

	private boolean awaitingUpgrade = false;

	/**
	 * Does nothing when input is invalid or the network is down. An anonymous user is first sent
	 * to upgrade with awaitingUpgrade set, and onActivityResult calls this again after a
	 * successful upgrade.
	 */
	private void submitGiftCard() {
		if (validateInput() && AppStateManager.getInstance().isNetworkConnected()) {
			if(AppStateManager.getInstance().getUserInfo().isAnonymous()){
				awaitingUpgrade = true;
				Intent intent = new Intent(this, UpgradeSessionActivity.class);
				startActivityForResult(intent, 3);
			}else{
				String nickname = nicknameField.getText().toString().trim();

				// A blank nickname is replaced by the default gift-card label. A non-blank one is
				// sent as typed, without trimming.
				if (StringUtils.isEmpty(nickname)) {
					nickname = getString(StringIds.my_gift_card);
				} else {
					nickname = nicknameField.getText().toString();
				}

				cardService = ServiceFactory.getInstance().createGiftCardCreateService();
				cardService.setCardNumber(cardNumberField.getText().toString().trim());

				cardService.setName(nickname);
				
				if(!AppStateManager.getInstance().isPinDisabled())
					cardService.setPin(pinField.getText().toString().trim());

				//set image information
				String imageUrl = null;
				// With no selection the first image is used. "img" is sent when the strip has no
				// view at that index.
				if (selectedImageIndex < 0) {
					LoaderImageView image = (LoaderImageView) getPhotoView(0);
					imageUrl = image != null ? image.getImageUrl() : "img";
				} else {// we have a selected one
					LoaderImageView image = (LoaderImageView) getPhotoView(selectedImageIndex);
					imageUrl = image != null ? image.getImageUrl() : "img";
				}

				cardService.setImage(imageUrl);
				cardService.setListener(this);

				// Cancelling the progress dialog cancels the request and closes the screen instead
				// of returning to the form.
				progressDialog = ProgressDialog.show(this, "", getResources().getString(StringIds.link_gift_card_waiting),
						true, true, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(final DialogInterface dialog) {
								cardService.cancel();
								finish();
							}
						});
				cardService.start();
			}
		}
	}

	/**
	 * Checks the card number first and stops there on failure, so only one toast appears. The PIN
	 * is checked only when the card number passed and PINs are enabled. Empty input and
	 * wrong-length input get different messages; the second is formatted with the required length.
	 */
	private boolean validateInput() {
		boolean valid = true;
		String cardNumber = cardNumberField.getText().toString();
		String pin = pinField.getText().toString();

		if (cardNumber == null || (!AppStateManager.getInstance().isGiftCardAlphaNumeric() && !cardNumber.matches(numberPattern))
				|| (AppStateManager.getInstance().isGiftCardAlphaNumeric() && !cardNumber.matches(alphanumPattern))) {
			cardNumberField.startAnimation(AnimationUtils.loadAnimation(this, AnimationIds.shake));
			cardNumberField.requestFocus();
			String msg = "";
			if (StringUtils.isEmpty(cardNumber))
				msg = getString(StringIds.please_input_giftcard_number);
			else{
				msg = getString(StringIds.invalid_giftcard_number);
				if (msg != null)
					msg = MessageFormat.format(msg, String.valueOf(AppStateManager.getInstance().getGiftCardIdLength()));
			}

			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			valid = false;
		}
		else if(!AppStateManager.getInstance().isPinDisabled()){
			if (pin == null || !pin.matches(pinPattern)) {
				pinField.startAnimation(AnimationUtils.loadAnimation(this, AnimationIds.shake));
	
				String msg = "";
				if (StringUtils.isEmpty(pin))
					msg = getString(StringIds.please_input_giftcard_pin);
				else{
					msg = getString(StringIds.invalid_giftcard_pin);
					if (msg != null)
						msg = MessageFormat.format(msg, String.valueOf(AppStateManager.getInstance().getGiftCardPinLength()));
				}
	
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				pinField.requestFocus();
				valid = false;
			}
		}
		return valid;
	}

	@Override
	public void onRequestError(final ServiceTask task, final Exception ex) {

		// Service callbacks may arrive off the main thread, so the dialog and UI work run through
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			public void run() {
				getCategories();
				// optInt returns 0 when the error JSON has no "code"; any other exception type
				// also yields 0.
				errorCode = ex instanceof AlertServerException ? ((AlertServerException) ex).getErrorJson().optInt("code") : 0;
				// The dialog is built once by onCreateDialog, and onPrepareDialog resets its
				// message from errorCode on every show.
				showDialog(ERROR_DIALOG);
			}
		});
	}

	@Override
	public void onRequestSuccess(final ServiceTask task, final Object respose) {
		runOnUiThread(new Runnable() {
			public void run() {
				cardService = null;
				getCategories();

				Intent returnIntent = new Intent();
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});
	}

	/**
	 * Dismisses the progress dialog if one exists; called after every request outcome and on
	 * destroy.
	 */
	protected void getCategories() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the scanner. Its "res" extra is split for numeric cards on runs of
		// non-digits: "1234 5678" sets card 1234 and PIN 5678, while a single number fills only
		// the card field. Alphanumeric cards accept the whole result only if it matches the full
		// pattern.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();

			String result = bundle.getString("res");

			if (StringUtils.isNotEmpty(result)) {
				// Both fields are cleared first, so a scan that does not parse leaves them empty.
				cardNumberField.setText("");
				pinField.setText("");
				if(AppStateManager.getInstance().isGiftCardAlphaNumeric()){
					if(result.matches(alphanumPattern)){
						cardNumberField.setText(result);
					}
				}
				else{
					String[] numbers = result.split("\\D+");
					if (numbers != null && numbers.length > 0) {
						if (numbers.length >= 2) {
							cardNumberField.setText(numbers[0]);
							pinField.setText(numbers[1]);
						} else {
							cardNumberField.setText(numbers[0]);
						}
					}
				}
			}
		} else if (requestCode == 2) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == 3) {
			// After an upgrade started by submitGiftCard, success resubmits. A cancel of the
			// upgrade launched from onCreate, where the flag is false, closes the screen. A cancel
			// after submitting leaves the form open with the flag still set.
			if(resultCode == RESULT_OK && awaitingUpgrade){
				awaitingUpgrade = false;
				submitGiftCard();
			}else if(resultCode == RESULT_CANCELED && !awaitingUpgrade){
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView for the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.link_gift_card);
		getProducts();
		getLabel();
		// Captured once here; onPostResume reads this same object to decide whether the validation
		// fragment is shown.
		userInfo = AppStateManager.getInstance().getUserInfo();
		// a missing or guest session has to be upgraded first
		if (userInfo == null || userInfo.isAnonymous()) {
			startActivityForResult(new Intent(this, UpgradeSessionActivity.class), 3);
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		if (id == ERROR_DIALOG) {
			return new AlertDialog.Builder(this).setMessage(StringIds.link_gift_card_fail).setCancelable(true)
					.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
						}
					}).create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels a request still in flight so it cannot call back into the destroyed activity.
		if (cardService != null) {
			cardService.cancel();
			cardService = null;
		}
		getCategories();

		progressDialog = null;
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		// Unverified or missing users keep the non-closable ValidationFragment over the form;
		// verified users have it removed.
		if(userInfo != null && userInfo.isVerified())
		{
			toggleGiftCardFragment(false);
		}
		else			
		{ 
			toggleGiftCardFragment(true);
		}
	}


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == ERROR_DIALOG) {
			final AlertDialog alertDialog = (AlertDialog) dialog;
			switch (errorCode) {
				
			// These server codes all share the same message.
			case 601:
			case 802:
			case 500:	
		    case 806:
				alertDialog.setMessage(getString(StringIds.link_gift_card_failed_500));
				break;
			case 613:
				alertDialog.setMessage(getString(StringIds.link_gift_card_failed_613));
				break;
			case 815:
				alertDialog.setMessage(getString(StringIds.link_gift_card_failed_815));
				break;
			case 619:
				alertDialog.setMessage(getString(StringIds.link_gift_card_failed_619));
				break;
			case 820:
				alertDialog.setMessage(getString(StringIds.link_gift_card_failed_820));
				break;
			case 821:
				// Code 821 uses a different message when PIN entry is disabled.
				if(AppStateManager.getInstance().isPinDisabled()){
					alertDialog.setMessage(getString(StringIds.link_gift_card_failed_821_no_pin));
				}
				else{
					alertDialog.setMessage(getString(StringIds.link_gift_card_failed_821));
				}
				break;
			default:
				alertDialog.setMessage(getString(StringIds.link_gift_card_fail));
				break;
			}
	
		} else {
			super.onPrepareDialog(id, dialog);
		}
	}

	/**
	 * Starts the scanner with request code 1 only when the device reports a camera; otherwise a
	 * toast explains why nothing happened.
	 */
	public void scanGiftNumber(View view) {
		boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

		if (hasCamera) {
			Intent intent = new Intent(getApplicationContext(), ProductScannerActivity.class);
			intent.putExtra("name", StringUtils.getResourceString(StringIds.barcode_or_qr_code));
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, getString(StringIds.no_back_camera), Toast.LENGTH_SHORT).show();
		}
	}

}
