/*
 * UI-thread end of the album load. It hides the progress and passes the result to showPhotos,
 * turning anything that is not a List into null, so errors and unexpected answers both end in the
 * toast and finish.
 */
package com.elririo.ui.activity;

import com.elririo.model.Media;

import java.util.List;

/** Shows the photos of the album loaded for PhotoGalleryActivity; null closes it. */
class PhotoGalleryLoadedRunnable implements Runnable {
    final PhotoGalleryActivity activity;
    final Object result;

    PhotoGalleryLoadedRunnable(PhotoGalleryActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        activity.hideProgress();
        // Only the List type is checked; the unchecked cast takes its elements to be Media.
        activity.showPhotos(result instanceof List ? (List<Media>) result : null);
    }
}
