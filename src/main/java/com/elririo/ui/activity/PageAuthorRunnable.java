/*
 * Shows the given page's author in the PDF details screen's author view. The page is held as an
 * Object and cast to Page when the runnable runs.
 */
package com.elririo.ui.activity;

import android.widget.TextView;

import com.elririo.model.Page;
import com.elririo.ui.ViewIds;

class PageAuthorRunnable implements Runnable {

	Object page;
	PDFDetailsActivity activity;
	PageAuthorRunnable(PDFDetailsActivity activity, Object page)
	{
		this.activity = activity;
		this.page = page;
	}
	@Override
	public void run() {
      Page p = (Page)page;
	  TextView author = ((TextView)activity.findViewById(ViewIds.author));        
      author.setText(p.getAuthor());		
	}

}
