/*
 * Click listener that, on every click, reports the like state as shown by calling the owner's
 * onVisibilityChanged with true.
 */
package com.elririo.ui.view;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

     final FBLikeButtonWebView owner;

     LikeClickListener(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void onClick(View view) {
          owner.onVisibilityChanged(true);
     }
}
