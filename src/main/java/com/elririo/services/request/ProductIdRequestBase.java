/*
 * Base for requests addressed by a single product id, which subclasses put into their endpoint.
 */
package com.elririo.services.request;

import com.elririo.services.PagedApiService;

public abstract class ProductIdRequestBase extends PagedApiService {

    protected int productId;

    public void setProductId(int productId) {
        this.productId = productId;
    }

}
