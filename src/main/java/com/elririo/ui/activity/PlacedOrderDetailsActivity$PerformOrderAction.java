/*
 * Bundles an activity, an action constant and that action's arguments so the work can be stored,
 * for example as a view tag, and run later. Instances come only from create because the
 * constructor is private. perform() forwards the stored arguments to the constant and does nothing
 * when either the activity or the action is null.
 */
package com.elririo.ui.activity;

import android.app.Activity;

class PlacedOrderDetailsActivity$PerformOrderAction {

    private final Activity activity;
    private final Object[] args;
    private final PlacedOrderDetailsActivity$PerformOrderAction$OrderAction action;

    private PlacedOrderDetailsActivity$PerformOrderAction(final Activity activity,
            final PlacedOrderDetailsActivity$PerformOrderAction$OrderAction action, final Object... args) {
        this.activity = activity;
        this.args = args;
        this.action = action;
    }

    public static PlacedOrderDetailsActivity$PerformOrderAction create(Activity activity,
            PlacedOrderDetailsActivity$PerformOrderAction$OrderAction action, Object... args) {
        return new PlacedOrderDetailsActivity$PerformOrderAction(activity, action, args);
    }

    public void perform() {
        if (action != null && activity != null) {
            action.perform(activity, args);
        }
    }
}
