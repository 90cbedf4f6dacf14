/*
 * Bundles an activity, an OrderAction and that action's arguments into one object so it can be
 * stored as a view tag and run later. The constructor is private, so create is the way to build
 * one. perform() forwards the stored arguments to the action unchanged.
 */
package com.elririo.ui.activity;

import android.app.Activity;

class ReceiptDetailsActivity$PerformOrderAction {

        private final Activity activity;
        private final Object[] args;
        private final ReceiptDetailsActivity$PerformOrderAction$OrderAction action;

        private ReceiptDetailsActivity$PerformOrderAction(Activity activity, ReceiptDetailsActivity$PerformOrderAction$OrderAction action,
                Object... args) {
            this.activity = activity;
            this.args = args;
            this.action = action;
        }

        public static ReceiptDetailsActivity$PerformOrderAction create(Activity activity,
                                                                       ReceiptDetailsActivity$PerformOrderAction$OrderAction action, Object... args) {
            return new ReceiptDetailsActivity$PerformOrderAction(activity, action, args);
        }

        /**
         * Does nothing when either the action or the activity is null. Otherwise the validation of
         * args is left to the action itself.
         */
        public void perform() {
            if (action != null && activity != null) {
                action.performAction(activity, args);
            }
        }
    }
