/*
 * Handles clicks on an inbox cell's action button by passing the cell's context, cast to an
 * Activity, and the message the cell holds at click time to the shared controller's openMessage.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.view.View;

import com.elririo.utils.MessageActionController;

class CellButtonClickListener implements View.OnClickListener {
    final InboxItemCell cell;

    CellButtonClickListener(InboxItemCell inboxitemcell) {
        this.cell = inboxitemcell;
    }

    @Override
    public void onClick(View view) {
        MessageActionController.getInstance().openMessage((Activity) cell.context, cell.message);
    }
}
