/*
 * Click listener for a quantity field in FriendTransferAdapter that places the cursor after the
 * last character, so typed digits append to the current value.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.EditText;

class SelectAllOnClickListener implements View.OnClickListener {

    final EditText editText;

    final FriendTransferAdapter adapter;

    SelectAllOnClickListener(FriendTransferAdapter adapter, EditText editText) {
        this.adapter = adapter;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        int length = editText.getText().length();
        // setSelection with the text length puts the caret at the end without selecting any text.
        editText.setSelection(length);
    }
}
