/*
 * Keeps an InputTextField's text in bracketed phone format as the user types. beforeTextChanged
 * records the previous text. afterTextChanged strips the text to digits and reformats up to ten
 * digits, or restores the previous text once there are more. It then moves the cursor to the end
 * and notifies the field's listener.
 */
package com.elririo.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumberTextWatcher implements TextWatcher {
    private String lastText;
    final InputTextField owner;

    PhoneNumberTextWatcher(InputTextField inputtextfield) {
        this.owner = inputtextfield;
    }

    private String digitsOnly(String s) {
        String s1 = "";
        if (s != null) {
            s1 = s.replaceAll("[^0-9]", "");
        }
        return s1;
    }

    // formats up to ten digits as "(123) 456-7890"
    private String formatPhone(String s) {
        if (s != null && s.length() != 0) {
            if (s.length() <= 3) {
                s = "(" + s;
            } else if (s.length() <= 6) {
                // For example, "12345" becomes "(123) 45" and "1234567" becomes "(123) 456-7".
                s = "(" + s.substring(0, 3) + ") " + s.substring(3, s.length());
            } else {
                s = "(" + s.substring(0, 3) + ") " + s.substring(3, 6) + "-"
                        + s.substring(6, s.length());
            }
        } else {
            s = "";
        }
        return s;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The setText below re-enters this watcher, and the pass whose text equals the recorded
        // previous text stops. For example, typed "123" becomes "(123", and the nested pass sees
        // no change.
        if (!editable.toString().equals(lastText)) {
            String s = digitsOnly(editable.toString());
            if (s.length() <= 10) {
                owner.editText.setText(formatPhone(s));
            } else {
                owner.editText.setText(lastText);
            }
            owner.editText.setSelection(owner.editText.getText().length());
            owner.listener.onFieldChanged(owner);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        lastText = charsequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
