/*
 * Builds a dropdown sign-up field from a PickerSignupField. setupField stores the definition and
 * listener, then setupPicker fills a Spinner with a hint entry first and one entry per option
 * label after it. getValue maps the selected spinner position back to an option id by subtracting
 * one for that hint entry. validate rejects a required field still on the hint once it is no
 * longer pristine. setupField must run before getValue or validate, because both read the spinner
 * and definition it sets.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elririo.model.PickerSignupField;
import com.elririo.model.PickerSignupFieldOption;
import com.elririo.model.SignupField;
import com.elririo.ui.AnimationIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InputPickerField extends RelativeLayout implements
		SignupFieldView {

	private PickerSignupField signupField;

	SignupFieldListener listener;
	/**
	 * Spinner position read by validate, where 0 is the hint entry and means nothing is chosen.
	 */
	int selectedPosition;
	/**
	 * While true, validate passes a required field even when the hint entry is selected; this
	 * class only initializes it.
	 */
	boolean pristine = true;

	private Spinner spinner;
	private TextView instructionText;
	private View instructionSection;
	private Context context;

	public InputPickerField(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void setupPicker(String value, boolean showLabel) {
		View picker = findViewById(ViewIds.picker);
		TextView label = (TextView) findViewById(ViewIds.picker_label);
		instructionSection = findViewById(ViewIds.instruction_section);
		instructionText = (TextView) instructionSection
				.findViewById(ViewIds.instruction_text);
		// Spinner wiring and filling happen only when the picker view is a Spinner, while the
		// instruction section below is handled either way.
		if (picker instanceof Spinner) {
			spinner = (Spinner) picker;
			spinner.setPrompt(signupField.getInstructionText());
			spinner.setOnItemSelectedListener(new PickerItemSelectedListener(
					this));
			spinner.setOnTouchListener(new PickerTouchListener(this));

			List<PickerSignupFieldOption> optionList = signupField.getOptions();
			List<String> items = new ArrayList<String>();
			// With showLabel, the hint entry holds only the hint text (or the optional/required
			// word if there is none) and the separate label is shown. Otherwise the label is
			// hidden and folded into the hint entry, e.g. label "Gender" with no hint on a
			// required field gives "Gender (" + required word + ")".
			if (showLabel) {
				items.add(StringUtils.isNotEmpty(signupField.getHintText()) ? signupField
						.getHintText()
						: signupField.isOptional() ? StringUtils
								.getString(StringIds.optional) : StringUtils
								.getString(StringIds.required));
				label.setText(signupField.getLabel());
				label.setVisibility(View.VISIBLE);
			} else {
				String labelText = signupField.getLabel() + " ";
				items.add(StringUtils.isNotEmpty(signupField.getHintText()) ? labelText
						+ ("(" + signupField.getHintText() + ")") : labelText
						+ ("("
								+ (signupField.isOptional() ? StringUtils
										.getString(StringIds.optional) : StringUtils
										.getString(StringIds.required)) + ")"));
				label.setVisibility(View.GONE);
			}

			// A null option list leaves the hint as the only entry.
			if (optionList != null)
				for (PickerSignupFieldOption optionItem : optionList) {
					items.add(optionItem.getLabel());
				}

			final ArrayAdapter<String> adapter = new PickerAdapter(this,
					context, LayoutIds.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			// The preselected value is matched against option ids, not labels; the first match
			// wins, and no match leaves the hint selected.
			if (StringUtils.isNotEmpty(value) && optionList != null) {
				for (int i = 0; i < optionList.size(); i++) {
					if (optionList.get(i).getId().equals(value)) {
						// the first spinner entry is the hint, options start at 1
						spinner.setSelection(i + 1);
						break;
					}
				}
			}
		}

		// The instruction section is only ever made visible here, so without instruction text it
		// keeps the layout's own visibility.
		if (StringUtils.isNotEmpty(signupField.getInstructionText())) {
			instructionSection.setVisibility(View.VISIBLE);
			instructionText.setText(signupField.getInstructionText());
		}

	}

	@Override
	public SignupField getDefinition() {
		return signupField;
	}

	@Override
	public void setupField(SignupField field, String value,
			SignupFieldListener listener, boolean showLabel) {
		// Any other field type is ignored and the view stays unconfigured.
		if (field instanceof PickerSignupField) {
			this.signupField = (PickerSignupField) field;
			this.listener = listener;
			setupPicker(value, showLabel);
		}
	}

	@Override
	public String getValue() {
		// Position 0 is the hint, so selecting spinner position 2 returns the id of option 1; the
		// hint or an out-of-range position yields an empty string.
		final int position = spinner.getSelectedItemPosition() - 1;
		if (position >= 0) {
			List<PickerSignupFieldOption> optionList = signupField.getOptions();
			return optionList != null && optionList.size() > position ? optionList
					.get(position).getId() : "";
		} else
			return "";
	}

	@Override
	public boolean validate(boolean showErrors) {
		// Optional fields always pass.
		if (!signupField.isOptional()) {
			if (selectedPosition == 0 && !pristine) {
				if (showErrors) {
					// With showErrors, the spinner shakes and its displayed hint text turns red.
					spinner.startAnimation(AnimationUtils.loadAnimation(context, AnimationIds.shake));
					TextView view = (TextView) spinner.getSelectedView();
					view.setTextColor(Color.RED);
				}
				return false;
			}
		}
		return true;
	}

}
