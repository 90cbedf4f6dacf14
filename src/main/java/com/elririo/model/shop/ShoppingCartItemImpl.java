/*
 * One cart line: a product, an optional variant and a quantity, with the unit price fixed when the
 * item is built.
 */
package com.elririo.model.shop;

public class ShoppingCartItemImpl implements ShoppingCartItem {

	private static final long serialVersionUID = 1L;

	private ShopProduct product;
	private ShopProductVariant variant;
	private int quantity;
	private double price;

	public ShoppingCartItemImpl(ShopProduct product, ShopProductVariant productOptionValue, int quantity) {
		this.product = product;
		this.variant = productOptionValue;
		this.quantity = quantity;

		// A variant with a non-zero price wins; otherwise product.getPrice() is used, e.g. variant
		// price 0 and product price 12.5 give 12.5.
		if (productOptionValue != null && productOptionValue.getPrice() != 0) price = productOptionValue.getPrice();
		else price = product.getPrice();
	}

	@Override
	public ShopProduct getProduct() {
		return product;
	}

	@Override
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	@Override
	public ShopProductVariant getVariant() {
		return variant;
	}

	@Override
	public double getPrice() {
		return price;
	}

	@Override
	public int getQuantity() {
		return quantity;
	}

	@Override
	public double getSubtotal() {
		// Quantity 3 at 12.5 gives 37.5; setQuantity changes this, never the unit price.
		return quantity * price;
	}
}
