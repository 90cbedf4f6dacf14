/*
 * A Runnable that calls the free product details screen's refresh method when it runs.
 */
package com.elririo.ui.activity;

class FreeProductRefreshRunnable implements Runnable {
    
    final FreeProductDetailsActivity activity;
    
    FreeProductRefreshRunnable(FreeProductDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.refresh();
    }
    
}
