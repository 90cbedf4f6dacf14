/*
 * Save button of the photo screen, forwarded to savePhoto. The screen closes only when the gallery
 * insert succeeds.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Save of PhotoSavingActivity. */
class PhotoSaveClickListener implements View.OnClickListener {
    final PhotoSavingActivity activity;

    PhotoSaveClickListener(PhotoSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savePhoto();
    }
}
