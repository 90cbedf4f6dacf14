/*
 * Collects credit card details and a billing address for a new or edited card and saves the card.
 * onCreate wires the views, fills the card type spinner from the shop config, and prefills the
 * form when the "objectID" extra names an existing credit card. If the config is missing, a
 * ShopInfoRequest is sent and onRequestSuccess fills the spinner again. submitForm validates the
 * fields in a fixed order and either points at the first bad field or calls save. save either
 * stores the card locally and returns it in the result intent, or sends it through a
 * PaymentMethodService whose callbacks post result runnables to the UI thread.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.ModelFactory;
import com.elririo.model.UserInfo;
import com.elririo.model.shop.Address;
import com.elririo.model.shop.CreditCard;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.services.PaymentMethodService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.ShopInfoRequest;
import com.elririo.ui.AnimationIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.AddressView;
import com.elririo.utils.SpinnerUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BillingInfoActivity extends BaseActivity implements ServiceListener
{
    /**
     * Code of the card being edited, set by fillForm. It stays empty for a new card, and
     * buildCreditCard then copies the typed number into the masked number.
     */
    private String cardId;
    private CheckBox copyCheckBox;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText cardNumberEditText;
    private EditText cvvEditText;
    private EditText yearEditText;
    private EditText monthEditText;
    /**
     * The text fields in the order findInvalidField checks them. Year comes before month, so the
     * month check only parses the year after the year field has already passed as non-empty and
     * not in the past.
     */
    private EditText[] editTexts;
    private Spinner cardTypeSpinner;
    private AddressView addressView;

    /**
     * Shown by save while a server save is running.
     */
    ProgressDialog progressDialog;
    /**
     * The save request in flight. onRequestSuccess reads its action and then clears it.
     */
    PaymentMethodService paymentMethodService;

    /**
     * Points the user at one failing field. Null means nothing to show. A text field's hint
     * becomes the field name, its text is cleared and the hint turns red. A spinner uses its
     * selected item's text as the name. A toast shows the formatted "invalid" message and the view
     * shakes.
     */
    private void showInvalidField(View view)
    {
        if (view == null) {
            return;
        }

        view.requestFocus();

        String fieldName = "";
        if (view instanceof EditText) {
            fieldName = ((EditText) view).getHint().toString();
            ((EditText) view).setText("");
            ((EditText) view).setHintTextColor(Color.RED);
        }

        if (view instanceof Spinner) {
            fieldName = ((Spinner) view).getSelectedItem().toString();
            ((TextView)((Spinner) view).getSelectedView()).setTextColor(Color.RED);
        }

        String cardFormatString = StringUtils.getString(StringIds.invalid_x);
        String cardValidateMsg = StringUtils.format(cardFormatString, new Object[] { fieldName });
        Toast toast = Toast.makeText(getApplicationContext(), cardValidateMsg, Toast.LENGTH_SHORT);
        toast.show();

        Animation shake = AnimationUtils.loadAnimation(this, AnimationIds.shake);
        view.startAnimation(shake);
    }

    private void populateCardTypes(Spinner spinner)
    {
        // Two parallel lists: what the spinner shows and the value stored for each entry.
        List<String> cardTypeList = new ArrayList();
        List<String> cardTypeValues = new ArrayList();

        // The leading blank entry has an empty value. With it selected, findInvalidField reports
        // the spinner as invalid, so the user must actively pick a type.
        cardTypeList.add("");
        cardTypeValues.add("");

        if (AppStateManager.getInstance().getShopConfig() != null) {
            List<PaymentMethod.SupportedType> supportedTypeList = AppStateManager.getInstance().getShopConfig().getSupportedTypes(PaymentMethod.Type.CreditCard);
            // With no config, or no supported credit card types, the spinner keeps only the blank
            // entry and is disabled.
            if (!supportedTypeList.isEmpty()) {
                for (PaymentMethod.SupportedType type : supportedTypeList) {
                    cardTypeList.add(type.getDisplayName());
                    cardTypeValues.add(type.getCode());
                }
                SpinnerUtils.setupSpinner(this, spinner, cardTypeList.toArray(new String[cardTypeList.size()]), cardTypeValues.toArray(new String[cardTypeValues.size()]), "", 17367048, Boolean.valueOf(true));
                spinner.setEnabled(true);
                return;
            }
        }
        SpinnerUtils.setupSpinner(this, spinner, cardTypeList.toArray(new String[cardTypeList.size()]), cardTypeValues.toArray(new String[cardTypeValues.size()]), "", 17367048, Boolean.valueOf(true));
        spinner.setEnabled(false);
    }

    /**
     * Prefills the form from an existing card. The masked number is shown in place of the full
     * number.
     */
    private void fillForm(CreditCard card)
    {
        this.cardId = card.getCode();
        this.cardNumberEditText.setText(card.getMaskedNumber());
        this.cvvEditText.setText(card.getCvv());
        this.firstNameEditText.setText(card.getFirstName());
        this.lastNameEditText.setText(card.getLastName());

        Date expire = card.getExpirationDate();
        if (expire != null) {
            // The date is formatted as four year digits, a dash and two month digits, so
            // substring(0, 4) gives the year and substring(5) gives the month after the dash.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", SettingsManager.getInstance().getLocale());
            String formatExpire = format.format(expire);
            this.yearEditText.setText(formatExpire.substring(0, 4));
            this.monthEditText.setText(formatExpire.substring(5));
        }
    }

    /**
     * Returns true when the field is empty. It also returns true for the month field when the
     * month is outside 1–12 or earlier than the current month in the current year, and for the
     * year field when the year is before the current year. Example: in month 6 of year Y, year Y
     * with month 5 is invalid, but year Y+1 with month 5 passes.
     */
    private boolean isFieldInvalid(EditText editText)
    {
        // empty fields are invalid
        boolean isInvalid = true;

        if (!TextUtils.isEmpty(editText.getText()))
        {
            int id = editText.getId();

            if (id == ViewIds.month)
            {
                int month = Integer.parseInt(editText.getText().toString());
                if (month > 12 || month <= 0) {
                    return isInvalid;
                }

                int year = Integer.parseInt(this.yearEditText.getText().toString());
                int yearFull = Calendar.getInstance().get(1);
                // Calendar months are zero-based, so 1 is added to compare with the month the user
                // typed.
                int monthFull = Calendar.getInstance().get(2) + 1;

                if ((year == yearFull) && (month < monthFull)) {
                    return isInvalid;
                }
            }

            // Any other non-empty field is valid. The year field is valid only when it is not
            // below the current year.
            if (id != ViewIds.year
                    || Integer.parseInt(editText.getText().toString()) >= Calendar.getInstance().get(1)) {
                isInvalid = false;
            }
        }

        return isInvalid;
    }

    private void setupTitleBar()
    {
        getWindow().setFeatureInt(7, LayoutIds.unify_title_bar);

        View titlebar = findViewById(ViewIds.unify_title_bar);
        TitleBar retBar = new TitleBar(titlebar);
        retBar.setTitle(StringUtils.getString(StringIds.payment_methods));
        retBar.setOnBackClickListener(new BillingInfoCloseListener(this));
        // The Save button's listener leads to the validation-then-save path.
        retBar.addButton(this, StringUtils.getString(StringIds.save), 0, new BillingInfoSaveListener(this), 1);
    }

    private boolean isFormValid()
    {
        return findInvalidField() == null;
    }

    /**
     * Returns the first failing view in this order: text fields in editTexts order, then a card
     * type spinner whose selected value is empty, then whatever the address view reports. Null
     * means the whole form is valid.
     */
    private View findInvalidField()
    {
        View invalidField = null;
        for (EditText editText : this.editTexts) {
            if (isFieldInvalid(editText)) {
                invalidField = editText;
                break;
            }
        }

        if (invalidField == null) {
            if (StringUtils.isEmpty(SpinnerUtils.getSelectedValue(this.cardTypeSpinner))) {
                invalidField = this.cardTypeSpinner;
            }

            if (invalidField == null) {
                invalidField = this.addressView.getInvalidFieldView();
            }
        }

        return invalidField;
    }

    /**
     * Without payment settings or with server sync off, the card is appended to stored user info
     * when it has a payment-methods list. It is also returned in the result intent; each
     * buildCreditCard call makes a separate object. Otherwise the card is sent to the server and
     * the outcome arrives in onRequestSuccess or onRequestError.
     */
    private void save()
    {
        if ((AppStateManager.getInstance().getShopConfig() == null) || (!AppStateManager.getInstance().getShopConfig().isPaymentProfileSupported())) {
            if ((AppStateManager.getInstance().getUserInfo() != null) && (AppStateManager.getInstance().getUserInfo().getPaymentMethods() != null)) {
                AppStateManager.getInstance().getUserInfo().getPaymentMethods().add(buildCreditCard());
                AppStateManager.getInstance().scheduleSave();
            }

            Intent intent = new Intent();
            intent.putExtra("objectID", buildCreditCard());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // The server path picks the update service when the activity was opened with a card id
            // and the create service otherwise. The outcome arrives asynchronously on the listener
            // callbacks.
            this.progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.saving_content));

            if (StringUtils.isNotEmpty(getIntent().getStringExtra("objectID"))) {
                this.paymentMethodService = ServiceFactory.getInstance().createPaymentUpdateService();
            } else {
                this.paymentMethodService = ServiceFactory.getInstance().createPaymentCreateService();
            }
            this.paymentMethodService.setPaymentMethod(buildCreditCard());
            this.paymentMethodService.setListener(this);
            this.paymentMethodService.start();
        }
    }

    private CreditCard buildCreditCard()
    {
        // Builds a new card from the current form contents on every call.
        CreditCard card = ModelFactory.getInstance().parseCreditCard(null);
        card.setCardNumber(this.cardNumberEditText.getText().toString());
        card.setCvv(this.cvvEditText.getText().toString());
        card.setCardType(SpinnerUtils.getSelectedValue(this.cardTypeSpinner));
        String dateStr = this.yearEditText.getText() + "-" + this.monthEditText.getText();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.US);
        Date date = null;
        try {
            // The expiration is parsed with a fixed US locale in "yyyy-MM" form. If parsing fails,
            // the date stays null and the card gets no expiration date.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
        }
        card.setExpirationDate(date);
        card.setBillingAddress(this.addressView.getAddress());
        card.setFirstName(this.firstNameEditText.getText().toString());
        card.setLastName(this.lastNameEditText.getText().toString());

        if (StringUtils.isEmpty(this.cardId)) {
            card.setMaskedNumber(this.cardNumberEditText.getText().toString());
        }
        return card;
    }

    /**
     * Fills the address view from the user's default shipping address, or from the first saved
     * shipping address when there is no default.
     */
    final void setupAddress()
    {
        UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo.getDefaultShippingAddress() != null) {
            this.addressView.setupViewWithAddress(userInfo.getDefaultShippingAddress());
        } else {
            this.addressView.setupViewWithAddress(userInfo.getShippingAddresses().get(0));
        }

        Address shippingAddress = userInfo.getDefaultShippingAddress();
        List<Address> addressList = userInfo.getShippingAddresses();

        if (shippingAddress != null) {
            this.addressView.setupViewWithAddress(shippingAddress);
        } else if (addressList != null && addressList.size() > 0) {
            this.addressView.setupViewWithAddress(addressList.get(0));
        }
    }

    /**
     * True when the user has a default shipping address or at least one saved shipping address.
     * onCreate uses it to decide whether the copy checkbox is shown.
     */
    private boolean hasAddress()
    {
        boolean hasAddress = false;
        UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
        Address shippingAddress = userInfo.getDefaultShippingAddress();
        List<Address> addressList = userInfo.getShippingAddresses();

        if ((shippingAddress != null) || ((addressList != null) && (addressList.size() > 0))) {
            hasAddress = true;
        }

        return hasAddress;
    }

    protected void submitForm()
    {
        // Hides the soft keyboard for the focused view before validating, so the toast and shake
        // animation are not hidden behind it.
        InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
        if (imm != null) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            }
        }

        if (isFormValid()) {
            save();
        } else {
            // The invalid field is looked up again here because isFormValid returns only a
            // boolean.
            View invalidFieldView = findInvalidField();
            showInvalidField(invalidFieldView);
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception exception)
    {
        // A failed shop info request is ignored, so the card type spinner stays in the disabled
        // state populateCardTypes left it in.
        if (task instanceof ShopInfoRequest) {
            return;
        }
        runOnUiThread(new BillingInfoSaveFailRunnable(this));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result)
    {
        // The card types arrive on the listener's thread. Refilling the spinner is posted to the
        // UI thread because it changes views.
        if (task instanceof ShopInfoRequest) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    populateCardTypes(cardTypeSpinner);
                }
            });
            return;
        }
        // The action is read before the service reference is cleared, because the result runnable
        // needs to know whether a create or an update finished.
        PaymentMethodService.Action action = this.paymentMethodService.getAction();
        this.paymentMethodService = null;
        runOnUiThread(new PaymentMethodResultRunnable(this, action, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
        requestWindowFeature(7);
        setContentView(LayoutIds.activity_billing_info);
        setupTitleBar();

        this.copyCheckBox = ((CheckBox)findViewById(ViewIds.copy));

        if (hasAddress()) {
            this.copyCheckBox.setVisibility(View.VISIBLE);
        } else {
            this.copyCheckBox.setVisibility(View.GONE);
        }

        this.copyCheckBox.setOnCheckedChangeListener(new BillingInfoCheckedListener(this));

        this.firstNameEditText = ((EditText)findViewById(ViewIds.first_name_of_billing_info));
        this.lastNameEditText = ((EditText)findViewById(ViewIds.last_name_of_billing_info));
        this.cardNumberEditText = ((EditText)findViewById(ViewIds.card_number));
        this.cvvEditText = ((EditText)findViewById(ViewIds.cvv));
        this.yearEditText = ((EditText)findViewById(ViewIds.year));
        this.monthEditText = ((EditText)findViewById(ViewIds.month));
        this.cardTypeSpinner = ((Spinner)findViewById(ViewIds.card_type_selector));
        // The spinner is filled once here from whatever config is present. The request below
        // refills it when the config arrives later.
        populateCardTypes(this.cardTypeSpinner);
        // Opened from the Account row, the shop config (the card types) may not be loaded yet.
        if (AppStateManager.getInstance().getShopConfig() == null) {
            ShopInfoRequest shopInfoRequest = ServiceFactory.getInstance().createShopInfoRequest();
            shopInfoRequest.setListener(this);
            shopInfoRequest.start();
        }
        // This array fixes the validation order used by findInvalidField.
        this.editTexts = new EditText[] { this.firstNameEditText, this.lastNameEditText, this.cardNumberEditText, this.cvvEditText, this.yearEditText, this.monthEditText };

        this.addressView = ((AddressView)findViewById(ViewIds.address));

        this.yearEditText.setNextFocusDownId(ViewIds.first_name);

        String paymentMethodId = getIntent().getStringExtra("objectID");
        // Looks up the payment method named by the "objectID" extra. Only a credit card prefills
        // the form and the billing address. Anything else starts with an empty address view.
        PaymentMethod paymentMethod = CheckoutInfoSelectActivity.findPaymentMethodById(paymentMethodId);
        if ((paymentMethod == null) || (paymentMethod.getMethodType() != PaymentMethod.Type.CreditCard)) {
            this.addressView.initView(null, 0);
        } else if (paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard) {
            this.addressView.initView(paymentMethod.getBillingAddress(), 0);
            CreditCard creditCard = (CreditCard)paymentMethod;
            fillForm(creditCard);
        }
    }
}
