/*
 * Logs the callback's tag and the request's String result at level 4. A non-String result makes
 * the cast throw.
 */
package com.elririo.ui.activity;

import com.elririo.utils.Logger;

class VoucherLogRunnable implements Runnable {
   final Object value;
   final VoucherMessageCallback parent;

   VoucherLogRunnable(VoucherMessageCallback parent, Object value) {
      this.parent = parent;
      this.value = value;
   }

   public void run() {
      Logger.log(this.parent.activity, this.parent.tag + " " + (String)this.value, 4);
   }
}
