/*
 * Keeps its own list of stores, refilled by setStores, and binds each row's name to the store at
 * that position. Rows are inflated from store_list_item once and then reused.
 */
package com.elririo.ui.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.model.Page;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;

import java.util.ArrayList;
import java.util.List;

/** Rows of the ShopCatalogFragment store picker: the store's name. */
class StoreListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Page> stores = new ArrayList<Page>();

    StoreListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    void setStores(List<Page> stores) {
        // Copied into the adapter's own list, so later changes to the caller's list do not show
        // here; null leaves the list empty.
        this.stores.clear();
        if (stores != null) {
            this.stores.addAll(stores);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.store_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(ViewIds.name)).setText(stores.get(position).getName());
        return convertView;
    }
}
