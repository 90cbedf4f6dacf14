/*
 * Edits a shop address as a form of text fields plus a state spinner, and converts between that
 * form and an Address model. initView must run first: it inflates the form into this layout, binds
 * each field and loads the state names that both the spinner and the validation use.
 * setupViewWithAddress fills the form from a model, getAddress reads it back, and
 * getInvalidFieldView checks the required fields in screen order. The address id and default flag
 * are kept from initView so getAddress can copy them back.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.Address;
import com.elririo.ui.ArrayIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.SpinnerUtils;
import com.elririo.utils.StringUtils;

import org.json.JSONObject;

public class AddressView extends LinearLayout {
	/**
	 * Holds the first-name field, bound in initView.
	 */
	private EditText fieldViews;
	private EditText lastNameField;
	private EditText street1Field;
	private EditText street2Field;
	private EditText cityField;
	private Spinner stateSpinner;
	private EditText zipField;
	private EditText phoneField;
	private String[] stateNames;
	private String addressKey;
	private boolean isDefault;
	/**
	 * Required fields in the order they are checked; street2 is left out, so it may stay empty.
	 */
	private View[] fieldViews2;

	public AddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the index of an exact, case-sensitive match in stateNames. It returns 0 when the
	 * name is empty or not found, so an unknown state lands on the first entry, which validation
	 * then rejects.
	 */
	private int indexOfState(String stateName) {
		int stateInx = 0;

		if (!StringUtils.isEmpty(stateName)) {

			for (int idx = 0; idx < stateNames.length; idx++) {
				if (stateName.equals(stateNames[idx])) {
					stateInx = idx;
					break;
				}
			}

		}

		return stateInx;
	}

	private String getFieldValue(View field) {
		String fieldVal = "";

		// A text field gives its trimmed text, and the spinner gives the selected value of
		// stateSpinner.
		if (field instanceof TextView) {
			fieldVal = ((TextView) field).getText().toString().trim();
		} else {
			fieldVal = "";
		}

		if (field instanceof Spinner) {
			fieldVal = SpinnerUtils.getSelectedValue(stateSpinner);
		}

		return fieldVal;
	}

	/**
	 * Returns true when the field fails its rule, despite the local name. Zip must be exactly 5
	 * characters after trimming: '1234' fails and ' 12345 ' passes. Any other text field fails
	 * only when it is empty after trimming.
	 */
	private boolean isInvalidField(View field) {
		boolean isValid = false;

		if (field instanceof TextView) {
			String value = ((TextView) field).getText().toString().trim();
			int id = field.getId();
			if (id == ViewIds.zip) {
				isValid = (StringUtils.isEmpty(value) || value.length() != 5);
			} else if (id == ViewIds.email) {
				if (StringUtils.isNotEmpty(value)) {
					isValid = !Patterns.EMAIL_ADDRESS.matcher(value).matches();
				}
			} else {
				isValid = StringUtils.isEmpty(value);
			}

		}

		// The spinner fails while its selection equals the first state name, so the first entry
		// counts as no choice.
		if (field instanceof Spinner) {
			if (SpinnerUtils.getSelectedValue(stateSpinner).equals(stateNames[0])) {
				isValid = true;
			} else {
				isValid = false;
			}
		}
		return isValid;
	}

	public void initView(Address address, int type) {

		((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(LayoutIds.address_form, this);

		fieldViews = (EditText) findViewById(ViewIds.first_name);
		lastNameField = (EditText) findViewById(ViewIds.last_name);
		street1Field = (EditText) findViewById(ViewIds.street1);
		street2Field = (EditText) findViewById(ViewIds.street2);
		cityField = (EditText) findViewById(ViewIds.city);
		stateSpinner = (Spinner) findViewById(ViewIds.state);
		zipField = (EditText) findViewById(ViewIds.zip);
		// Moving focus down from city skips the state spinner and goes straight to zip.
		cityField.setNextFocusDownId(ViewIds.zip);
		phoneField = (EditText) findViewById(ViewIds.phone);

		fieldViews2 = new View[] { fieldViews, lastNameField, street1Field,
				cityField, stateSpinner, zipField, phoneField };

		stateNames = getContext().getResources().getStringArray(ArrayIds.states);

		SpinnerUtils.setupSpinner(getContext(), stateSpinner, stateNames,
				stateNames, null, android.R.layout.simple_spinner_item,
				Boolean.valueOf(true));

		// Type 0 swaps in the street hints; other types keep the layout's own hints.
		if (type == 0) {
			street1Field.setHint(StringUtils.getString(StringIds.address_1_hint));
			street2Field.setHint(StringUtils.getString(StringIds.address_2_hint));

		}

		// Keeping the id and default flag lets getAddress copy them back onto the address it
		// builds.
		if (address != null) {
			setupViewWithAddress(address);
			this.addressKey = address.getAddressId();
			this.isDefault = address.isDefault();
		}

	}

	public boolean isValid() {

		return getInvalidFieldView() == null;

	}

	public Address getAddress() {
		// Starts from a model parsed from an empty JSON object and sets each field from the form.
		// The country is always the app's default_country string, since the form has no country
		// field.
		Address address = ModelFactory.getInstance().parseAddress(new JSONObject());

		address.setFirstName(getFieldValue(fieldViews));
		address.setLastName(getFieldValue(lastNameField));
		address.setCity(getFieldValue(cityField));
		address.setState(getFieldValue(stateSpinner));
		address.setZip(getFieldValue(zipField));
		address.setPhone(getFieldValue(phoneField));
		address.setCountry(StringUtils.getString(StringIds.default_country));
		address.setStreet1(getFieldValue(street1Field));
		address.setStreet2(getFieldValue(street2Field));

		// Without a kept id, the id stays as the empty model has it.
		if (this.addressKey != null) {
			address.setAddressId(this.addressKey);
		}

		address.setDefault(this.isDefault);

		return address;
	}

	public View getInvalidFieldView() {

		// Returns the first failing view in the order of fieldViews2, or null when all pass;
		// isValid relies on that null.
		for (View view : fieldViews2) {

			if (isInvalidField(view)) {
				return view;
			}

		}

		return null;
	}

	public void setupViewWithAddress(Address address) {
		fieldViews.setText(address.getFirstName());
		lastNameField.setText(address.getLastName());
		cityField.setText(address.getCity());
		stateSpinner.setSelection(indexOfState(address.getState()));
		zipField.setText(address.getZip());
		phoneField.setText(address.getPhone());
		// Both street lines are written only when street1 is non-empty, so an address without
		// street1 leaves both fields as they were.
		if (StringUtils.isNotEmpty(address.getStreet1())) {
			street1Field.setText(address.getStreet1());
			street2Field.setText(address.getStreet2());
		}
	}

}
