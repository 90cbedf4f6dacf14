/*
 * setPageCount builds one 7dp square dot view per page, and setCurrentPage colours them, turning
 * each dot into an oval that is white for the current index and gray otherwise. setPageCount keeps
 * the remembered current page inside the new range. Dots exist only after setPageCount, so
 * setCurrentPage shows nothing before it runs.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Row of dots under a pager or gallery: one dot per page, the current page's dot highlighted. */
public class PagerIndicator extends LinearLayout {

    final ViewGroup owner;
    private int currentPage;

    public PagerIndicator(ViewGroup owner, Context context) {
        super(context);
        this.owner = owner;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half-size margins on every side leave one dot width between neighbours.
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            dot.setLayoutParams(lp);
            addView(dot);
        }
        // A single page needs no indicator.
        setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
        // Clamps the current page into range, e.g. count 3 with page 5 gives 2, and count 0 gives
        // 0.
        setCurrentPage(Math.min(currentPage, Math.max(0, count - 1)));
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        // The page is not range-checked; an index outside the dots leaves every dot gray.
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
