/*
 * Validates an InputTextField when it loses focus and then reports the change to the field's
 * listener; gaining focus does nothing.
 */
package com.elririo.ui.view;

import android.view.View;

class FocusValidationListener implements View.OnFocusChangeListener {
    final InputTextField owner;

    FocusValidationListener(InputTextField inputtextfield) {
        this.owner = inputtextfield;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        if (!flag) {
            this.owner.validate(true);
            this.owner.listener.onFieldChanged(owner);
        }
    }
}
