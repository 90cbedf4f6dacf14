/*
 * Gives list adapters a row store filled from a Collection and a hook for binding each row.
 * setData also remembers the source object, while setItems only replaces the rows.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base list adapter: holds the rows (items) set from a list, the context and an inflater; each row
 * is bound by bindView, section headers by bindSection.
 */
public abstract class ContainerAdapter extends BaseAdapter {
	protected final Context adapterContext;
	/**
	 * Starts as the same context as adapterContext but, unlike it, is not final.
	 */
	protected Context context;
	protected LayoutInflater inflater;
	protected List<Object> items = new ArrayList<Object>();
	/** The object last given to setData. */
	protected Object data;

	public ContainerAdapter(Context context) {
		this.adapterContext = context;
		this.context = context;
		// A null context leaves the inflater null, so no row can be inflated through it.
		this.inflater = context != null ? LayoutInflater.from(context) : null;
	}

	public void setData(Object data) {
		this.data = data;
		fill(data);
	}

	/** Replaces the rows with the given list; anything else leaves no rows. */
	public void setItems(Object items) {
		fill(items);
	}

	/**
	 * Shared by setData and setItems. The rows are cleared first, so null or a non-Collection
	 * leaves zero rows; a Collection's elements are copied in order, and the list is then told to
	 * redraw.
	 */
	private void fill(Object list) {
		items.clear();
		if (list instanceof Collection) {
			items.addAll((Collection<?>) list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when the rows are refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(getItem(position), convertView, parent);
	}

	/**
	 * By default the recycled view is returned unchanged, and it may be null. Subclasses override
	 * this to build real rows.
	 */
	protected View bindView(Object item, View convertView, ViewGroup parent) {
		return convertView;
	}

	/**
	 * Returns the given view unchanged unless a subclass overrides it.
	 */
	protected View bindSection(Object item, View convertView, ViewGroup parent) {
		return convertView;
	}
}
