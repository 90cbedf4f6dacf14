/*
 * Closes a ticket screen with finish() when its title bar back button is tapped. Any
 * BaseTicketActivity subclass can use it.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back of a BaseTicketActivity. */
class TicketBackClickListener implements View.OnClickListener {
    final BaseTicketActivity activity;

    TicketBackClickListener(BaseTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
