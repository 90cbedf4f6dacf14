/*
 * Calls the PDF details activity's loadContent on whichever thread runs it.
 */
package com.elririo.ui.activity;

class PdfLoadRunnable implements Runnable {

	PdfLoadRunnable(PDFDetailsActivity activity)
	{
		this.activity = activity;
		
	}
	
	PDFDetailsActivity activity;
	@Override
	public void run() {
    	activity.loadContent(); 		
	}

}
