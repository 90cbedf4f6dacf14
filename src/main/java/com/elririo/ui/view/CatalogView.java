/*
 * Layout that listens for catalog service requests and clears its pending request when one ends,
 * either way. It hands category product results to a CatalogResultRunnable on the UI thread.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.CategoryProductsRequestBase;
import com.elririo.ui.container.CategoryListAdapter;

public class CatalogView extends LinearLayout implements ServiceListener {
    private Context context;
    CategoryListAdapter contentView;
    EmptyView emptyView;

    public CatalogView( Context context ) {
        super( context );
        this.context = context;
    }

    public CatalogView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        this.context = context;
    }

    private CategoryProductsRequestBase pendingRequest = null;

    @Override
    public void onRequestError( ServiceTask task, Exception error ) {
        pendingRequest = null;
    }

    @Override
    public void onRequestSuccess( ServiceTask task, Object response ) {
        pendingRequest = null;

        // Only category product responses are handled. The context is cast to Activity, so this
        // view must be created with an Activity context for the result to run on its UI thread.
        if ( task instanceof CategoryProductsRequestBase ) {
            ((Activity)context).runOnUiThread(new CatalogResultRunnable(this, response));
        }
    }
}
