/*
 * Keeps one friend's transfer quantity consistent with the total available whenever the user edits
 * that friend's field. On each edit it parses the text and clamps it so all assignments together
 * stay within getAvailableQuantity. It then adjusts the activity's assignedQuantity by the
 * difference and writes the clamped value to the field and to friendQuantities. Writes made while
 * updatingText is set are treated as its own echo and only move the cursor to the end.
 */
package com.elririo.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.elririo.model.store.Friend;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

import java.util.Date;

class QuantityTextWatcher implements TextWatcher {

    private EditText quantityField;

    private Friend friend;

    final ConfirmTicketTransferActivity activity;

    QuantityTextWatcher(ConfirmTicketTransferActivity activity, EditText editText, Friend friend) {
        this.activity = activity;
        this.quantityField = editText;
        this.friend = friend;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.updatingText) {
            quantityField.setSelection(s.length());
        } else {
            if (s.length() > 0) {
                int parsedValue = 0;
                try {
                    parsedValue = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    // -1 marks an unparsable value, which resets the quantity to the maximum
                    parsedValue = -1;
                } finally {
                    // Despite its name, availableQuantity is this friend's current quantity, not
                    // the overall pool.
                    int availableQuantity = activity.friendQuantities.get(friend);
                    int maxQuantity = activity.getAvailableQuantity();
                    // Example: max 10, assigned 7 with this friend at 2; typing 9 gives 9-2=7 >
                    // 10-7=3, so the value resets to 10-7+2=5 and assignedQuantity becomes 10.
                    if ((parsedValue == -1) || ((parsedValue - availableQuantity) > (maxQuantity - activity.assignedQuantity))) {
                        parsedValue = maxQuantity - activity.assignedQuantity + availableQuantity;
                        activity.highlightQuantityField(quantityField);
                        long now = new Date().getTime();
                        // The reset toast is shown at most once per 2000 ms, even if the value is
                        // clamped more often.
                        if (now > (activity.lastToastTime + 2000)) {
                            String toastMessage = StringUtils.format(StringUtils.getString(StringIds.quantity_reset_to_max_available), parsedValue);
                            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                            activity.lastToastTime = now;
                        }
                    }

                    activity.assignedQuantity += (parsedValue - availableQuantity);
                    activity.updateTotalQuantity();
                    activity.setFriendQuantity(friend, parsedValue);
                    activity.updatingText = true;
                    quantityField.setText(String.valueOf(parsedValue));
                    activity.updatingText = false;
                }
            } else {
                // Clearing the field removes this friend's quantity from the total and stores 0
                // for them.
                activity.assignedQuantity -= activity.friendQuantities.get(friend).intValue();
                activity.updateTotalQuantity();
                activity.setFriendQuantity(friend, 0);
                activity.updatingText = true;
                quantityField.setText("");
                activity.updatingText = false;
            }
        }
    }
};
