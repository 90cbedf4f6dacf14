/*
 * Cancel button of the photo screen: it sets RESULT_CANCELED, so the caller knows nothing was put
 * into the gallery, and finishes.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Cancel of PhotoSavingActivity: closes it without saving. */
class PhotoSaveCancelListener implements View.OnClickListener {
    final PhotoSavingActivity activity;

    PhotoSaveCancelListener(PhotoSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(android.app.Activity.RESULT_CANCELED);
        activity.finish();
    }
}
