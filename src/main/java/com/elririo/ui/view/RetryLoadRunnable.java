/*
 * Runnable that closes any progress dialog and then reloads the owner's current page by passing it
 * to onPageChanged again.
 */
package com.elririo.ui.view;

class RetryLoadRunnable implements Runnable {

     final FBLikeButtonWebView owner;

     RetryLoadRunnable(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void run() {
          if (owner.dialog != null) {
               owner.dialog.dismiss();
          }
          owner.onPageChanged(owner.page);
     }

}
