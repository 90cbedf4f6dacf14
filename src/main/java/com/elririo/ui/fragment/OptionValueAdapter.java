/*
 * Shows the values of one filter option either as image swatches or as short text cells, as chosen
 * by the fragment's classifyOption, and lets the user pick at most one by clicking. Each inflated
 * view is remembered and gets this adapter as its click listener, so onClick can restyle every
 * cell while the clicked one toggles. getView binds a value to a view through its tag, restores
 * the selected look on reused views and applies a preset position once. clearSelection unstyles
 * all remembered views and forgets the choice.
 */
package com.elririo.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductFilterValue;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.ContainerAdapter;
import com.elririo.ui.view.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

class OptionValueAdapter extends ContainerAdapter implements View.OnClickListener, OptionSelectable {

    final ShopOptionFilterFragment fragment;
	
	/**
	 * Taken from the option type at construction; when it is null, getCount returns 0.
	 */
	private List<ShopProductFilterValue> values;
    /**
     * Holds every view inflated by getView, so onClick and clearSelection can restyle all cells;
     * entries are only ever added.
     */
    private ArrayList<View> views;
    private ShopProductFilterOptionType optionType;
    private ShopOptionFilterFragment.ViewType viewType;
    /**
     * -1 means no preset position. Otherwise getView highlights the view at this position the first
     * time it is bound, then resets this to -1.
     */
    private int selectedPosition = -1;
    /**
     * This is the value the filter reads through getSelectedValue.
     */
    private ShopProductFilterValue selectedValue;
    /**
     * The cell currently styled as selected; onClick compares against it to detect a second click
     * on an Image cell.
     */
    private View selectedView;

    public OptionValueAdapter(ShopOptionFilterFragment fragment, Context context, ShopProductFilterOptionType optionType) {
        super(context);
        this.fragment = fragment;
        
        this.values = optionType.getValues();
        this.optionType = optionType;
        this.views = new ArrayList<View>();
        // Fixed at construction; it decides both the layout that is inflated and the styling
        // applied in every method below.
        this.viewType = fragment.classifyOption(optionType);
    }

    /**
     * Styles the view as selected and reads the value from its tag, so getView must set the tag
     * first. For any view type other than Image or ShortText, the view gets no styling and
     * selectedValue keeps its old value, but the view still becomes selectedView.
     */
    private void updateSelection(View view) {
        if (viewType == ShopOptionFilterFragment.ViewType.Image) {
            view.setBackgroundColor(fragment.getResources().getColor(ColorResources.brand_accent));
            selectedValue = (ShopProductFilterValue) view.getTag();
        } else if (viewType == ShopOptionFilterFragment.ViewType.ShortText) {
            view.setSelected(true);
            selectedValue = (ShopProductFilterValue) view.getTag();
            ((TextView) view).setTextColor(fragment.getActivity().getResources().getColor(ColorResources.brand_accent));
            ((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.BOLD);
        }
        selectedView = view;
    }

    /**
     * Undoes the selected styling. It clears selectedView only when selectedView is this view and
     * leaves selectedValue untouched.
     */
    private void showUnselected(View view) {
        if (viewType == ShopOptionFilterFragment.ViewType.Image) {
            view.setBackgroundColor(fragment.getResources().getColor(ColorResources.grey_1));
        } else if (viewType == ShopOptionFilterFragment.ViewType.ShortText) {
            view.setSelected(false);
            ((TextView) view).setTextColor(fragment.getActivity().getResources().getColor(ColorResources.text_secondary));
            ((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.NORMAL);
        }
        if (selectedView == view) {
            selectedView = null;
        }
    }

    /**
     * Unstyles every remembered view. The fields are reset inside the loop, so before any view has
     * been inflated, selectedValue and selectedView keep their values.
     */
    public void clearSelection() {
        for (View view: views) {
            showUnselected(view);
            selectedValue = null;
            selectedView = null;
        }
    }

    /**
     * Stores a preset for getView to apply once, on the next binding of that position; it does not
     * restyle cells already on screen.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    
    @Override
    public ShopProductFilterValue getSelectedValue() {
        return selectedValue;
    }

    @Override
	public ShopProductFilterOptionType getOptionType() {
		return optionType;
	}

	@Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        // getView casts this result to ShopProductFilterValue; when values is null, getCount is 0,
        // so no item is asked for.
        return (values != null && !values.isEmpty()) ? values.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopProductFilterValue value = (ShopProductFilterValue) getItem(position);
        View view = convertView;
        // Only newly inflated views are recorded and wired to onClick; a recycled convertView has
        // already been through this step.
        if (view == null) {
            if (viewType == ShopOptionFilterFragment.ViewType.Image) {
                view = LayoutInflater.from(fragment.getActivity()).inflate(LayoutIds.color_option_item, parent, false);
            } else {
                view = LayoutInflater.from(fragment.getActivity()).inflate(LayoutIds.size_option_item, parent, false);
            }
            views.add(view);
            view.setOnClickListener(this);
        }
        // In Image mode the value's image URL goes into the color child. Otherwise the inflated
        // root itself must be a TextView.
        if (viewType == ShopOptionFilterFragment.ViewType.Image) {
            ((LoaderImageView) view.findViewById(ViewIds.color)).setImage(value.getImageUrl(), 0);
        } else {
            ((TextView) view).setText(value.getName());
        }

        // The tag carries the value that updateSelection and onClick read back from the view.
        view.setTag(value);

        // Restyles a reused view for the value it now shows.
        if (selectedValue != null && selectedValue.equals(value)) {
            updateSelection(view);
        } else {
            showUnselected(view);
        }

        // Applies the preset highlight the first time the view at that position is bound.
        if (position == selectedPosition) {
            // The preset is reset before styling, so a later rebinding of the same position, for
            // example after scrolling, relies on selectedValue instead. For example, with a preset
            // of 2, the first getView(2) highlights the cell and sets the preset to -1.
            selectedPosition = -1;
            updateSelection(view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Walks all remembered views: every other cell is shown unselected and the clicked cell
        // toggles. Image cells detect a second click by comparing with selectedView, and ShortText
        // cells by the view's own selected state.
        for (View view: views) {
            if (viewType == ShopOptionFilterFragment.ViewType.Image) {
                if (v != view) {
                    view.setBackgroundColor(fragment.getResources().getColor(ColorResources.grey_1));
                } else if (view != selectedView) {
                    updateSelection(view);
                } else {
                    // deselect on a second click
                    selectedValue = null;
                    selectedView = null;
                    view.setBackgroundColor(fragment.getResources().getColor(ColorResources.grey_1));
                }
            } else if (viewType == ShopOptionFilterFragment.ViewType.ShortText) {
                if (v != view) {
                    view.setSelected(false);
                    ((TextView)view).setTextColor(fragment.getActivity().getResources().getColor(ColorResources.text_secondary));
                    ((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.NORMAL);
                } else {
                    if (v.isSelected()) {
                        // deselect
                        v.setSelected(false);
                        selectedValue = null;
                        selectedView = null;
                        ((TextView)view).setTextColor(fragment.getActivity().getResources().getColor(ColorResources.text_secondary));
                        ((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.NORMAL);
                    } else {
                        updateSelection(view);
                    }
                }
            }
        }
    }
}
