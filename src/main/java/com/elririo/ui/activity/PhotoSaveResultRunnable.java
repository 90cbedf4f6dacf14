/*
 * Runs after an overlay download and dismisses any progress dialog. A non-null result opens
 * PhotoSavingActivity for a result, with the store item attached. A null result shows a failure
 * toast.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.elririo.ui.StringIds;

class PhotoSaveResultRunnable implements Runnable {
    final Object result;
    final SlapshotOverlayChooserActivity activity;

    PhotoSaveResultRunnable(SlapshotOverlayChooserActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    public void run() {

        if ( activity.progressDialog != null ) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        if ( result != null ) {
            Intent intent = new Intent( activity, PhotoSavingActivity.class );
            // Request code 1 is passed both as this extra and to startActivityForResult.
            intent.putExtra( "lastRequestCode", 1 );
            intent.putExtra( "item", activity.storeItem );
            activity.startActivityForResult( intent, 1 );
        } else {
            Toast.makeText(activity, StringIds.fail_to_get_content, Toast.LENGTH_SHORT).show();
        }
    }
}
