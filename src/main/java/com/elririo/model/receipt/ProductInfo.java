/*
 * Contract for one line of a placed order: product and variation, description and image, price,
 * quantity and total, return state, chosen options, and a status with its text. Quantities are
 * longs and money values doubles.
 */
package com.elririo.model.receipt;

import com.elririo.model.ImageSource;
import com.elririo.model.shop.PlacedOrder.PlacedOrderStatus;
import com.elririo.model.shop.ShopProductOptionValue;

import java.io.Serializable;
import java.util.List;

/**
 * One line item of a placed order (ProductInfoImpl).
 */
public interface ProductInfo extends Serializable {

	String getProductId();

	String getVariationId();

	String getDescription();

	ImageSource getImage();

	double getPrice();

	long getQuantity();

	double getTotal();

	boolean isReturned();

	long getReturnQuantity();

	List<ShopProductOptionValue> getOptions();

	String getStatusDescription();

	PlacedOrderStatus getStatus();
}
