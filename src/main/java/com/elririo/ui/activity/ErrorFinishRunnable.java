/*
 * Ends the upgrade screen after a failure. It calls onReady, picks a message from the throwable
 * and toasts it when it is non-empty, then finishes with RESULT_CANCELED.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.StringUtils;
import com.facebook.android.FacebookError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

class ErrorFinishRunnable implements Runnable {
   final Throwable throwable;
   final UpgradeSessionActivity activity;

   ErrorFinishRunnable(UpgradeSessionActivity activity, Throwable throwable) {
      this.activity = activity;
      this.throwable = throwable;
   }

   public void run() {
      String message = null;
      this.activity.onReady();
      if(this.throwable instanceof AlertServerException) {
         // Server errors prefer inner_error.message and fall back to the top-level type. optString
         // yields an empty string when a key is missing, so a body of {"type":"X"} gives the
         // message "X".
         JSONObject innerError = ((AlertServerException)this.throwable).getErrorJson().optJSONObject("inner_error");
         if(innerError != null) {
            message = innerError.optString("message");
         }

         if(StringUtils.isEmpty(message)) {
            message = ((AlertServerException)this.throwable).getErrorJson().optString("type");
         }
      }

      // A FacebookError with no server message gets no fallback text, so no toast is shown for it.
      if(StringUtils.isEmpty(message) && !(this.throwable instanceof FacebookError)) {
         if(this.throwable instanceof SocketTimeoutException) {
            message = StringUtils.getString(StringIds.network_timeout);
         } else {
            message = StringUtils.getString(StringIds.general_network_error);
         }
      }

      if(StringUtils.isNotEmpty(message)) {
         Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
      }

      // The result is set and the activity finishes on every path, whether or not a toast was
      // shown.
      this.activity.setResult(Activity.RESULT_CANCELED);
      this.activity.finish();
   }
}
