/*
 * Long-press handler of the badge list that hands the pressed badge to confirmDelete.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Badge;

/** Asks to delete the badge that was long-pressed. */
class BadgeItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BadgesActivity activity;

    BadgeItemLongClickListener(BadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is passed as found, so a null item reaches confirmDelete as null.
        activity.confirmDelete((Badge) parent.getItemAtPosition(position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
