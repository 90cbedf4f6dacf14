/*
 * Web view client for the like web view. On a load error it shows a network error toast and hides
 * the owner's web view. When the page navigates to a login URL, it runs a session check instead of
 * loading that page.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.FBActionHelper;

class FBLoginWebViewClient extends WebViewClient {

     final FBLikeWebView owner;

     FBLoginWebViewClient(FBLikeWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
          Toast.makeText(owner.context, StringIds.general_network_error, Toast.LENGTH_SHORT).show();
          owner.webView.setVisibility(View.INVISIBLE);
          super.onReceivedError(view, errorCode, description, failingUrl);
     }

     @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
          boolean handled = false;

          if (url.contains("login.php")) {
               // owner.context must be an Activity, or this cast throws. Returning true cancels
               // the web view's own load.
               FBActionHelper.checkSession((Activity) owner.context, true, owner);
               handled = true;
          } else {
               handled = super.shouldOverrideUrlLoading(view, url);
          }

          return handled;
     }

}
