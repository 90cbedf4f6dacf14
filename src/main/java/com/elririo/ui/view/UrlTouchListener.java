/*
 * Touch listener that loads a fixed URL into the owner's web view when a press begins.
 */
package com.elririo.ui.view;

import android.view.MotionEvent;
import android.view.View;

class UrlTouchListener implements View.OnTouchListener {

     final FBLikeButtonWebView owner;
     private String url;

     UrlTouchListener(FBLikeButtonWebView ownerView, String source) {
          owner = ownerView;
          url = source;
     }

     @Override
     public boolean onTouch(View view, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
               owner.webView.loadUrl(url);
          }
          // Returning false leaves the event unconsumed, so the touched view still handles it as
          // usual.
          return false;
     }

}
