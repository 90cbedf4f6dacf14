/*
 * Keeps the in-memory cart and changes it at once on each mutating call. Each such call then
 * submits a task object built with this manager and the listener, and the tasks run one at a time
 * on a single background thread. The cart is restored from the app-private file cart-state.dat at
 * construction and is written back or deleted by saveCartState. Mutating calls first create an
 * empty ShoppingCartImpl when none exists, while getCart may return null before any of them run.
 */
package com.elririo.model.shop;

import android.content.Context;

import com.elririo.utils.settings.AppStateManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ShoppingCartManagerImpl extends ShoppingCartManager {

    /**
     * One worker thread, so submitted tasks run in submission order and never overlap.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    private Future pendingTask = null;

    /**
     * Package-private so the task classes holding this manager can reach it; null until restored
     * from disk or created by a mutating call.
     */
    ShoppingCart cart;

    ShoppingCartManagerImpl() {

        try {
            FileInputStream fi = AppStateManager.getInstance().getApplicationContext().openFileInput("cart-state.dat");
            ObjectInputStream os = new ObjectInputStream(fi);
            Object obj = os.readObject();
            // Only a deserialized ShoppingCart is kept; a missing file or any read error is
            // swallowed and leaves cart null.
            if (obj != null && obj instanceof ShoppingCart) cart = (ShoppingCart) obj;
        } catch (Throwable e) {
        }
    }

    private void submitTask(Runnable task) {

        try {
            // get() blocks the caller until the previous task has finished, so a new task is
            // queued only after the earlier one is done; an interrupt or task failure drops the
            // reference.
            if (pendingTask != null && pendingTask.get() != null) {
                pendingTask.cancel(true);
            }
        } catch (InterruptedException | ExecutionException e) {
            pendingTask = null;
        }

        pendingTask = executor.submit(task);
    }

    final void saveCartState() {

        try {
            // With no cart, the saved file is removed so the next start restores nothing.
            if (cart == null) {
                //Delete the file
                File file = AppStateManager.getInstance().getApplicationContext().getFileStreamPath("cart-state.dat");
                if(file.exists()) file.delete();
            } else {
                // The file is opened only once the whole stream is built, so a failed write keeps
                // the previous cart.
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(bo);
                os.writeObject(cart);
                os.close();
                FileOutputStream fo = AppStateManager.getInstance().getApplicationContext().openFileOutput("cart-state.dat", Context.MODE_PRIVATE);
                fo.write(bo.toByteArray());
                fo.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public ShoppingCart getCart() {
        return cart;
    }

    @Override
    public void clearCart(CartActionListener listener) {

        if (cart == null) {
            cart = new ShoppingCartImpl();
        }

        // The cart is emptied locally before the task runs, so getCart reflects the change at
        // once.
        cart.clear();
        submitTask(new ClearCartTask(this, listener));
    }

    @Override
    public void refreshCart(CartActionListener listener, boolean forceRefresh) {

        if(cart == null) {
            cart = new ShoppingCartImpl();
        }

        submitTask(new RefreshCartTask(this, listener));
    }

    @Override
    public void addItems(List<ShoppingCartItem> items, CartActionListener listener) {

        if (cart == null) {
            cart = new ShoppingCartImpl();
        }

        for (int a = 0; a < items.size(); a++) {
            // Items go into the local cart immediately; the task receives the same list.
            cart.addItem(items.get(a));
        }

        submitTask(new AddItemsTask(this, listener, items));
    }

    // Returns true when the requested quantity would exceed the allowed maximum.
    @Override
    public boolean canAddItem(final ShoppingCartItem item) {

        // Ceiling starts at 99 and, with a config present, becomes getDefaultProductItemQuantity.
        long maxQuantity = 99;

        ShopConfig config = AppStateManager.getInstance().getShopConfig();
        if(config != null) {
            maxQuantity = config.getDefaultProductItemQuantity();
        }

        // check quantity
        if (AppStateManager.getInstance().isShopConfigEnabled()) {
            // With shop config enabled, stock tightens the ceiling: the variant's quantity, or
            // without a variant the product's max quantity; zero or less returns true outright.
            // E.g. a ceiling of 99 and variant stock 5 make the ceiling 5.
            if (item.getVariant() != null) {
                if (item.getVariant().getQuantity() <= 0) return true;
                if (item.getVariant().getQuantity() < maxQuantity) {
                    maxQuantity = item.getVariant().getQuantity();
                }
            } else {
                if (item.getProduct().getMaxQuantity() <= 0) return true;
                if (item.getProduct().getMaxQuantity() < maxQuantity) {
                    maxQuantity = item.getProduct().getMaxQuantity();
                }
            }
        }
        // The request alone is checked first, so asking for 6 against a ceiling of 5 returns true
        // without looking at the cart.
        if (item.getQuantity() > maxQuantity) return true;

        // check if cart can handle the request
        if (cart == null || cart.getItems() == null || cart.getItems().size() <= 0) return false;

        // Only the first cart line with an equal product and a matching variant, both null or both
        // equal, counts; a line where only one side has a variant is skipped. E.g. with a ceiling
        // of 5, 4 already in the cart plus 3 requested gives 7, so true.
        for (ShoppingCartItem cartItem : cart.getItems()) {
            if (cartItem.getProduct().equals(item.getProduct())) {
                if ((cartItem.getVariant() != null) || (item.getVariant() != null)) {
                    if (cartItem.getVariant() != null && item.getVariant() != null) {
                        if (!cartItem.getVariant().equals(item.getVariant())) continue;
                    } else {
                        continue;
                    }
                }

                int quantity = item.getQuantity();
                quantity += cartItem.getQuantity();
                if (quantity > maxQuantity) return true;
                break;
            }
        }

        return false;
    }

    @Override
    public void flush() {
        // A non-null cart is saved empty, while a null cart makes saveCartState delete the file.
        if(cart != null) {
            cart.clear();
        }

        saveCartState();
    }

    @Override
    public void removeItems(List<ShoppingCartItem> items, CartActionListener listener) {

        if(cart == null) {
            cart = new ShoppingCartImpl();
        }

        // Items leave the local cart at once, then the task gets the same list.
        for (int a = 0; a < items.size(); a++) {
            cart.removeItem(items.get(a));
        }

        submitTask(new RemoveItemsTask(this, listener, items));
    }
}
