/*
 * Builds an SMS message from the request result and opens the device's SMS app with the message
 * pre-filled.
 */
package com.elririo.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class VoucherSmsIntentRunnable implements Runnable {
   final Object value;
   final VoucherSmsCallback parent;

   VoucherSmsIntentRunnable(VoucherSmsCallback parent, Object value) {
      this.parent = parent;
      this.value = value;
   }

   public void run() {
      Intent smsIntent = new Intent("android.intent.action.VIEW", Uri.parse("sms:"));
      // The template receives the result, normalized as a String, and the company URL string. A
      // non-String result makes the cast throw.
      String smsBody = StringUtils.format(StringUtils.getString(StringIds.wallet_offer_sms_message), StringUtils.normalize((String)this.value), StringUtils.getString(StringIds.company_url));
      smsIntent.putExtra("sms_body", smsBody);

      try {
         // Request code 5 marks the reply. With no app to handle the intent, a short toast is
         // shown instead of crashing.
         this.parent.activity.startActivityForResult(smsIntent, 5);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(this.parent.activity, StringUtils.getString(StringIds.no_sms_support), Toast.LENGTH_SHORT).show();
      }

   }
}
