package com.elririo.ui.activity;

class DismissProgressRunnable2 implements Runnable {
   final UpgradeSessionActivity activity;

   DismissProgressRunnable2(UpgradeSessionActivity activity) {
      this.activity = activity;
   }

   public void run() {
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
