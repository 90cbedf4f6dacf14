/*
 * Key listener for the quantity fields in FriendTransferAdapter that hides the soft keyboard when
 * Enter is pressed.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyHideKeyboardListener implements View.OnKeyListener {

    final FriendTransferAdapter adapter;

    EnterKeyHideKeyboardListener(FriendTransferAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only the key-down Enter event is consumed; the key-up and all other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                consumed = true;
                InputMethodManager imm = (InputMethodManager) adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus must return a view here, or this call throws.
                imm.hideSoftInputFromWindow(adapter.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return consumed;
    }
}
