/*
 * Builds the shop filter panel from the offered option types and turns the user's picks into a new
 * filter. Each option type becomes either a grid row or a single choice checklist row, as
 * classifyOption decides, and each row's adapter is kept in filterRows. Saved picks from the
 * filter list argument preselect rows through indexOfSelected. Reset all and the done button both
 * collect at most one value per row, and the activity receives a Bundle that holds the new list
 * only when optionsChanged finds a difference.
 */
package com.elririo.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductFilterValue;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.view.AlertExpandableGridView;
import com.elririo.ui.view.AlertExpandableListView;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopOptionFilterFragment extends Fragment implements OnClickListener {

	/** How the values of an option type are presented. */
	public enum ViewType {
		/**
		 * Empty types get no row. Image and ShortText use a grid, and LongText uses a checklist.
		 */
		Image, ShortText, LongText, Empty
	}

	/**
	 * Holds one entry per built row, in build order; onClick reads the selections from these.
	 */
	private List<OptionSelectable> filterRows = new ArrayList<OptionSelectable>();
	private View rootView;
	/**
	 * The filter currently applied, from the filter list argument. Each entry holds the chosen
	 * values of one option type.
	 */
	private List<ShopProductFilterOptionType> filterList;
	private TitleBar titleBar;
	/**
	 * All option types on offer, from the options list argument; rows are built from these.
	 */
	private List<ShopProductFilterOptionType> optionsList;

	/**
	 * Grid row for image values. It differs from the short text row only in the listener on its
	 * clear button.
	 */
	private View createImageOption(ViewGroup parent,
			ShopProductFilterOptionType optionType) {
		View line = LayoutInflater.from(getActivity()).inflate(
				LayoutIds.shop_option_item, parent, false);

		TextView title = (TextView) line
				.findViewById(ViewIds.option_type_name);

		title.setText(optionType.getName());

		final AlertExpandableGridView gridView = (AlertExpandableGridView) line
				.findViewById(ViewIds.option_grid);
		final OptionValueAdapter adapter = new OptionValueAdapter(this,
				getActivity(), optionType);

		gridView.setAdapter(adapter);
		gridView.setExpanded(true);

		line.findViewById(ViewIds.clear_button).setOnClickListener(
				new GridClearClickListener(this, gridView));

		filterRows.add(adapter);

		adapter.setSelectedPosition(indexOfSelected(optionType));

		return line;
	}

	/**
	 * The result is decided by the first value, in order, that has an image URL or a name over
	 * three characters. Sizes S, M and XL give ShortText, while Small appearing before any image
	 * value gives LongText.
	 */
	ViewType classifyOption(ShopProductFilterOptionType optionType) {
		List<ShopProductFilterValue> values = optionType.getValues();
		if (values == null || values.isEmpty()) {
			return ViewType.Empty;
		} else {
			for (ShopProductFilterValue v : values) {
				if (StringUtils.isImageUrl(v.getImageUrl())) {
					return ViewType.Image;
				}
				if (v.getName() != null && v.getName().length() > 3) {
					return ViewType.LongText;
				}
			}
			return ViewType.ShortText;
		}
	}

	/**
	 * Option types classified as Empty are skipped, so filterRows and the container hold rows only
	 * for types that have values.
	 */
	private void addOptionViews(ViewGroup container) {
		View v;
		if (optionsList != null && !optionsList.isEmpty()) {
			for (ShopProductFilterOptionType g : optionsList) {
				v = null;
				if (classifyOption(g) == ViewType.ShortText) {
					v = createShortTextOption(container, g);
				} else if (classifyOption(g) == ViewType.LongText) {
					v = createLongTextOption(container, g);
				} else if (classifyOption(g) == ViewType.Image) {
					v = createImageOption(container, g);
				}

				if (v == null) {
					continue;
				}

				container.addView(v);
			}
		}
	}

	/**
	 * Compares option types by id and, within each type, by value ids, ignoring order. Null and
	 * empty lists count as equal. Example: old Color with Red against new Color with Blue gives
	 * true, while the same types and values in another order give false.
	 */
	private boolean optionsChanged(List<ShopProductFilterOptionType> old,
			List<ShopProductFilterOptionType> updated) {
		boolean result = false;

		if (old == null || old.isEmpty()) {
			if (updated == null || updated.isEmpty()) {
				result = false;
			} else {
				result = true;
			}
			return result;
		} else if (updated == null || updated.isEmpty()) {
			result = true;
		}

		if (result) {
			return result;
		}

		// Lists of different sizes always count as changed. With equal sizes, every old id must be
		// found in the new list with matching values.
		if (old.size() == updated.size()) {

			boolean found;
			for (ShopProductFilterOptionType o : old) {
				found = false;
				for (ShopProductFilterOptionType n : updated) {
					if (o.getId().equals(n.getId())) {
						found = true;
						if (!valuesMatch(o.getValues(), n.getValues())) {
							result = true;
						}
						break;
					}
				}

				if (!found || result) {
					result = true;
					break;
				}
			}

		} else {
			result = true;
		}

		return result;
	}

	private View createShortTextOption(ViewGroup parent,
			ShopProductFilterOptionType optionType) {
		View line = LayoutInflater.from(getActivity()).inflate(
				LayoutIds.shop_option_item, parent, false);

		TextView title = (TextView) line
				.findViewById(ViewIds.option_type_name);

		title.setText(optionType.getName());

		final AlertExpandableGridView gridView = (AlertExpandableGridView) line
				.findViewById(ViewIds.option_grid);
		final OptionValueAdapter adapter = new OptionValueAdapter(this,
				getActivity(), optionType);

		gridView.setAdapter(adapter);
		gridView.setExpanded(true);

		line.findViewById(ViewIds.clear_button).setOnClickListener(
				new GridResetClickListener(this, gridView));

		filterRows.add(adapter);

		adapter.setSelectedPosition(indexOfSelected(optionType));

		return line;
	}

	/**
	 * Names are kept in value order, so checklist positions line up with the values of optionType.
	 */
	private List<String> getValueNames(ShopProductFilterOptionType optionType) {
		List<String> result = new ArrayList<String>();
		List<ShopProductFilterValue> values = (optionType != null ? optionType
				.getValues() : null);
		if (values != null && !values.isEmpty()) {
			for (ShopProductFilterValue v : values) {
				result.add(v.getName());
			}
		}
		return result;
	}

	/**
	 * True when both lists are null or empty, or when they have the same size and every id of v1
	 * occurs in v2. Names are not compared.
	 */
	private boolean valuesMatch(List<ShopProductFilterValue> v1,
			List<ShopProductFilterValue> v2) {
		boolean result = true;

		if (v1 == null || v1.isEmpty()) {
			if (v2 == null || v2.isEmpty()) {
				result = true;
			} else {
				result = false;
			}
			return result;
		} else if (v2 == null || v2.isEmpty()) {
			result = false;
		}

		if (!result) {
			return result;
		}

		if (v1.size() == v2.size()) {

			boolean found;
			for (ShopProductFilterValue o : v1) {
				found = false;
				for (ShopProductFilterValue n : v2) {
					if (o.getId().equals(n.getId())) {
						found = true;
						break;
					}
				}

				if (!found) {
					result = false;
					break;
				}
			}

		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Returns the position, within optionType's values, of the single saved value for the same
	 * type id, compared without case. Example: values Red, Blue and Green with a saved entry
	 * holding only Blue give 1. A saved entry with two values, or no match, gives -1.
	 */
	private int indexOfSelected(ShopProductFilterOptionType optionType) {
		if (filterList == null || filterList.isEmpty()) {
			return -1;
		}

		int result = -1;

		loop: for (ShopProductFilterOptionType opt : filterList) {
			if (optionType.getId().equalsIgnoreCase(opt.getId())) {
				List<ShopProductFilterValue> values = opt.getValues();
				if (values != null && values.size() == 1) {
					for (int i = 0; i < optionType.getValues().size(); i++) {
						if (optionType.getValues().get(i).getId()
								.equalsIgnoreCase(values.get(0).getId())) {
							result = i;
							break loop;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Checklist row for long names. It uses single choice mode, and each tap goes to
	 * ListToggleItemListener.
	 */
	private View createLongTextOption(ViewGroup parent,
			ShopProductFilterOptionType optionType) {
		View line = LayoutInflater.from(getActivity()).inflate(
				LayoutIds.shop_option_item_checklist, parent, false);

		TextView title = (TextView) line
				.findViewById(ViewIds.option_type_name);

		title.setText(optionType.getName());

		final AlertExpandableListView listView = (AlertExpandableListView) line
				.findViewById(android.R.id.list);
		final OptionSelectionAdapter<String> adapter = new OptionSelectionAdapter<String>(
				this, getActivity(),
				android.R.layout.simple_list_item_multiple_choice,
				getValueNames(optionType));

		adapter.setOptionType(optionType);
		adapter.setValues(optionType.getValues());

		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new ListToggleItemListener(this,
				adapter, listView));

		listView.setExpanded(true);

		line.findViewById(ViewIds.clear_button)
				.setOnClickListener(
						new ListClearClickListener(this, adapter, listView));

		filterRows.add(adapter);

		// The saved value is marked both in the adapter and as the checked row of the list view.
		int index = indexOfSelected(optionType);
		if (index >= 0) {
			adapter.setSelectedPosition(indexOfSelected(optionType));
			listView.setItemChecked(index, true);
		}

		return line;
	}

	/**
	 * The done button has this fragment as its click listener, so it reaches onClick in the same
	 * way as reset all.
	 */
	protected void setupTitleBar(View parent) {
		titleBar = new TitleBar(parent);
		titleBar.setStyle(3);
		titleBar.setTitle(getString(StringIds.filter));
		titleBar.setOnCloseListener(new FilterOpenClickListener(this));
		titleBar.addRightButton(getActivity(), getString(StringIds.done), -1,
				this, 1);
	}

	@Override
	public void onClick(View v) {

		// Reset all clears every row and then goes on to submit, so it also closes the panel.
		if (v.getId() == ViewIds.reset_all) {
			if (filterRows != null) {
				Iterator<OptionSelectable> iter = filterRows.iterator();
				while (iter.hasNext()) {
					iter.next().clearSelection();
				}
			}
		}

		Bundle filter = new Bundle();

		List<ShopProductFilterOptionType> newList = new ArrayList<ShopProductFilterOptionType>();

		List<ShopProductFilterValue> selected;
		// Each row contributes at most its one selected value; rows with no selection are left out
		// of the new list.
		for (OptionSelectable adp : filterRows) {
			selected = new ArrayList<ShopProductFilterValue>();
			if (adp.getSelectedValue() != null) {
				selected.add(adp.getSelectedValue());
			}
			if (!selected.isEmpty()) {
				newList.add(ModelFactory.getInstance().createFilterOptionType(
						adp.getOptionType(), selected));
			}
		}

		// Without a change, the Bundle is sent empty, with no filter list key.
		if (optionsChanged(filterList, newList)) {
			filter.putSerializable("filter list", (Serializable) newList);
		}

		FragmentUtils.closeFilter(getActivity());

		((FragmentCallback) getActivity()).onFragmentReady(this, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The casts assume the arguments hold lists of ShopProductFilterOptionType under these
		// keys.
		Bundle params = getArguments();

		if (params != null) {
			filterList = (List<ShopProductFilterOptionType>) params
					.get("filter list");
			optionsList = (List<ShopProductFilterOptionType>) params
					.get("options list");
		}

		// With no options to show, the panel is closed at once.
		if (optionsList == null || optionsList.isEmpty()) {
			FragmentUtils.closeFilter(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(LayoutIds.shop_option_filter_fragment,
				container, false);

		rootView.setOnTouchListener(new ShopOptionFilterTouchListener(this));

		final View bar = rootView.findViewById(ViewIds.unify_title_bar);

		setupTitleBar(bar);

		LinearLayout filterContainer = (LinearLayout) rootView
				.findViewById(ViewIds.container);

		// Reset all sits inside the container, and the option rows are appended after it.
		filterContainer.findViewById(ViewIds.reset_all).setOnClickListener(this);

		addOptionViews(filterContainer);

		return rootView;
	}
}
