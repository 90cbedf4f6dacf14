/*
 * Closes the upgrade session's progress dialog once the session is no longer logging in.
 */
package com.elririo.ui.activity;

class UpgradeDismissProgressRunnable implements Runnable {
   final UpgradeSessionActivity activity;

   UpgradeDismissProgressRunnable(UpgradeSessionActivity activity) {
      this.activity = activity;
   }

   public void run() {
      // Locks on the activity, so the checks and the dismissal cannot interleave with other code
      // synchronized on it.
      synchronized(this.activity) {
         // Dismisses only after login has finished. Clearing the field lets the next show build a
         // fresh dialog.
         if(this.activity.dialog != null && this.activity.dialog.isShowing() && !this.activity.loginInProgress) {
            this.activity.dialog.dismiss();
            this.activity.dialog = null;
         }
      }
   }
}
