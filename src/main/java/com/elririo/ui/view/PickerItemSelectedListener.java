/*
 * Records a picker selection on its InputPickerField, validates the field and notifies its
 * listener, and only then clears pristine. Those two calls therefore still see the value pristine
 * had before this selection.
 */
package com.elririo.ui.view;

import android.view.View;
import android.widget.AdapterView;

class PickerItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final InputPickerField owner;

    PickerItemSelectedListener(InputPickerField inputpickerfield) {
        this.owner = inputpickerfield;
    }

    @Override
    public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
        owner.selectedPosition = i;
        owner.validate(true);
        owner.listener.onFieldChanged(owner);
        owner.pristine = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
