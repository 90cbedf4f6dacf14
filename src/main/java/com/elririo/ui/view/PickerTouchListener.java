/*
 * Gives a picker view focus when it is touched without having it, and returns false so the view
 * still handles the touch itself.
 */
package com.elririo.ui.view;

import android.view.MotionEvent;
import android.view.View;

class PickerTouchListener implements View.OnTouchListener {
    final InputPickerField owner;

    PickerTouchListener(InputPickerField inputpickerfield) {
        this.owner = inputpickerfield;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (!view.hasFocus()) {
            view.requestFocusFromTouch();
        }
        return false;
    }
}
