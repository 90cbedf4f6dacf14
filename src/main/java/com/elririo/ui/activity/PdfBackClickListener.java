/*
 * Forwards a click to the PDF details activity's back-press handling.
 */
package com.elririo.ui.activity;

import android.view.View;

class PdfBackClickListener implements View.OnClickListener {

	PdfBackClickListener(PDFDetailsActivity activity)
	{
		this.activity = activity;
	}
	PDFDetailsActivity activity;
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}
