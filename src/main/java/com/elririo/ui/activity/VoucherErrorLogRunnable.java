/*
 * On the UI thread, logs the callback's tag followed by the failed request's URL at level 4. The
 * task must be a UrlService, or the cast throws.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.UrlService;
import com.elririo.utils.Logger;

class VoucherErrorLogRunnable implements Runnable {
   final ServiceTask result;
   final VoucherMessageCallback parent;

   VoucherErrorLogRunnable(VoucherMessageCallback parent, ServiceTask result) {
      this.parent = parent;
      this.result = result;
   }

   public void run() {
      Logger.log(this.parent.activity, this.parent.tag + " " + ((UrlService)this.result).getUrl(), 4);
   }
}
