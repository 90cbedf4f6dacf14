/*
 * Starts a new PdfDownloadTask for the PDF details activity on each click, passing an array of
 * three null strings.
 */
package com.elririo.ui.activity;

import android.view.View;

class PdfDownloadClickListener implements View.OnClickListener {

	PdfDownloadClickListener(PDFDetailsActivity activity)
	{
		this.activity = activity;
	}
	PDFDetailsActivity activity;
	@Override
	public void onClick(View arg0) {
        (new PdfDownloadTask(activity)).execute(new String[3]);
	}

}
