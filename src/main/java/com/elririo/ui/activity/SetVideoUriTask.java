/*
 * Points the media player's video view at the given URL, after resolving it through UrlResolver
 * and storing it in mediaUri. An empty URL instead closes the progress dialog if it is showing and
 * shows the error dialog.
 */
package com.elririo.ui.activity;

import android.net.Uri;

import com.elririo.utils.StringUtils;
import com.elririo.utils.UrlResolver;

class SetVideoUriTask implements Runnable {

    SetVideoUriTask(MediaPlayerActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }
    MediaPlayerActivity activity;
    String url;

    @Override
    public void run() {

        // Show the error dialog if the video URL is empty.
        if (!StringUtils.isEmpty(this.url)) {
            activity.mediaUri = Uri.parse(UrlResolver.resolve(url));
            activity.videoView.setVideoURI(activity.mediaUri);
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
            activity.showErrorDialog();
        }
    }

}
