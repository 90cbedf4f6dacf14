/*
 * Lets the user pick one sort order for shop products from a single-choice list and hands it back
 * to the host. The source depends on SettingsManager's adhoc-native-shop flag: either four fixed
 * sort modes labelled from string resources, or the sort options from the shop config. onCreate
 * reads the current choice from the "sort options" argument, and buildLabels derives the rows and
 * the index to check. A row tap stores the index and calls applyAndReturn, which puts the choice
 * back under the same key and closes the filter panel.
 */
package com.elririo.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elririo.model.shop.AdhocNativeShopProductSortMode;
import com.elririo.model.shop.ShopConfig;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortOptionFragment extends Fragment {

    List<ShopProductSortOption> sortOptions;
    ShopProductSortOption selectedOption;
    private AdhocNativeShopProductSortMode selectedMode;
    /**
     * The row to check, or -1 for none; buildLabels sets it from the current choice and the item
     * click listener sets it from the tap.
     */
    int selectedIndex = -1;
    
    private TitleBar titleBar;
    private View rootView;
    
    /**
     * Maps a mode to its label through indexOfMode, so the label order must match those indices. A
     * null mode gives -1, and get(-1) throws IndexOutOfBoundsException. A mode outside the four
     * cases gives 0, which is the relevance label.
     */
    public static String labelFor(AdhocNativeShopProductSortMode mode) {
    	List<String> labels = Arrays.asList(
    			AppStateManager.getInstance().getApplicationContext().getString(StringIds.most_relevant),
                AppStateManager.getInstance().getApplicationContext().getString(StringIds.most_popular),
                AppStateManager.getInstance().getApplicationContext().getString(StringIds.low_to_high_price),
                AppStateManager.getInstance().getApplicationContext().getString(StringIds.high_to_low_price));
    	return labels.get(indexOfMode(mode));
    }
    
    /**
     * In adhoc mode the mode is derived from selectedIndex; otherwise the option stored by the
     * click listener is sent. Both travel under the same key that onCreate reads.
     */
    final void applyAndReturn() {
        Bundle args = new Bundle();
        if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
        	args.putSerializable("sort options", modeFromIndex());
        } else {
        	args.putSerializable("sort options", selectedOption);
        }
        // Flushes pending transactions before notifying the host, which must implement
        // FragmentCallback. Then the panel closes.
        FragmentUtils.executePendingTransactions(getActivity());
        ((FragmentCallback) getActivity()).onFragmentReady(this, args);
        FragmentUtils.closeFilter(getActivity());
    }
    
    /**
     * This order is shared with labelFor, buildLabels and modeFromIndex: 0 is relevance, 1
     * popularity, 2 ascending price and 3 descending price. Null gives -1, so no row is checked,
     * and any other mode falls to the default case and keeps 0.
     */
    private static int indexOfMode(AdhocNativeShopProductSortMode mode) {
    	int value = 0;
    	if (mode == null) {
    		value = -1;	
    	} else {
    		switch (mode) {
	    		case sortByRelevanceInDesc: {
	    			value = 0;
	    			break;
	    		}
	    		case sortByPopularityInDesc: {
	    			value = 1;
	    			break;
	    		}
	    		case sortByPriceInAsce: {
	    			value = 2;
	    			break;
	    		}
	    		case sortByPriceInDesc: {
	    			value = 3;
	    			break;
	    		}
	    		default: {
	    			break;
	    		}
    		}
    	}
    	return value;
    }

    /**
     * As a side effect it also sets selectedIndex, so it must run before onCreateView checks a
     * row.
     */
    private List<String> buildLabels() {
    	List<String> labels;
    	if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
    		labels = Arrays.asList(
    				getString(StringIds.most_relevant),
    				getString(StringIds.most_popular),
    				getString(StringIds.low_to_high_price),
    				getString(StringIds.high_to_low_price));
    		selectedIndex = indexOfMode(selectedMode);
    	} else {
    		labels = new ArrayList<String>();
    		// Options are matched to the current choice by id, ignoring case. If several match,
    		// the last index wins; if none match, selectedIndex keeps its previous value.
    		if (sortOptions != null && sortOptions.size() > 0) {
	            for (int i = 0; i < sortOptions.size(); ++i) {
	                ShopProductSortOption option = sortOptions.get(i);
	                labels.add(option.getDisplayName());
	                if (selectedOption != null && selectedOption.getId().equalsIgnoreCase(option.getId())) {
	                    selectedIndex = i;
	                }
	            }
    		}
    	}
    	return labels;
    }
    
    /**
     * The inverse of indexOfMode, and it also stores the result in selectedMode. For example,
     * index 2 gives sortByPriceInAsce, while -1 or any index above 3 gives defaultSortMode.
     */
    private AdhocNativeShopProductSortMode modeFromIndex() {
    	switch (selectedIndex) {
	    	case 0: {
	    		selectedMode = AdhocNativeShopProductSortMode.sortByRelevanceInDesc;
	    		break;
	    	}
	    	case 1: {
	    		selectedMode = AdhocNativeShopProductSortMode.sortByPopularityInDesc;
	    		break;
	    	}
	    	case 2: {
	    		selectedMode = AdhocNativeShopProductSortMode.sortByPriceInAsce;
	    		break;
	    	}
	    	case 3: {
	    		selectedMode = AdhocNativeShopProductSortMode.sortByPriceInDesc;
	    		break;
	    	}
	    	default: {
	    		selectedMode = AdhocNativeShopProductSortMode.defaultSortMode;
	    		break;
	    	}
    	}
    	return selectedMode;
    }
    
    protected void setupTitleBar(View parentView) {
        titleBar = new TitleBar(parentView);
        titleBar.setType(3);
        titleBar.setTitle(getString(StringIds.sort_by));
        titleBar.setListener(new ApplyFilterClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
        	if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
        		AdhocNativeShopProductSortMode mode = (AdhocNativeShopProductSortMode) args.get("sort options");
        		// A missing or null argument leaves selectedMode null, which buildLabels turns
        		// into index -1 so that no row is checked.
        		if (mode != null) {
        			selectedMode = (AdhocNativeShopProductSortMode) args.get("sort options");
        		}
        	} else {
        		selectedOption = (ShopProductSortOption) args.get("sort options");
        	}
        }
        ShopConfig shopConfig = AppStateManager.getInstance().getShopConfig();
        // A missing shop config leaves sortOptions null, so in non-adhoc mode the list is empty.
        this.sortOptions = (shopConfig != null) ? shopConfig.getSortOptions() : null;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.sort_option_fragment, container, false);
        setupTitleBar(rootView.findViewById(ViewIds.unify_title_bar));
        ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        List<String> options = buildLabels();
        // The rows use the check-box layout, but the single choice mode below still allows only
        // one checked row.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, options));
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // A row is checked only when the current choice was found among the rows.
        if (selectedIndex >= 0) {
            listView.setItemChecked(selectedIndex, true);
        }
        listView.setOnItemClickListener(new SortOptionItemClickListener(this));
        return rootView;
    }
}
