/*
 * Singleton that starts a cacheable WalletListService for active Ticket and NSOffer items and
 * waits for its outcome; the result is not read here, so the request's own caching is the only
 * effect.
 */
package com.elririo.utils;

import com.elririo.model.store.WalletItemType;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.TicketListType;
import com.elririo.services.WalletListService;

/**
 * Reloads the active wallet tickets from the server, so that the cached wallet list that the
 * ticket screens read is current. One reload runs at a time.
 */
public class WalletTicketsModel implements ServiceListener {
    private static final WalletTicketsModel instance = new WalletTicketsModel();

    /**
     * Non-null only while a reload is in flight; every access is synchronized on the instance.
     */
    private WalletListService request;

    private WalletTicketsModel() {
    }

    public static WalletTicketsModel getInstance() {
        return instance;
    }

    public synchronized void refresh() {
        // A refresh during a running reload is dropped, not queued.
        if (request != null)
            return;
        request = ServiceFactory.getInstance().createWalletListService();
        request.setListType(TicketListType.Active);
        request.setTypes(new WalletItemType[] { WalletItemType.Ticket, WalletItemType.NSOffer });
        request.setListener(this);
        request.setCacheable(true);
        request.start();
    }

    @Override
    public synchronized void onRequestError(ServiceTask task, Exception e) {
        // Cleared on failure too, so a later refresh can retry.
        request = null;
    }

    @Override
    public synchronized void onRequestSuccess(ServiceTask task, Object result) {
        request = null;
    }
}
