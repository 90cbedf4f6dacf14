/*
 * Bridge object for page script. Its two methods are exposed to JavaScript and report the like
 * state to the owner as true or false.
 */
package com.elririo.ui.view;

import android.webkit.JavascriptInterface;

final class LikeStatusBridge {

     final FBLikeButtonWebView owner;

     LikeStatusBridge(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @JavascriptInterface
     public void showLike() {
          owner.onVisibilityChanged(true);
     }

     @JavascriptInterface
     public void showNoLike() {
          owner.onVisibilityChanged(false);
     }

}
