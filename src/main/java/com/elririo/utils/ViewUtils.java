/*
 * Small view helpers: cap an EditText's length without dropping its other input filters, and show
 * or hide a resource or text on a list's empty view when that view is an EmptyView.
 */
package com.elririo.utils;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ListView;

import com.elririo.ui.view.EmptyView;

public class ViewUtils {
    public static void setMaxLength(EditText view, int length) {
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(length);
        InputFilter[] filters = view.getFilters();
        // An existing LengthFilter is swapped at its index and the method returns; otherwise the
        // new filter is appended. Example: two filters of other types become a three-element array
        // with the length filter last.
        if (filters == null || filters.length <= 0) {
            view.setFilters(new InputFilter[]{lengthFilter});
        } else {
            for (int index = 0; index < filters.length; index++) {
                if (filters[index] instanceof InputFilter.LengthFilter) {
                    filters[index] = lengthFilter;
                    return;
                }
            }
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[filters.length] = lengthFilter;
            view.setFilters(newFilters);
        }
    }

    public static void setEmptyViewResource(ListView list, int resourceId, boolean show) {
        // A null list, no empty view, or an empty view of another type is ignored.
        if (list != null && list.getEmptyView() != null && list.getEmptyView() instanceof EmptyView) {
            EmptyView emptyView = (EmptyView) list.getEmptyView();
            if (show) {
                emptyView.showResource(resourceId);
            } else {
                emptyView.hideResource(resourceId);
            }
        }
    }

    public static void setEmptyViewText(ListView list, String text, boolean show) {
        if (list != null && list.getEmptyView() != null && list.getEmptyView() instanceof EmptyView) {
            EmptyView emptyView = (EmptyView) list.getEmptyView();
            if (show) {
                emptyView.showText(text);
            } else {
                emptyView.hideText(text);
            }
        }
    }
}
