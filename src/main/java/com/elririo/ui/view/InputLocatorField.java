/*
 * A signup field for choosing a shop. setupField stores the definition and listener, registers the
 * field with LocationObserverRegistry and binds labels and hints. The starting shop is the app's
 * default shop, replaced by the favorite store of a signed-in, non-anonymous user. Clicks on the
 * input go to StoreLocatorClickListener. onShopSelected stores the chosen shop, shows its name and
 * notifies the field listener. getValue returns the shop id or an empty string, and validate
 * requires a shop unless the field is optional.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.SignupField;
import com.elririo.model.UserInfo;
import com.elririo.model.store.Shop;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.ShopSelectionListener;
import com.elririo.utils.LocationObserverRegistry;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

public class InputLocatorField extends RelativeLayout implements ShopSelectionListener, SignupFieldView
{
	private View.OnClickListener clickListener = new StoreLocatorClickListener(this);

	private SignupField definition;

	Context context;
	private TextView instructionText;
	private View instructionSection;
	/**
	 * Null until a default, favorite or selected shop is set; getValue and validate depend on it.
	 */
	Shop selectedShop;
	private SignupFieldListener listener;
	private TextView labelView;
	private EditText inputEditText;
	
	public InputLocatorField(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	private void bindField(String value, boolean inlineErrors)
	{
		EditText editText = (EditText) findViewById(ViewIds.input_item);
		labelView = (TextView) findViewById(ViewIds.input_label);
		instructionSection = findViewById(ViewIds.instruction_section);

		inputEditText = editText;
		inputEditText.setOnClickListener(clickListener);
		
		if (inlineErrors)
		{
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(definition.getLabel());
			if (StringUtils.isNotEmpty(definition.getHintText()))
			{
				editText.setHint(definition.getHintText());
			}
			else
			{
				editText.setHint(definition.isOptional() ? StringUtils.getString(StringIds.optional) : StringUtils.getString(StringIds.required));
			}
		}
		else
		{
			labelView.setVisibility(View.GONE);
			String val = definition.getLabel() + " ";
			if (StringUtils.isNotEmpty(definition.getHintText()))
			{
				val += "(" + definition.getHintText() + ")";
			}
			else
			{
				val += "(" + (definition.isOptional() ? StringUtils.getString(StringIds.optional) : StringUtils.getString(StringIds.required)) + ")";
			}
			editText.setHint(val);
		}
		
		UserInfo user=AppStateManager.getInstance().getUserInfo();
		if(AppStateManager.getInstance().getDefaultShop()!=null){
			selectedShop =AppStateManager.getInstance().getDefaultShop();
		}
		// For a signed-in user the favorite store replaces the default shop, even when the
		// favorite is null.
		if(user!=null&&!user.isAnonymous()){
			selectedShop=user.getFavoriteStore();
		}

		if(selectedShop!=null){
			// The preselected shop's name only replaces the hint set above; the text stays empty
			// unless a value is passed.
			inputEditText.setHint(selectedShop.getShopName());
		}
		if (StringUtils.isNotEmpty(value))
		{
			// A passed value is shown as is, while getValue still reports the selected shop's id.
			editText.setText(value);
		}
		instructionText = (TextView) instructionSection.findViewById(ViewIds.instruction_text);
		if (StringUtils.isNotEmpty(definition.getInstructionText()))
		{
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
		return selectedShop != null ? selectedShop.getId() : "";
	}

	@Override
	public void setupField(SignupField field, String value, SignupFieldListener listener, boolean inlineError)
	{
		this.definition = field;
		this.listener = listener;
		LocationObserverRegistry.getInstance().register(this);
		bindField(value, inlineError);
	}

	@Override
	public void onShopSelected(Shop shop)
	{
		// A null shop clears the selection and leaves the text unchanged, but the listener is
		// still notified, so setupField must have set it.
		selectedShop = shop;
		if(shop!=null){
		inputEditText.setText(shop.getShopName());
		}
		listener.onFieldChanged(this);
	}

	@Override
	public boolean validate(boolean inlineError)
	{
		return definition.isOptional() || selectedShop != null;
	}
}
