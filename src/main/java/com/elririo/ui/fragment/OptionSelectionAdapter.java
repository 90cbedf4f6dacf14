/*
 * Array adapter for option labels that also tracks one selected position and the filter value at
 * the same index of a separate values list. The values and option type are set after construction,
 * and setSelectedPosition looks up the value by the row index, so the labels and values lists must
 * line up.
 */
package com.elririo.ui.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductFilterValue;

import java.util.List;

class OptionSelectionAdapter<T> extends ArrayAdapter<T> implements OptionSelectable {

	final ShopOptionFilterFragment fragment;
	
    /**
     * -1 means no selection; it is paired with selectedValue.
     */
    private int selectedPosition = -1;
    private ShopProductFilterValue selectedValue;
    
    private List<ShopProductFilterValue> values;
    private ShopProductFilterOptionType optionType;
    
    public OptionSelectionAdapter(ShopOptionFilterFragment fragment, Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    /**
     * Resets only when both a value and a non-negative position are stored; otherwise both fields
     * are left as they are.
     */
    public void clearSelection() {
        if (selectedValue != null && selectedPosition >= 0) {
            selectedValue = null;
            selectedPosition = -1;
        }
    }

    /**
     * A negative position, or values that are unset or empty, clears the choice. A position past
     * the end of values makes List.get throw IndexOutOfBoundsException.
     */
    public void setSelectedPosition(int position) {
        if (values != null && !values.isEmpty() && position >= 0) {
        	this.selectedPosition = position;
        	this.selectedValue = values.get(position);
        	
        } else {
        	this.selectedPosition = -1;
        	this.selectedValue = null;
        }
    }
    
	public void setOptionType(ShopProductFilterOptionType optionType) {
		this.optionType = optionType;
	}
	
	public void setValues(List<ShopProductFilterValue> values) {
		this.values = values;
	}
	
    @Override
	public ShopProductFilterValue getSelectedValue() {
		return selectedValue;
	}

	@Override
	public ShopProductFilterOptionType getOptionType() {
		return optionType;
	}    
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
}
