/*
 * When a dialog on the media player screen appears, asks the input method service to toggle the
 * soft keyboard with SHOW_IMPLICIT, so typing can start without a tap.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class KeyboardShowListener implements DialogInterface.OnShowListener {

    KeyboardShowListener(MediaPlayerActivity activity)
    {
        this.activity = activity;
    }
    MediaPlayerActivity activity;
    @Override
    public void onShow(DialogInterface arg0) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

}
