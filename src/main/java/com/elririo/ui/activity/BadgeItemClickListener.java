/*
 * Item-click handler of the badge list that starts BadgeInfoActivity with the tapped badge as the
 * "badge" extra.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Badge;

import java.io.Serializable;

/** Opens the details of the tapped badge. */
class BadgeItemClickListener implements AdapterView.OnItemClickListener {

    final BadgesActivity activity;

    BadgeItemClickListener(BadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Badge badge = (Badge) parent.getItemAtPosition(position);
        // A null item at the position is skipped and nothing opens.
        if (badge != null) {
            Intent intent = new Intent(activity, BadgeInfoActivity.class);
            // The cast requires the Badge to be Serializable; the details screen reads it back
            // from the "badge" extra.
            intent.putExtra("badge", (Serializable) badge);
            activity.startActivity(intent);
        }
    }
}
