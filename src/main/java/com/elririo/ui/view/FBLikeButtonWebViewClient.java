/*
 * Web view client for the like button page. After each page finishes loading, it loads the owner's
 * script string into the same view. Navigation to a login page becomes a local sign-out that opens
 * the login screen.
 */
package com.elririo.ui.view;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elririo.auth.LoginManager;
import com.elririo.ui.activity.LoginActivity;
import com.elririo.utils.settings.AppStateManager;

class FBLikeButtonWebViewClient extends WebViewClient {

     final FBLikeButtonWebView owner;

     FBLikeButtonWebViewClient(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);

          view.loadUrl(owner.getJavaScript());
     }

     @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
          boolean handled = false;
          // The session is cleared before the login activity starts, and returning true keeps the
          // web view from loading the login page. NEW_TASK is needed because the activity is
          // started from the application context rather than from an activity.
          if (url.contains("login.php")) {
               LoginManager.getInstance().clearSessionData();
               Intent intent = new Intent(AppStateManager.getInstance().getApplicationContext(), LoginActivity.class);
               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               AppStateManager.getInstance().getApplicationContext().startActivity(intent);
               handled = true;
          } else {
               handled = super.shouldOverrideUrlLoading(view, url);
          }

          return handled;
     }

}
