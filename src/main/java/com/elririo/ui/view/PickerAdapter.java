/*
 * Drop-down adapter for an InputPickerField's string list that hides the first entry in the open
 * list.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class PickerAdapter extends ArrayAdapter<String> {
    final InputPickerField owner;

    PickerAdapter(InputPickerField inputpickerfield, Context context, int i, List<String> list) {
        super(context, i, list);
        this.owner = inputpickerfield;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewgroup) {
        // the first entry is hidden from the drop-down list
        if (i == 0) {
            TextView hiddenView = new TextView(getContext());
            view = hiddenView;
            hiddenView.setHeight(0);
            hiddenView.setVisibility(View.GONE);
        } else {
            // A null convertView is passed so the zero-height view built for position 0 is never
            // reused as a visible row.
            view = super.getDropDownView(i, null, viewgroup);
        }
        // The parent's vertical scroll bar is turned off each time a row is built.
        viewgroup.setVerticalScrollBarEnabled(false);
        return view;
    }
}
