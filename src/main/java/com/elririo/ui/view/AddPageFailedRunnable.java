/*
 * Runnable that closes the owner's progress dialog, if there is one, and then shows an alert built
 * from the add_page_failed string.
 */
package com.elririo.ui.view;

import com.elririo.ui.StringIds;

class AddPageFailedRunnable implements Runnable {

     final FBLikeButtonWebView owner;

     AddPageFailedRunnable(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void run() {
          if (owner.dialog != null) {
               owner.dialog.dismiss();
          }
          owner.showAlert(owner.context.getString(StringIds.add_page_failed));
     }

}
