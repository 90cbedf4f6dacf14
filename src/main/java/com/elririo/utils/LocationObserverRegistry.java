/*
 * Process-wide registry that passes a shop picked in the store locator to every waiting
 * ShopSelectionListener.
 */
package com.elririo.utils;

import com.elririo.model.store.Shop;
import com.elririo.ui.activity.ShopSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hands a store chosen in the store locator back to the views waiting for it (signup store
 * fields). Views are held weakly, so a closed screen drops out by itself.
 */
public class LocationObserverRegistry {
    private static final LocationObserverRegistry instance = new LocationObserverRegistry();

    /**
     * Because the keys are weak, a listener must be held strongly elsewhere or it can be dropped
     * before a shop is chosen. There is no unregister method.
     */
    private final Set<ShopSelectionListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<ShopSelectionListener, Boolean>());

    private LocationObserverRegistry() {
    }

    public static LocationObserverRegistry getInstance() {
        return instance;
    }

    public synchronized void register(ShopSelectionListener listener) {
        listeners.add(listener);
    }

    /** Tells every registered listener about the chosen shop (null clears the choice). */
    public void notifyShopSelected(Shop shop) {
        List<ShopSelectionListener> copy;
        synchronized (this) {
            // Listeners are copied under the lock and called outside it, so a callback can
            // register another listener without a ConcurrentModificationException.
            copy = new ArrayList<ShopSelectionListener>(listeners);
        }
        for (ShopSelectionListener listener : copy)
            listener.onShopSelected(shop);
    }
}
