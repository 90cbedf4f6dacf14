/*
 * Runnable that closes the owner's progress dialog, if there is one, and then alerts with the
 * create_category_failed string from the owner's resources.
 */
package com.elririo.ui.view;

import com.elririo.ui.StringIds;

class CreateCategoryFailedRunnable implements Runnable {

     final FBLikeButtonWebView owner;

     CreateCategoryFailedRunnable(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void run() {
          if (owner.dialog != null) {
               owner.dialog.dismiss();
          }
          owner.showAlert(owner.getResources().getString(StringIds.create_category_failed));
     }

}
