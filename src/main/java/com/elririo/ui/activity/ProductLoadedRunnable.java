/*
 * Applies a finished request to ProductDetailsActivity. It always hides the progress. For
 * ProductIdRequestBase responses it stores the loaded product, marks options ready, swaps the
 * selected variant for its match in the new product, and rebinds the view.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.ProductIdRequestBase;

import java.util.Iterator;

class ProductLoadedRunnable implements Runnable {
    final ProductDetailsActivity activity;
    final ServiceTask response;
    final Object result;

    ProductLoadedRunnable(ProductDetailsActivity productDetailsActivity, ServiceTask serviceTask, Object obj) {
        this.activity = productDetailsActivity;
        this.response = serviceTask;
        this.result = obj;
    }

    @Override
    public void run() {
        this.activity.titleBar.hideProgress();
        // Other task types only hide the progress.
        if (this.response instanceof ProductIdRequestBase) {
            this.activity.pendingRequest = null;
            this.activity.product = (ShopProduct) this.result;
            // A null result leaves product null and skips binding.
            if (this.activity.product != null) {
                this.activity.optionsReady = true;
                if (!(this.activity.selectedVariant == null || this.activity.product.getVariants() == null)) {
                    Iterator<ShopProductVariant> it = this.activity.product.getVariants().iterator();
                    while (it.hasNext()) {
                        ShopProductVariant variant = it.next();
                        // Ids are compared ignoring case. The matching variant object from the new
                        // product replaces the old one. With no match, the old selectedVariant
                        // stays.
                        if (variant.getId().equalsIgnoreCase(this.activity.selectedVariant.getId())) {
                            this.activity.selectedVariant = variant;
                            break;
                        }
                    }
                }
                this.activity.bindProduct();
            }
        }
    }
}
