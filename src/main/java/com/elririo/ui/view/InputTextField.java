/*
 * Builds a text sign-up field from a SignupField. setupField stores the definition, listener and
 * label mode, then setupTextField sets the EditText's input type, hint, initial value, listeners,
 * length cap and instruction text. Every later edit is reported to the listener through
 * afterTextChanged, and getValue strips non-digits from phone values. validate checks, in order,
 * required-but-blank, each pattern regex and then email format, setting or clearing the EditText
 * error when showErrors is true. setupField must run first, since the other methods read the field
 * and listener.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.SignupField;
import com.elririo.model.SignupFieldPattern;
import com.elririo.model.SignupFieldType;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.ViewUtils;

public class InputTextField extends RelativeLayout implements TextWatcher,
		SignupFieldView {

	private SignupField field;

	SignupFieldListener listener;
	EditText editText;
	private TextView instructionText;
	private View instructionSection;
	private TextView label;
	private boolean showLabel;

	public InputTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void afterTextChanged(Editable s) {
		listener.onFieldChanged(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public SignupField getDefinition() {
		return field;
	}

	@Override
	public String getValue() {
		String value = editText.getText().toString();
		if ((field.getType() == SignupFieldType.Phone && StringUtils.isNotEmpty(value))) {
			// Only the returned value is stripped, e.g. "(555) 123-4567" becomes "5551234567"; the
			// text on screen is left as typed.
			value = value.replaceAll("[^0-9]", "");
		}
		return value;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private void setupTextField(String value) {
		editText = (EditText) findViewById(ViewIds.input_item);
		label = (TextViewWithFont) findViewById(ViewIds.input_label);
		instructionSection = findViewById(ViewIds.instruction_section);
		instructionText = (TextView) instructionSection
				.findViewById(ViewIds.instruction_text);
		if (editText != null) {
			// String fields get the same email-address text variation as Email fields.
			switch (field.getType()) {
			case Password:
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				editText.setTypeface(Typeface.DEFAULT);
				editText.setTransformationMethod(new PasswordTransformationMethod());
				break;
			case String:
			case Email:
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				break;
			case Numeric:
			case NumericWithScanner:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			// Phone gets a formatting watcher before its input type is set, then falls through to
			// default, which only breaks.
			case Phone:
				editText.addTextChangedListener(new PhoneNumberTextWatcher(
						this));
				editText.setInputType(InputType.TYPE_CLASS_PHONE);
			default:
				break;
			}

			// With showLabel, the label view is shown and the hint is the hint text or the
			// optional/required word. Otherwise the label is hidden and leads the hint as label +
			// " (" + hint-or-word + ")".
			if (showLabel) {
				label.setVisibility(View.VISIBLE);
				label.setText(field.getLabel());
				if (StringUtils.isNotEmpty(field.getHintText())) {
					editText.setHint(field.getHintText());
				} else {
					editText.setHint(field.isOptional() ? StringUtils
							.getString(StringIds.optional) : StringUtils
							.getString(StringIds.required));
				}
			} else {
				label.setVisibility(View.GONE);
				String labelText = field.getLabel() + " ";
				labelText = StringUtils.isNotEmpty(field.getHintText()) ? labelText
						+ ("(" + field.getHintText() + ")") : labelText
						+ ("("
								+ (field.isOptional() ? StringUtils
										.getString(StringIds.optional) : StringUtils
										.getString(StringIds.required)) + ")");
				editText.setHint(labelText);
			}

			if (StringUtils.isNotEmpty(value)) {
				editText.setText(value);
			}
			editText.setOnFocusChangeListener(new FocusValidationListener(this));
			// Registered after setText, so an initial value does not fire onFieldChanged;
			// afterTextChanged relies on the listener stored by setupField.
			editText.addTextChangedListener(this);
			if (field.getPatterns() != null) {
				// a pattern of the form ^.{min,max}$ limits the input length to max
				for (final SignupFieldPattern pattern : field.getPatterns()) {
					// Only a regex shaped like ^.{6,20}$ qualifies. Splitting off "^.{6," leaves
					// "20}$", and splitting that on the trailing "}$" leaves "20". A blank max
					// such as ^.{6,}$ leaves no piece to parse, and a failed parse is ignored. The
					// first positive max is applied and ends the loop.
					if (pattern.getRegex().matches("^\\^\\.\\{[0-9]*\\,[0-9]*\\}\\$$")) {
						String[] data = pattern.getRegex().split("^\\^\\.\\{[0-9]*\\,");
						if (data.length >= 2) {
							String[] maxLengthArray = data[1].split("\\}\\$$");
							if (maxLengthArray.length > 0) {
								try {
									final int maxLength = Integer.parseInt(maxLengthArray[0]);
									if (maxLength > 0) {
										ViewUtils.setMaxLength(editText, maxLength);
										break;
									}
								} catch (Exception e) {
								}
							}
						}
					}
				}
				
			}

			// The instruction section is only ever made visible here, never hidden.
			if (StringUtils.isNotEmpty(field.getInstructionText())) {
				instructionSection.setVisibility(View.VISIBLE);
				instructionText.setText(field.getInstructionText());
			}
		}

	}

	@Override
	public void setupField(SignupField field, String value,
			SignupFieldListener listener, boolean showLabel) {
		this.field = field;
		this.listener = listener;
		this.showLabel = showLabel;
		setupTextField(value);
	}

	@Override
	public boolean validate(boolean showErrors) {
		if (editText != null) {
			// Blank means empty after trimming, so spaces alone fail a required field with the
			// required message.
			if (!field.isOptional() && getValue().trim().length() == 0) {
				if (showErrors) {
					editText.setError(StringUtils
							.getString(StringIds.textfield_required));
				}
				return false;
			}
			// A blank optional value passes before the pattern and email checks, so an optional
			// email left empty is valid.
			if (getValue().trim().length() == 0) {
				return true;
			}
			if (field.getPatterns() != null) {
				// Each pattern must match the whole trimmed value, and the first one that fails
				// supplies the error message.
				for (final SignupFieldPattern pattern : field.getPatterns()) {
					if (!getValue().trim().matches(pattern.getRegex())) {
						if (showErrors) {
							editText.setError(pattern.getErrorMessage());
						}
						return false;
					}
				}
			}
		}
		// Email fields must also match the platform email pattern once every custom pattern has
		// passed.
		if (field.getType() == SignupFieldType.Email
				&& !Patterns.EMAIL_ADDRESS.matcher(getValue().trim()).matches()) {
			if (showErrors) {
				editText.setError(StringUtils
						.getString(StringIds.invalid_email_format));
			}
			return false;
		}
		// Clears any earlier error once every check passes.
		if (showErrors) {
			editText.setError(null);
		}
		return true;
	}
}
