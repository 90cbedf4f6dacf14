/*
 * Forwards a view click to the media player activity's back-press handling.
 */
package com.elririo.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(MediaPlayerActivity activity)
    {
        this.activity = activity;
    }
    MediaPlayerActivity activity;
    @Override
    public void onClick(View v) {
        activity.onBackPressed();

    }

}
