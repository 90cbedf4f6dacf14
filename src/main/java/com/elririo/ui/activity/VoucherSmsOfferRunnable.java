/*
 * Opens the SMS app with a pre-filled offer message after a voucher request failed, using the
 * request's URL because there is no result.
 */
package com.elririo.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elririo.services.ServiceTask;
import com.elririo.services.UrlService;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class VoucherSmsOfferRunnable implements Runnable {
   final ServiceTask result;
   final VoucherSmsCallback parent;

   VoucherSmsOfferRunnable(VoucherSmsCallback parent, ServiceTask result) {
      this.parent = parent;
      this.result = result;
   }

   public void run() {
      Intent smsIntent = new Intent("android.intent.action.VIEW", Uri.parse("sms:"));
      // The task must be a UrlService. Its URL is normalized and formatted into the template
      // together with the company URL string.
      String smsBody = StringUtils.format(StringUtils.getString(StringIds.wallet_offer_sms_message), StringUtils.normalize(((UrlService)this.result).getUrl()), StringUtils.getString(StringIds.company_url));
      smsIntent.putExtra("sms_body", smsBody);

      try {
         // Uses the same request code 5 as the success path. With no SMS app installed, a short
         // toast is shown.
         this.parent.activity.startActivityForResult(smsIntent, 5);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(this.parent.activity, StringUtils.getString(StringIds.no_sms_support), Toast.LENGTH_SHORT).show();
      }

   }
}
