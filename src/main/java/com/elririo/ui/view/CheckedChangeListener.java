/*
 * Copies a checkbox's new state into its InputCheckTextField before notifying the field's
 * listener, so the listener already reads the updated checked value.
 */
package com.elririo.ui.view;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final InputCheckTextField field;

    CheckedChangeListener(InputCheckTextField checkbox) {
        this.field = checkbox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean checked) {
        field.checked = checked;
        field.listener.onFieldChanged(field);
    }
}
