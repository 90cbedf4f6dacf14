/*
 * Runnable that, when it runs, reads the owner's page URL and loads it into the owner's web view.
 */
package com.elririo.ui.view;

class PageUrlLoadRunnable implements Runnable {

     final FBLikeWebView owner;

     PageUrlLoadRunnable(FBLikeWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void run() {
          owner.webView.loadUrl(owner.getPageUrl());
     }

}
