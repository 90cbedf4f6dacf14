/*
 * Once the offer title has been laid out, shows the more button (wired to the activity's click
 * handling) only when the title is cut off, and hides it otherwise.
 */
package com.elririo.ui.activity;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class EllipsisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	EllipsisLayoutListener(OfferDetailsActivity activity, TextView titleText, View moreButton)
	{
		this.activity = activity;
		this.titleView = titleText;
		this.moreButton = moreButton;
	}
	
OfferDetailsActivity activity;
TextView titleView;
View moreButton;

	@Override
	public void onGlobalLayout() {
		// Unregisters on the first call, so the check runs only once.
		this.titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		Layout titleLayout = this.titleView.getLayout();
		boolean ellip = false;
		if (titleLayout != null) {
			int lines = titleLayout.getLineCount();
			if (lines > 0) {
				// The title counts as cut off when its last line is ellipsized or it spans more
				// than two lines. A missing layout counts as not cut off.
				ellip = titleLayout.getEllipsisCount(lines-1) > 0 || lines > 2;
			} }

		if (ellip) {
			moreButton.setOnClickListener(this.activity);
			moreButton.setVisibility(View.VISIBLE);

		} else
			moreButton.setVisibility(View.GONE);		
	}

}
