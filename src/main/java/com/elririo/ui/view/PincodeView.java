/*
 * Builds a centred LinearLayout holding one 40sp TextView with the given pin code, and keeps the
 * object type for callers to read. formatTime is a separate static helper.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.PincodeObjectType;

/** Ticket page that shows the pin code of a badge or ticket in large type. */
public class PincodeView extends LinearLayout {

    private final PincodeObjectType objectType;
    private final TextView codeText;

    public PincodeView(Activity activity, AttributeSet attrs, PincodeObjectType objectType, String pincode) {
        super(activity, attrs);
        this.objectType = objectType;
        setGravity(Gravity.CENTER);
        codeText = new TextView(activity);
        codeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        codeText.setGravity(Gravity.CENTER);
        codeText.setText(pincode);
        addView(codeText);
    }

    public PincodeObjectType getObjectType() {
        return objectType;
    }

    /** Seconds as m:ss, e.g. 566 gives "9:26". */
    public static String formatTime(int seconds) {
        // Negative seconds show as 0:00, and minutes don't wrap into hours, e.g. 3725 gives
        // "62:05" and 5 gives "0:05".
        int s = Math.max(0, seconds);
        return String.format("%d:%02d", s / 60, s % 60);
    }
}
