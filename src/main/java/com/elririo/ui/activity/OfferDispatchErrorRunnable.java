/*
 * Error path for offer dispatch. It dismisses and clears the progress dialog if present, then
 * shows dialog id 0 through showDialog.
 */
package com.elririo.ui.activity;

class OfferDispatchErrorRunnable implements Runnable {

	OfferDispatchActivity activity;
	OfferDispatchErrorRunnable(OfferDispatchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null; }

        activity.showDialog(0);		
	}

}
