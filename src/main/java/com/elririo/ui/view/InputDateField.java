/*
 * A signup date field that keeps the chosen date as a GMT Calendar in the edit text's tag and
 * shows it formatted. setupField accepts only a DatePickerSignupField, then binds labels, hints,
 * instruction text and a DateFieldListener that handles focus, clicks, text changes and the clear
 * button. getValue turns the tagged Calendar into seconds since the epoch, the same unit bindField
 * parses. validate checks a minimum age, or for an empty required field reports the required
 * message.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.DatePickerSignupField;
import com.elririo.model.SignupField;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.TimeZone;

public class InputDateField extends RelativeLayout implements SignupFieldView
{
	DatePickerSignupField definition;
	SignupFieldListener listener;
	/**
	 * Set by bindField. getValue and validate read its tag, so they need setupField to have run
	 * with a DatePickerSignupField.
	 */
	EditText dateEditText;
	Context context;
	private TextView instructionText;
	private View instructionSection;

	public InputDateField(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	/**
	 * With the year hidden, the passed calendar's own year is set to 1980, which also changes the
	 * tagged value, and only the locale month name and the day are shown; for example, month index
	 * 2 and day 14 give the third month name followed by 14. Otherwise the date is formatted at
	 * medium length in GMT.
	 */
	String formatDate(Calendar calendar)
	{
		String strPresent = null;

		if (!definition.isYearShown())
		{
			// fix a year
			int year = 1980;
			calendar.set(Calendar.YEAR, year);

			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
	       	DateFormatSymbols dfs = new DateFormatSymbols(SettingsManager.getInstance().getLocale());
			String monthName = dfs.getMonths()[month];
			strPresent = monthName + " " + day;
		}
		else
		{
			strPresent = DateFormatter.format(DateFormat.MEDIUM, calendar.getTime(), TimeZone.getTimeZone("GMT"));
		}

		return strPresent;
	}

	private void bindField(String value, boolean inlineErrors)
	{
		EditText dateEditText = (EditText) findViewById(ViewIds.datepicker);
		TextViewWithFont dateLabel = (TextViewWithFont) findViewById(ViewIds.date_label);
		instructionSection = findViewById(ViewIds.instruction_section);
		// instruction_text is looked up inside instructionSection without a null check, so the
		// layout must contain that section.
		instructionText = (TextView) instructionSection.findViewById(ViewIds.instruction_text);
		

		if (dateEditText != null)
		{
			this.dateEditText = dateEditText;
			DateFieldListener listener2 = new DateFieldListener(this);

			View clearButton = findViewById(ViewIds.clear_button);
			// The value is seconds since the epoch, multiplied by 1000 to get milliseconds; for
			// example, 86400 becomes one day after the epoch, in GMT. A non-numeric value makes
			// parseLong throw.
			if (StringUtils.isNotEmpty(value))
			{
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
				calendar.setTimeInMillis(Long.parseLong(value) * 1000);
				dateEditText.setTag(calendar);
				clearButton.setVisibility(View.VISIBLE);
				String strPresent = formatDate(calendar);
				dateEditText.setText(strPresent);
			}
			// Inline mode shows a separate label and uses the hint text alone. Otherwise the label
			// goes into the hint, followed in parentheses by the hint text or by optional or
			// required.
			if (inlineErrors)
			{
				dateLabel.setVisibility(View.VISIBLE);
				dateLabel.setText(definition.getLabel());
				dateEditText.setHint(definition.getHintText());
			}
			else
			{
				dateLabel.setVisibility(View.GONE);
				String val = definition.getLabel() + " ";
				if (StringUtils.isNotEmpty(definition.getHintText()))
				{
					val += "(" + definition.getHintText() + ")";
				}
				else
				{
					val += "(" + (definition.isOptional() ? StringUtils.getString(StringIds.optional) : StringUtils.getString(StringIds.required)) + ")";
				}
				dateEditText.setHint(val);
			}
			// An input type of none stops the soft keyboard from editing the text, so the value
			// changes only through the listener.
			dateEditText.setInputType(InputType.TYPE_NULL);
			dateEditText.setOnFocusChangeListener(listener2);
			dateEditText.setOnClickListener(listener2);
			dateEditText.addTextChangedListener(listener2);
			if (clearButton != null)
			{
				clearButton.setOnClickListener(listener2);
			}
		}
		if (StringUtils.isNotEmpty(definition.getInstructionText())) {
			instructionSection.setVisibility(View.VISIBLE);
			instructionText.setText(definition.getInstructionText());
		}
	}

	@Override
	public SignupField getDefinition()
	{
		return this.definition;
	}

	@Override
	public String getValue()
	{
		Calendar tag = (Calendar) dateEditText.getTag();

		// Gives seconds since the epoch, the unit bindField reads, or an empty string when no date
		// is tagged.
		return tag == null ? "" : String.valueOf(Math.round(tag.getTime().getTime() / 1000l));
	}

	@Override
	public void setupField(SignupField field, String value, SignupFieldListener listener, boolean inlineError)
	{
		if (field instanceof DatePickerSignupField)
		{
			this.definition = (DatePickerSignupField) field;
			this.listener = listener;
			bindField(value, inlineError);
		}
	}

	@Override
	public boolean validate(boolean inlineError)
	{
		boolean valid = true;
		DatePickerSignupField definition2 = definition;
		Calendar calendar = (Calendar) dateEditText.getTag();

		if (calendar != null)
		{
			// A field minimum age of 0 or less falls back to the skin setting, which defaults to
			// -1.
			long reqAge = definition2.getMinAge();

			if (reqAge <= 0)
			{
				reqAge = SkinConfig.getInstance().getLong("input_validation/min_age", (-1));
			}

			// age starts equal to reqAge, so if getAge throws, the comparison below is false and
			// the date is accepted.
			long age = reqAge;
			try
			{
				age = DateFormatter.getAge(calendar.getTime());
			}
			catch (Exception e)
			{
				// best effort
			}
			// Example: a required age of 18 and a computed age of 16 fail, and the message shows
			// 18.
			if (reqAge > age)
			{
				// need to prevent this date
				String error = StringUtils.format(StringUtils.getString(StringIds.under_required_age), reqAge);
				// Without inline errors, validate only returns false and sets no error text.
				if (inlineError)
				{
					dateEditText.setError(error);
				}
				valid = false;
			}
		}
		else if (!definition2.isOptional())
		{
			String error = StringUtils.getString(StringIds.textfield_required);
			if (inlineError)
			{
				dateEditText.setError(error);
			}
			valid = false;
		}
		return valid;
	}
}
