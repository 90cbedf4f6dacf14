/*
 * Keeps cart lines in an ordered in-memory list. Every add and remove goes through find, which
 * matches a line first by identity and then by equal product and variant. Totals are computed on
 * each call rather than stored, so they always follow the current quantities.
 */
package com.elririo.model.shop;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory cart. Adding a product (and variant) already in the cart raises its quantity;
 * removing one drops its line.
 */
public class ShoppingCartImpl implements ShoppingCart {

    private static final long serialVersionUID = 1L;

    /**
     * Final but mutable; clear empties it in place, so references held by callers stay valid.
     */
    private final List<ShoppingCartItem> items = new ArrayList<ShoppingCartItem>();

    public ShoppingCartImpl() {
    }

    @Override
    public List<ShoppingCartItem> getItems() {
        // Returns the live list: adding to it directly bypasses the merge in addItem.
        return items;
    }

    @Override
    public int getItemCount() {
        // Counts units, not lines; lines with quantities 2 and 3 give 5.
        int count = 0;
        for (ShoppingCartItem item : items) {
            count += item.getQuantity();
        }
        return count;
    }

    @Override
    public double getSubTotal() {
        // Sums each line's own subtotal; an empty cart gives 0.
        double total = 0;
        for (ShoppingCartItem item : items) {
            total += item.getSubtotal();
        }
        return total;
    }

    @Override
    public void addItem(ShoppingCartItem item) {
        ShoppingCartItem line = find(item);
        if (line == null) {
            // The given item object itself becomes the new line, so later changes to it change the
            // cart.
            items.add(item);
        } else {
            line.setQuantity(line.getQuantity() + item.getQuantity());
        }
    }

    @Override
    public void removeItem(ShoppingCartItem item) {
        ShoppingCartItem line = find(item);
        if (line != null) {
            // Drops the whole line whatever its quantity; an item not in the cart is ignored.
            items.remove(line);
        }
    }

    @Override
    public void clear() {
        items.clear();
    }

    private ShoppingCartItem find(ShoppingCartItem item) {
        for (ShoppingCartItem line : items) {
            // The identity check first finds the exact object already in the list.
            if (line == item) return line;
        }
        for (ShoppingCartItem line : items) {
            // Otherwise product and variant must be equal; a null variant only matches another
            // null variant.
            if (line.getProduct().equals(item.getProduct())
                    && (line.getVariant() == null ? item.getVariant() == null : line.getVariant().equals(item.getVariant()))) {
                return line;
            }
        }
        return null;
    }
}
