/*
 * Receives the date picked in the dialog that DateFieldListener opened and writes it into that
 * listener's InputDateField, reached through owner.owner. The Calendar is formatted for display
 * and also stored as the edit text's tag, which is what the next picker reopens at. The field's
 * error is then cleared, the field is validated and its listener is notified.
 */
package com.elririo.ui.view;

import android.os.Bundle;

import java.util.Calendar;
import java.util.TimeZone;

import com.elririo.ui.container.DatePickerListener;

class DatePickerResultListener implements DatePickerListener {
    final DateFieldListener owner;

    DatePickerResultListener(DateFieldListener datefieldlistener) {
        this.owner = datefieldlistener;
    }

    @Override
    public void onDateSelected(android.support.v4.app.DialogFragment dialogfragment, Bundle bundle) {
        // Nothing happens when the field has no edit text or the dialog returned no bundle.
        if (owner.owner.dateEditText != null && bundle != null) {
            Calendar calendar = (Calendar) bundle.get("calendar value");
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            String s = owner.owner.formatDate(calendar);
            owner.owner.dateEditText.setText(s);
            owner.owner.dateEditText.setTag(calendar);
            owner.owner.dateEditText.setError(null);
            owner.owner.validate(true);
            owner.owner.listener.onFieldChanged(owner.owner);
        }
    }
}
