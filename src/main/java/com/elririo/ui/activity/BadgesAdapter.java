/*
 * Adapter behind the badge list. setItems copies whatever collection it gets into a fresh list.
 * getView builds each row in code as a LinearLayout holding an image view and a text view, and
 * reuses a recycled row when one is offered. The picture URL and the name both come from the
 * badge's page id; the name comes through AppStateManager's page lookup.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.Badge;
import com.elririo.model.Page;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Rows of the badge list: the badge's page picture and name. */
class BadgesAdapter extends BaseAdapter {

    final BadgesActivity activity;
    final Context context;
    /**
     * Never null: setItems replaces it with its own copy, so a list passed in by a caller is not
     * shared.
     */
    List<Badge> items = new ArrayList<Badge>();

    BadgesAdapter(BadgesActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** Replaces the badges with the given list; anything else leaves none. */
    @SuppressWarnings("unchecked")
    void setItems(Object list) {
        // Example: a list of two badges gives two rows; null or anything that is not a collection
        // gives zero.
        items = new ArrayList<Badge>();
        if (list instanceof Collection) {
            items.addAll((Collection<Badge>) list);
        }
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
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 56dp in pixels: at density 2.0 this is 112 px, giving 16 px of row padding (size/7) and
        // 28 px before the name (size/4).
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
        // Rows are only ever the LinearLayouts built below, so a recycled one already has the
        // image at child 0 and the text at child 1.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(size / 7, size / 7, size / 7, size / 7);
            row.addView(new LoaderImageView(context, (String) null), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(size / 4, 0, 0, 0);
            row.addView(name);
        }
        Badge badge = items.get(position);
        Page page = AppStateManager.getInstance().findPageById(badge.getPageId());
        ((LoaderImageView) row.getChildAt(0)).setImage(BitmapUtils.getPageImageUrl(badge.getPageId()), 0);
        ((TextView) row.getChildAt(1)).setText(page != null ? page.getName() : "");
        return row;
    }
}
