/*
 * Like plugin view that always shows the web view, even for hidden pages, and uses a login web
 * view client. It reports visibility to a LoadStateListener instead of showing the add dialog. A
 * successful action callback posts a PageUrlLoadRunnable.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebViewClient;

import com.elririo.model.Page;
import com.elririo.utils.FBActionCallback;
import com.elririo.utils.settings.AppStateManager;

public class FBLikeWebView extends FBLikeButtonWebView implements FBActionCallback {
	protected LoadStateListener likeCallback;

	public FBLikeWebView( Context context ) {
		super( context );
	}

	public FBLikeWebView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	@Override
	public void onError( Exception e ) {
	}

	@Override
	public void onSuccess( Object arg0 ) {
		post( new PageUrlLoadRunnable( FBLikeWebView.this ) );
	}

	@Override
	protected void onVisibilityChanged( boolean visible ) {
		// Visible and enabled reports finished, hidden reports an error, and visible but disabled
		// reports nothing.
		if ( visible && isEnabled() ) {
			if ( likeCallback != null ) {
				likeCallback.onLoadFinished() ;
			}
		} else if( !visible ) {
			if ( likeCallback != null ) {
				likeCallback.onLoadError() ;
			}
		}
	}

	@Override
	protected WebViewClient getWebViewClient() {
		WebViewClient webViewClient = new FBLoginWebViewClient( FBLikeWebView.this );
		return webViewClient;
	}

	public void setLikeFacebookCallback( LoadStateListener onLike ) {
		likeCallback = onLike;
	}

	@Override
	public void setupWebView( final Page page ) {
		this.page = page;

		final WebViewClient webViewClient = getWebViewClient();
		webView = createWebView( context, getJavaScript(), webViewClient );
		addView( webView );
		
		// Offline, the web view is added but hidden and no URL is loaded.
		if ( !AppStateManager.getInstance().isNetworkConnected() ) {
			if ( webView != null ) {
				webView.setVisibility( View.INVISIBLE );
			}
		} else {
			webView.loadUrl( getPageUrl() );
		}
	}
}
