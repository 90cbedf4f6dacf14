/*
 * InputFilter that removes every character outside 0-9 from typed or pasted text.
 */
package com.elririo.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only the digits 0-9 into a field (card numbers and PINs).
 */
public class DigitsInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // kept stays null while every character is a digit, and a null return tells the field to
        // take the input unchanged. The first non-digit starts a copy of the digits so far, so
        // pasting 12a3 gives 123.
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!accept(c)) {
                if (kept == null)
                    kept = new StringBuilder(source.subSequence(start, i));
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }

    boolean accept(char c) {
        return c >= '0' && c <= '9';
    }
}
