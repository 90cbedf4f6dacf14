/*
 * Builds a date picker from optional fragment arguments and returns the chosen day to a listener
 * as a Calendar in a Bundle.
 */
package com.elririo.ui.container;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog. Arguments: "calendar value" (preset Calendar), "max date" (latest Calendar
 * allowed). The picked date goes to the listener as a Calendar under "calendar value".
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerListener listener;

    public void setListener(DatePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments are treated as an empty bundle, so every default below applies.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A missing value or a value that is not a Calendar falls back to the current time.
        Calendar preset = args.get("calendar value") instanceof Calendar ? (Calendar) args.get("calendar value")
                : Calendar.getInstance();
        // Calendar months start at zero and are passed to the dialog unchanged, so January is 0 on
        // both sides.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, preset.get(Calendar.YEAR),
                preset.get(Calendar.MONTH), preset.get(Calendar.DAY_OF_MONTH));
        // Without a "max date" Calendar, the picker has no upper limit.
        if (args.get("max date") instanceof Calendar) {
            dialog.getDatePicker().setMaxDate(((Calendar) args.get("max date")).getTimeInMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // clear() zeroes every field before the picked values are set. The result is midnight at
        // the start of the chosen day in the default time zone, with no leftover current time.
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year, month, dayOfMonth);
        Bundle result = new Bundle();
        result.putSerializable("calendar value", picked);
        // With no listener set, the picked date is dropped.
        if (listener != null) {
            listener.onDateSelected(this, result);
        }
    }
}
