/*
 * Closes the receipts screen by finishing its activity.
 */
package com.elririo.ui.activity;

import android.view.View;

class OriginalReceiptsCloseListener implements View.OnClickListener {
OriginalReceiptsCloseListener(OriginalReceiptsActivity activity)
{
	this.activity = activity;
}
OriginalReceiptsActivity activity;
	@Override
	public void onClick(View view) {
        activity.finish();
	}

}
