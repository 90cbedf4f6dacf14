/*
 * Decides, once the text view has been laid out, whether the "more" view beside it is shown, and
 * points that view's clicks at the details screen when it is.
 */
package com.elririo.ui.activity;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class EllipsizeCheckListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final ContentDetailsActivity activity;
	final TextView textView;
	final View moreView;
	
	EllipsizeCheckListener(ContentDetailsActivity activity, TextView textView, View moreView) {
		this.activity = activity;
		this.textView = textView;
		this.moreView = moreView;
	}
	
	public void onGlobalLayout() {
		// Removing itself first makes the check run only on the first layout pass.
		textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
		// Show the "more" view when the text is ellipsized or runs past two lines
		Layout layout = textView.getLayout();
		if (layout != null) {
			int lines = layout.getLineCount();
			if (lines > 0) {
				// Example: three lines show "more" even with no ellipsis, and two lines with
				// characters cut from the second also show it. One or two full lines hide it.
				int ellipsisCount = layout.getEllipsisCount(lines - 1);
				if (ellipsisCount > 0 || lines > 2) {
					moreView.setOnClickListener(activity);
					moreView.setVisibility(View.VISIBLE);
				} else {
					moreView.setVisibility(View.GONE);
				}
			} else {
				moreView.setVisibility(View.GONE);
			}
		} else {
			// With no layout there is no measured text yet, so the view stays hidden.
			moreView.setVisibility(View.GONE);
		}
	}
	
}
