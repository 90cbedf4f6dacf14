/*
 * Dialog button listener whose click does nothing. The owner it stores is never read.
 */
package com.elririo.ui.view;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

     final FBLikeButtonWebView owner;

     NoOpClickListener(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          // no-op
     }

}
