/*
 * Lets callers read the chosen filter value and its option type, and clear the choice.
 */
package com.elririo.ui.fragment;

import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductFilterValue;

interface OptionSelectable {

	public ShopProductFilterValue getSelectedValue();
	public void clearSelection();
	
	public ShopProductFilterOptionType getOptionType();
}
