/*
 * Backs the Explorer list with its own copy of a mixed list of Page, StoreCategory and StoreItem
 * objects. ExplorerActivity fills it through setEntries, and ExplorerItemClickListener reads it
 * back through getItem.
 */
package com.elririo.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.model.Page;
import com.elririo.model.store.StoreCategory;
import com.elririo.model.store.StoreItem;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;

import java.util.ArrayList;
import java.util.List;

/** Rows of ExplorerActivity: the name of each page, category or item. */
class ExplorerAdapter extends BaseAdapter {
    final ExplorerActivity activity;
    /**
     * An owned copy, so later changes to the caller's list do not reach the rows.
     */
    private final List<Object> entries = new ArrayList<Object>();

    ExplorerAdapter(ExplorerActivity activity) {
        this.activity = activity;
    }

    /**
     * Null empties the list; in both cases the list view is told to redraw.
     */
    void setEntries(List<Object> entries) {
        this.entries.clear();
        if (entries != null) {
            this.entries.addAll(entries);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the rows have no stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(LayoutIds.explore_short_item, parent, false);
        }
        Object entry = entries.get(position);
        // An entry of any other type shows an empty name.
        String name = null;
        if (entry instanceof Page) {
            name = ((Page) entry).getName();
        } else if (entry instanceof StoreCategory) {
            name = ((StoreCategory) entry).getName();
        } else if (entry instanceof StoreItem) {
            name = ((StoreItem) entry).getName();
        }
        ((TextView) convertView.findViewById(ViewIds.name)).setText(name);
        return convertView;
    }
}
