/*
 * Runnable that closes the owner's progress dialog, if there is one, and then shows an alert with
 * the save_toc_failed string.
 */
package com.elririo.ui.view;

import com.elririo.ui.StringIds;

class SaveTocFailedRunnable implements Runnable {

     final FBLikeButtonWebView owner;

     SaveTocFailedRunnable(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void run() {
          if (owner.dialog != null) {
               owner.dialog.dismiss();
          }
          owner.showAlert(owner.getResources().getString(StringIds.save_toc_failed));
     }

}
