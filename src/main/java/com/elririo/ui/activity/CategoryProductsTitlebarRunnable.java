/*
 * Refreshes the category products title bar when run; it has no other effect.
 */
package com.elririo.ui.activity;

class CategoryProductsTitlebarRunnable implements Runnable {

    final CategoryProductsActivity activity;

    CategoryProductsTitlebarRunnable(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.titlebar.refresh();
    }
}
