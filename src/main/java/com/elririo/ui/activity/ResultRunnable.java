/*
 * Completes a login round on the UI thread: it calls onReady on the activity, then passes the
 * server JSON and the text to AuthFragmentLauncher.launch.
 */
package com.elririo.ui.activity;

import com.elririo.utils.AuthFragmentLauncher;

import org.json.JSONObject;

class ResultRunnable implements Runnable {
   final String text;
   final JSONObject result;
   final UpgradeSessionActivity activity;

   ResultRunnable(UpgradeSessionActivity activity, JSONObject result, String text) {
      this.activity = activity;
      this.result = result;
      this.text = text;
   }

   public void run() {
      this.activity.onReady();
      AuthFragmentLauncher.launch(this.activity, this.result, this.text);
   }
}
