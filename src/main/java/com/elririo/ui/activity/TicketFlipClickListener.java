/*
 * Each tap on a ticket face calls showNext on the activity's flipper, moving to the face added
 * after the current one.
 */
package com.elririo.ui.activity;

import android.view.View;

/** A tap on a face of a BaseTicketActivity ticket shows the next face. */
class TicketFlipClickListener implements View.OnClickListener {
    final BaseTicketActivity activity;

    TicketFlipClickListener(BaseTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.flipper.showNext();
    }
}
