/*
 * Callback through which a DatePickerDialogFragment hands back the picked date.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Gets the date a DatePickerDialogFragment picked, as the Calendar under "calendar value". */
public interface DatePickerListener {

    /**
     * The Bundle holds a Calendar with the time of day cleared to midnight.
     */
    void onDateSelected(DialogFragment dialog, Bundle result);
}
