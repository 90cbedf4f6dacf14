/*
 * Drives ShoppingCartManagerImpl directly with products from ModelFactory: one test merges and
 * removes lines and checks the totals, the other probes canAddItem around 100 items.
 */
package com.elririo.model.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elririo.model.ModelFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The cart's lines and totals as ShoppingCartManagerImpl keeps them, and its quantity ceiling. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
    private final ModelFactory factory = ModelFactory.getInstance();

    @Test
    public void addingAndRemovingKeepsLinesAndTotals() throws Exception {
        ShopProduct beans = factory.parseShopProduct(new JSONObject(
                "{'id':801,'name':'House blend','price':8.5,'variants':[{'id':'801-11','price':9.0},{'id':'801-12','price':0}]}"));
        ShopProduct bag = factory.parseShopProduct(new JSONObject("{'id':403,'name':'Tote','price':15}"));
        ShoppingCartManagerImpl manager = new ShoppingCartManagerImpl();

        // Five adds become four lines: the two plain beans adds merge into one line of 3, and the
        // variant priced 0 takes the product's 8.5, so the items are 3+1+1+2 = 7 and the subtotal
        // is 25.5+15+9+17 = 66.5.
        manager.addItems(Arrays.asList(factory.createShoppingCartItem(beans, null, 2),
                factory.createShoppingCartItem(bag, null, 1),
                factory.createShoppingCartItem(beans, null, 1),
                factory.createShoppingCartItem(beans, beans.getVariants().get(0), 1),
                factory.createShoppingCartItem(beans, beans.getVariants().get(1), 2)), null);
        ShoppingCart cart = manager.getCart();
        assertEquals(4, cart.getItems().size());
        assertEquals(7, cart.getItemCount());
        assertEquals(3 * 8.5 + 15 + 9.0 + 2 * 8.5, cart.getSubTotal(), 1e-9);

        // A fresh item for the same product and quantity removes the tote line, leaving 6 items
        // and 51.5.
        manager.removeItems(Collections.singletonList(factory.createShoppingCartItem(bag, null, 1)), null);
        assertEquals(6, cart.getItemCount());
        assertEquals(3 * 8.5 + 9.0 + 2 * 8.5, cart.getSubTotal(), 1e-9);

        manager.clearCart(null);
        assertEquals(0, manager.getCart().getItemCount());
        assertEquals(0, manager.getCart().getSubTotal(), 0);
    }

    @Test
    public void canAddItemReportsWhenTheCartWouldPassTheCeiling() throws Exception {
        ShopProduct bag = factory.parseShopProduct(new JSONObject("{'id':403,'price':15}"));
        ShoppingCartManagerImpl manager = new ShoppingCartManagerImpl();
        manager.flush();
        // canAddItem is true once the cart total with the item reaches 100: on an empty cart, 100
        // gives true and 99 gives false.
        assertTrue(manager.canAddItem(factory.createShoppingCartItem(bag, null, 100)));
        assertFalse(manager.canAddItem(factory.createShoppingCartItem(bag, null, 99)));

        manager.addItems(Collections.singletonList(factory.createShoppingCartItem(bag, null, 90)), null);
        // With 90 already in, 9 makes 99 and gives false, while 10 makes 100 and gives true.
        assertFalse(manager.canAddItem(factory.createShoppingCartItem(bag, null, 9)));
        assertTrue(manager.canAddItem(factory.createShoppingCartItem(bag, null, 10)));
    }
}
