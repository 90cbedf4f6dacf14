/*
 * A signup checkbox field whose label can contain terms-of-use and privacy-policy placeholders.
 * setupField puts the localized link names into the label, attaches URL spans that point at the
 * URLs from AppStateManager, and hooks the checkbox to a CheckedChangeListener. getValue reports
 * the checked flag as "1" or "0", and validate passes when the field is optional or checked.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.SignupField;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.regex.Pattern;

public class InputCheckTextField extends LinearLayout implements SignupFieldView
{
	/**
	 * Package-visible and never set in this class, so getValue and validate see false until other
	 * code in the package changes it.
	 */
	boolean checked = false;

	private SignupField definition;
	SignupFieldListener listener;
	private TextView tocTextView;
	private CheckBox conditionCheckBox;

	public InputCheckTextField(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public SignupField getDefinition()
	{
		return definition;
	}

	@Override
	public String getValue()
	{
		return checked ? "1" : "0";
	}

	@Override
	public void setupField(SignupField field, String value, SignupFieldListener listener, boolean inlineError)
	{
		definition = field;
		tocTextView = (TextView) findViewById(ViewIds.toc_pp);
		
		String text = definition.getLabel();
		
		String termsOfUse = StringUtils.getString(StringIds.terms_of_use);
		String privacyPolicy = StringUtils.getString(StringIds.privacy_policy);
		
		// The placeholders become the localized names so that the indexOf lookups below can find
		// where each link goes.
		text = text.replaceAll("~PRIVACY_POLICY_LINK~", privacyPolicy);
		text = text.replaceAll("~TERMS_OF_USE_LINK~", termsOfUse);
		
		if (!StringUtils.isEmpty(text))
		{
			tocTextView.setLinksClickable(true);
			Pattern termsOfUsePattern = Pattern.compile(termsOfUse);
			Linkify.addLinks(tocTextView, termsOfUsePattern, "");
			Pattern privacyPolicyPattern = Pattern.compile(privacyPolicy);
			Linkify.addLinks(tocTextView, privacyPolicyPattern, "");
			
			//make terms of use and privacy policy clickable
			int tou_start_index = text.indexOf(termsOfUse);
			int tou_end_index = tou_start_index + termsOfUse.length();
			
			int pp_start_index = text.indexOf(privacyPolicy);
			int pp_end_index = pp_start_index + privacyPolicy.length();
			
			Spannable spannable = new SpannableString(text);
			URLSpan touLink = new URLSpan(AppStateManager.getInstance().getTermsOfUseUrl());
			URLSpan ppLink = new URLSpan(AppStateManager.getInstance().getPrivacyPolicyUrl());
			if (tou_start_index >= 0)
			{
				// Only the first occurrence of each name gets a link.
				spannable.setSpan(touLink, tou_start_index, tou_end_index, Spannable.SPAN_COMPOSING);
			}
			if (pp_start_index >= 0)
			{
				spannable.setSpan(ppLink, pp_start_index, pp_end_index, Spannable.SPAN_COMPOSING);
			}
			tocTextView.setText(spannable);
			
			// The checkbox and listener are wired only for a non-empty label; an empty label
			// leaves both unset.
			conditionCheckBox = (CheckBox) findViewById(ViewIds.condition);
			conditionCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
			this.listener = listener;
		}
	}

	@Override
	public boolean validate(boolean inlineError)
	{
		return definition.isOptional() || checked;
	}
}
