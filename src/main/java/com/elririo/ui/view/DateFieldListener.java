/*
 * Drives an InputDateField's text box, picker view and clear button from one listener object.
 * Clicking the picker view or focusing the field opens a DatePickerDialogFragment, whose result
 * comes back through DatePickerResultListener; losing focus validates the field and notifies its
 * listener. The chosen Calendar is kept in the edit text's tag, which seeds the next picker and is
 * cleared along with the text. Each text change shows or hides the clear button.
 */
package com.elririo.ui.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

import com.elririo.ui.ViewIds;
import com.elririo.ui.container.DatePickerDialogFragment;
import com.elririo.utils.StringUtils;

class DateFieldListener implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    final InputDateField owner;

    DateFieldListener(InputDateField inputdatefield) {
        this.owner = inputdatefield;
    }

    private void showDatePicker() {
        DatePickerDialogFragment datepickerdialogfragment = new DatePickerDialogFragment();
        Bundle bundle = new Bundle();

        // The dialog gets the "hide year" flag only when the definition hides the year; otherwise
        // the key is left out of the bundle.
        if (!owner.definition.isYearShown()) {
            bundle.putBoolean("hide year", true);
        }
        // A Calendar stored in the tag by an earlier pick is passed back as "calendar value" so
        // the dialog opens at that date; a tag of any other type is ignored.
        if (owner.dateEditText != null && owner.dateEditText.getTag() != null
                && (owner.dateEditText.getTag() instanceof Calendar)) {
            bundle.putSerializable("calendar value", (Serializable) owner.dateEditText.getTag());
        }
        // The current instant in GMT is sent as "max date", the same zone the result listener sets
        // on picked dates.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        bundle.putSerializable("max date", calendar);
        datepickerdialogfragment.setArguments(bundle);
        datepickerdialogfragment.setListener(new DatePickerResultListener(this));
        // Without a FragmentActivity there is no support fragment manager, so the dialog is built
        // but never shown.
        if (owner.context instanceof FragmentActivity) {
            datepickerdialogfragment
                    .show(((FragmentActivity) owner.context).getSupportFragmentManager(), "datePicker");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The clear button is visible only while there is text; for example, it hides again after
        // a clear click empties the field.
        if (StringUtils.isEmpty(editable.toString())) {
            owner.findViewById(ViewIds.clear_button).setVisibility(View.GONE);
        } else {
            owner.findViewById(ViewIds.clear_button).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.datepicker) {
            showDatePicker();
        } else if (view.getId() == ViewIds.clear_button) {
            if (owner.dateEditText != null) {
                // Text, tag and error are reset together, so the next picker opens with no stored
                // date.
                owner.dateEditText.setText("");
                owner.dateEditText.setTag(null);
                owner.dateEditText.setError(null);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // Gaining focus opens the picker; losing focus is when the field is validated and the
        // change is reported.
        if (flag) {
            showDatePicker();
        } else {
            owner.validate(true);
            owner.listener.onFieldChanged(owner);
        }
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
