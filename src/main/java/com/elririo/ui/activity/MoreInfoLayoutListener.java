/*
 * A one-shot layout listener that reads the measured text layout to decide whether the
 * more-information view shows; taps on that view go to the activity.
 */
package com.elririo.ui.activity;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Runs once after layout of the gift details text: the "more information" control shows (and
 * expands the text through the activity's click handler) when the text is ellipsized or longer
 * than two lines.
 */
class MoreInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TicketGiftDetailsActivity activity;
    final TextView textView;
    final View moreView;

    MoreInfoLayoutListener(TicketGiftDetailsActivity activity, TextView textView, View moreView) {
        this.activity = activity;
        this.textView = textView;
        this.moreView = moreView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes, including the one the visibility change below
        // triggers, never run it again.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Layout layout = textView.getLayout();
        // getLayout is null before the text is laid out; a count of zero lines then hides the
        // control.
        int lines = layout != null ? layout.getLineCount() : 0;
        // Only the last line's ellipsis is checked. Two lines with the second cut off show the
        // control, two whole lines hide it, and three or more lines always show it.
        if (lines > 0 && (layout.getEllipsisCount(lines - 1) > 0 || lines > 2)) {
            moreView.setOnClickListener(activity);
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }
}
