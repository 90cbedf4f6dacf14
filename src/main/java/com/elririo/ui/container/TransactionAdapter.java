/*
 * Binds loyalty transactions to list rows for PointHistoryFragment. setItems swaps in the list,
 * getItemViewType picks one of two layouts by pending state, and getView inflates a row when none
 * is recycled and fills it through bindView. The rows are display-only, since every item reports
 * itself disabled.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.model.SocialLoyaltyActionTransaction;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.StringUtils;

import java.util.List;

class TransactionAdapter extends ContainerAdapter {
    /**
     * Null until setItems receives a List; until then getCount reports 0.
     */
    private List<SocialLoyaltyActionTransaction> transactions;
    final PointHistoryFragment fragment;

    public TransactionAdapter(PointHistoryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    private void bindView(View convertView, SocialLoyaltyActionTransaction transaction) {
        TextView actionDate = (TextView) convertView.findViewById(ViewIds.action_date);
        TextView actionPoints = (TextView) convertView.findViewById(ViewIds.action_points);
        TextView actionName = (TextView) convertView.findViewById(ViewIds.action_name);
        String title = transaction.getAction().getName();
        if (transaction.isPending() && StringUtils.isNotEmpty(title)) {
            // StyleSpan(2) is Typeface.ITALIC, so a pending title that is not empty is shown in
            // italics over its full length; an empty title skips the span.
            StyleSpan style = new StyleSpan(2);
            SpannableString spannable = new SpannableString(title);
            spannable.setSpan(style, 0, title.length(), 0);
            actionName.setText(spannable);
        } else {
            actionName.setText(title);
        }
        actionPoints.setText(String.valueOf(transaction.getPoints()));
        // Pending rows show the pending label in place of a date.
        actionDate.setText(transaction.isPending() ? StringUtils.getString(StringIds.pending) : DateFormatter.format(2, transaction.getDate()));
    }

    @Override
    public void setItems(Object arg2) {
        // Any argument that is not a List, null included, is ignored, and the previous list stays.
        if (arg2 instanceof List) {
            transactions = (List) arg2;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return transactions != null ? transactions.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 means pending and 1 means settled, both within the two types getViewTypeCount
        // declares, so a recycled row always has the layout its item needs.
        return transactions.get(position).isPending() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            switch (getItemViewType(position)) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.points_history_pending_item, null);
                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.points_history_item, null);
                    break;
            }
        }
        bindView(view, transactions.get(position));
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
