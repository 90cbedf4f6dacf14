/*
 * Closes the media player's progress dialog if it is showing, then shows the activity's error
 * dialog.
 */
package com.elririo.ui.activity;

class DismissProgressRunnable implements Runnable {

    DismissProgressRunnable(MediaPlayerActivity activity)
    {
        this.activity = activity;
    }
    MediaPlayerActivity activity;
    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        activity.showErrorDialog();

    }

}
