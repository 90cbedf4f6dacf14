/*
 * Keeps each spinner's values array as its tag, parallel to the adapter's labels, so
 * getSelectedValue can map a position back to a value. The number fillers clear the tag, so a
 * reused spinner then reports its text.
 */
package com.elririo.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills spinners with labels (and the values behind them, kept as the spinner's tag) or with
 * quantity ranges, and reads the selected value back.
 */
public class SpinnerUtils {

    /**
     * The value behind the selected label when the spinner was set up with values, otherwise the
     * selected item's text; null when nothing is selected.
     */
    public static String getSelectedValue(Spinner spinner) {
        int position = spinner.getSelectedItemPosition();
        if (position < 0 || spinner.getSelectedItem() == null)
            return null;
        Object tag = spinner.getTag();
        // Example: labels Small and Large with values S and L at position 1 give "L"; a values
        // array shorter than the position falls back to the label.
        if (tag instanceof String[] && position < ((String[]) tag).length)
            return ((String[]) tag)[position];
        return spinner.getSelectedItem().toString();
    }

    /**
     * Shows the labels, keeps the values, and selects the entry whose value is selectedValue.
     * With dropDown true the list uses the platform drop-down item layout.
     */
    public static void setupSpinner(Context context, Spinner spinner, String[] labels, String[] values,
            String selectedValue, int layoutId, Boolean dropDown) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, layoutId, labels);
        // A null Boolean counts as false.
        if (dropDown != null && dropDown.booleanValue())
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A null values array clears any earlier tag, so the labels themselves become the selected
        // values.
        spinner.setTag(values);
        spinner.setAdapter(adapter);
        // With duplicate values the first match is selected; with no match the spinner keeps its
        // default position.
        if (selectedValue != null && values != null) {
            for (int i = 0; i < values.length; i++) {
                if (selectedValue.equals(values[i])) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /** Quantities 1..max (at least up to the selected one), with selected chosen. */
    public static void setupQuantitySpinner(Context context, Spinner spinner, int max, int selected) {
        // The list always holds at least "1" and reaches the selected quantity: max 5 with
        // selected 8 gives 1 to 8 and selects "8".
        int last = Math.max(max, Math.max(selected, 1));
        List<String> items = new ArrayList<String>();
        for (int i = 1; i <= last; i++)
            items.add(String.valueOf(i));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setTag(null);
        spinner.setAdapter(adapter);
        // The position is selected minus one because the list starts at 1; zero or less leaves the
        // default.
        if (selected >= 1)
            spinner.setSelection(selected - 1);
    }

    /**
     * Numbers from min to max in the given item layout; with emptyFirst an empty entry comes
     * first. The first number is selected.
     */
    public static void populateSpinner(Context context, Spinner spinner, int max, int min, int layoutId,
            boolean emptyFirst) {
        List<String> items = new ArrayList<String>();
        if (emptyFirst)
            items.add("");
        // With min above max no numbers are added, which leaves only the empty entry or an empty
        // list.
        for (int i = min; i <= max; i++)
            items.add(String.valueOf(i));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, layoutId, items);
        spinner.setTag(null);
        spinner.setAdapter(adapter);
        // Index 1 skips the empty entry; without one, the first number is already at position 0.
        if (emptyFirst && items.size() > 1)
            spinner.setSelection(1);
    }
}
