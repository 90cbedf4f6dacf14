/*
 * Builds a vertical block for one product option: a header whose hint reads a prefix string plus
 * the option type name, and a row of tappable items, one per option value. The public constructor
 * stores the values and the preselected value. initViews then inflates both layouts, and
 * populateItems adds one item per value in list order, highlighting the one equal to the
 * preselected value. Selection is shown only through background drawables, and selectedView tracks
 * the single highlighted item. refreshSelection relies on child i of the row matching index i of
 * values.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.shop.ShopProductOptionType;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DimensionResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;

import java.util.List;

public class OptionBaseView extends LinearLayout {

	public enum OptionItemState {
		Default, Selected, Disabled;
	}

	/**
	 * These are static, so every instance shares them; each initViews call reloads them from
	 * resources.
	 */
	protected static int itemSize, itemSpacing, defaultItemPadding;
	protected static String hintPrefix;
	protected Context context;
	protected LinearLayout itemsContainer;
	protected TextView optionHintView;
	protected String title;
	protected OnClickListener onItemClickListener;
	protected View selectedView;
	protected ShopProductOptionValue selectedValue;
	protected List<ShopProductOptionValue> values;
	protected LayoutInflater inflater;

	/**
	 * Sets only the context. It leaves values, title and inflater null and builds no views.
	 */
	protected OptionBaseView(Context context) {
		super(context);
		this.context = context;
	}

	public OptionBaseView(Context context, ShopProductOptionType optionType,
			List<ShopProductOptionValue> values, ShopProductOptionValue selectedValue) {
		this(context);
		this.values = values;
		this.selectedValue = selectedValue;
		this.title = optionType.getTypeName();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}

	protected View createOptionView(int position, ShopProductOptionValue optionValue) {
		// Inflated against this view to get its layout parameters but not attached. populateItems
		// then adds it to itemsContainer with those parameters.
		TextView view = (TextView) inflater.inflate(LayoutIds.default_option_item, this,
				false);
		// The value's id string is the visible label, and the value itself rides in the tag.
		view.setText(optionValue.getId());
		view.setTag(optionValue);

		setOptionState(view, OptionItemState.Default);

		view.setOnClickListener(new OptionItemClickListener(this, optionValue));

		// Uses equals, so a value equal to the preselected one is highlighted even if it is a
		// different object.
		if (optionValue.equals(selectedValue)) {
			selectOption(view, optionValue);
		}
		return view;
	}

	protected void initViews() {

		selectedView = null;

		itemSize = getResources().getDimensionPixelSize(
				DimensionResources.product_option_item_size);
		itemSpacing = getResources().getDimensionPixelSize(
				DimensionResources.product_option_item_spacing);
		defaultItemPadding = getResources().getDimensionPixelSize(
				DimensionResources.product_default_option_item_padding);

		hintPrefix = StringUtils.getString(StringIds.select_a) + " ";

		setOrientation(LinearLayout.VERTICAL);

		inflater.inflate(LayoutIds.option_container_header, this);

		optionHintView = (TextView) findViewById(ViewIds.option_hint);

		optionHintView.setText(hintPrefix + title);

		inflater.inflate(LayoutIds.product_option_new, this);

		itemsContainer = (LinearLayout) findViewById(ViewIds.option_items_container);

		populateItems();
	}

	protected void selectOption(View view, ShopProductOptionValue optionValue) {
		clearSelection();
		selectedView = view;
		setOptionState(selectedView, OptionItemState.Selected);
		updateHintColor(optionValue.getId());
	}

	protected void setOptionState(View view, OptionItemState state) {
		switch (state) {
		case Default:
			view.setBackgroundResource(DrawableResources.product_size_option_default);
			break;

		case Selected:
			view.setBackgroundResource(DrawableResources.product_size_option_chosen);
			break;

		case Disabled:
			view.setBackgroundResource(DrawableResources.product_size_option_disabled);
			break;
		}
	}

	/**
	 * The argument is not read. The hint always gets the primary text colour, including when
	 * refreshSelection passes an empty string.
	 */
	protected void updateHintColor(String itemValue) {
		optionHintView.setTextColor(getResources().getColor(ColorResources.text_primary));
	}

	/**
	 * With keepSelection true, the selected item keeps its look and every other item shows
	 * Disabled or Default according to availability. With false, the selected item is reset the
	 * same way and selectedView becomes null.
	 */
	public void refreshSelection(boolean keepSelection) {
		for (int i = 0; i < values.size(); i++) {

			View view = itemsContainer.getChildAt(i);
			if (!view.equals(selectedView)) {

				if (!values.get(i).isAvailable()) {
					setOptionState(view, OptionItemState.Disabled);
				} else {
					setOptionState(view, OptionItemState.Default);
				}
			} else if (!keepSelection) {
				if (!values.get(i).isAvailable()) {
					setOptionState(view, OptionItemState.Disabled);
				} else {
					setOptionState(view, OptionItemState.Default);
				}
				selectedView = null;
				updateHintColor("");
			}
		}
	}

	protected void populateItems() {
		itemsContainer.removeAllViews();
		for (int i = 0; i < values.size(); i++) {
			View view = createOptionView(i, values.get(i));
			LayoutParams params = (LayoutParams) view.getLayoutParams();
			// Spacing goes only on the right of each item.
			params.setMargins(0, 0, itemSpacing, 0);
			itemsContainer.addView(view, params);
		}
	}

	protected void clearSelection() {
		if (selectedView != null)
			setOptionState(selectedView, OptionItemState.Default);
		selectedView = null;
	}

	public TextView getOptionHintView() {
		return optionHintView;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		this.onItemClickListener = listener;
	}
}
