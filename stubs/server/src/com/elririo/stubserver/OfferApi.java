package com.elririo.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: offers and store items and their claim or purchase (page|category/offers, offer/{id}[/claim|/purchase|
 * /purchase_and_transfer], product/{id}[/purchase|/purchase_and_transfer], order/{id}/pay_success|cancel, catalog/{id}),
 * gift card linking (giftcard/create) and wallet transfers (walletitem/{id}/transfer|reclaim, ticket/{id}/accept).
 * A paid step goes through the server's billing stand-in, which answers unpaid (660) unless a test set it to pay.
 */
final class OfferApi implements StubServer.Area {
    private final StubServer server;
    private int seq = 5000;

    OfferApi(StubServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> handle(Call c) throws Call.ApiError {
        boolean known = c.is("page", "offers") || c.is("category", "offers") || c.is("offer", "*") || c.is("offer", "*", "*")
                || c.is("product", "*") || c.is("product", "*", "*") || c.is("order", "*", "pay_success") || c.is("order", "*", "cancel")
                || c.is("catalog", "*") || c.is("giftcard", "create") || c.is("walletitem", "*", "transfer")
                || c.is("walletitem", "*", "reclaim") || c.is("ticket", "*", "accept");
        if (!known) return null;
        Map<String, Object> u = server.sessionUser(c);
        if (c.seg(2).equals("offers")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> o : server.list("offers")) {
                if (PageApi.inIds(server, c.str("ids"), o.get("store_id"))) out.add(offerJson(o, u));
            }
            return AccountApi.ok(out);
        }
        if (c.is("offer", "*")) return AccountApi.ok(offerJson(byId("offers", c.seg(2)), u));
        if (c.is("product", "*")) return AccountApi.ok(Call.pub(storeItem(c.seg(2))));
        if (c.seg(1).equals("offer") || c.seg(1).equals("product")) {
            String act = c.seg(3);
            if (!act.equals("claim") && !act.equals("purchase") && !act.equals("purchase_and_transfer")) return null;
            Map<String, Object> offer = c.seg(1).equals("offer") ? byId("offers", c.seg(2)) : asOffer(storeItem(c.seg(2)));
            return AccountApi.ok(acquire(c, u, offer, act));
        }
        if (c.seg(1).equals("order")) return pending(c, u);
        if (c.is("catalog", "*")) return AccountApi.ok(catalog(c));
        if (c.is("giftcard", "create")) return AccountApi.ok(linkGiftCard(c, u));
        if (c.is("ticket", "*", "accept")) {
            Map<String, Object> w = walletItem(u, c.seg(2));
            if (!Boolean.TRUE.equals(w.get("is_pending"))) throw new Call.ApiError(610, "This item was already accepted");
            w.put("is_pending", false);
            @SuppressWarnings("unchecked")
            Map<String, Object> from = (Map<String, Object>) w.get("_from_item");
            int q = (int) num(w.get("quantity"));
            if (from != null) from.put("in_transit_qty", (int) num(from.get("in_transit_qty")) - q);
            if (from != null) from.put("transferred_qty", (int) num(from.get("transferred_qty")) + q);
            // the gift's inbox message holds a copy of the item: it follows the accept
            for (Map<String, Object> m : server.list("messages")) {
                Object copy = m.get("order");
                if (copy instanceof Map && w.get("user_wallet_id").equals(((Map<?, ?>) copy).get("user_wallet_id"))) m.put("order", Call.pub(w));
            }
            return AccountApi.ok(Call.obj());
        }
        Map<String, Object> w = walletItem(u, c.seg(2));
        if (c.seg(3).equals("transfer")) {
            Object r = transfer(u, w, c.str("to"), c.str("msg"), c.str("recipient_name"), c.str("qty").isEmpty() ? 1 : (int) num(c.str("qty")));
            return AccountApi.ok(r instanceof String ? Call.obj("validation_code", r) : Call.pub(w));
        }
        int back = 0;
        for (Map<String, Object> t : new ArrayList<Map<String, Object>>(server.list("wallet"))) {
            if (t.get("_from_item") == w && Boolean.TRUE.equals(t.get("is_pending"))) {
                back += (int) num(t.get("quantity"));
                server.list("wallet").remove(t);
                for (Map<String, Object> m : new ArrayList<Map<String, Object>>(server.list("messages"))) {
                    if (m.get("_gift") == t) server.list("messages").remove(m);
                }
            }
        }
        if (back == 0) return AccountApi.ok(Call.obj("is_redeemed", false, "reason_if_not_redeemed", "The recipient has already accepted it"));
        w.put("quantity", (int) num(w.get("quantity")) + back);
        w.put("in_transit_qty", (int) num(w.get("in_transit_qty")) - back);
        if (num(w.get("in_transit_qty")) == 0 && num(w.get("transferred_qty")) == 0) w.put("gifted_status", 0);
        return AccountApi.ok(Call.obj("is_redeemed", true));
    }

    /** The offer's reply: its public fields and the user's remaining_entries under its limitation (-1: none). */
    private Map<String, Object> offerJson(Map<String, Object> o, Map<String, Object> u) {
        Map<String, Object> r = Call.pub(o);
        long limit = (long) num(o.get("limitation"));
        if (limit > 0) r.put("remaining_entries", Math.max(0, limit - taken(u, o)));
        return r;
    }

    private int taken(Map<String, Object> u, Map<String, Object> offer) {
        int n = 0;
        for (Map<String, Object> w : server.list("wallet")) {
            if (u.get("uid").equals(w.get("_buyer")) && offer.get("id").equals(w.get("_offer"))) n += (int) num(w.get("total_qty"));
        }
        return n;
    }

    /**
     * Claims (free only) or buys an offer. A priced purchase pays by card through the billing stand-in, or with PayPal
     * (payment_method_id 3) opens a pending order that pay_success completes. Returns the transaction's fields.
     */
    private Map<String, Object> acquire(Call c, Map<String, Object> u, Map<String, Object> offer, String act) throws Call.ApiError {
        int qty = c.str("quantity").isEmpty() ? 1 : (int) num(c.str("quantity"));
        if (qty < 1) throw new Call.ApiError(619, "quantity must be at least 1");
        if (!"1".equals(offer.get("quantity_unlimited")) && num(stock(offer).get(left(offer))) < qty) throw new Call.ApiError(662, "Not enough left");
        long limit = (long) num(offer.get("limitation"));
        if (limit > 0 && taken(u, offer) + qty > limit) throw new Call.ApiError(661, "You have reached the limit for this offer");
        double amount = num(offer.get("price")) * qty;
        if (act.equals("claim") && amount > 0) throw new Call.ApiError(660, "This offer has a price and must be bought");
        String orderId = "O" + (++seq);
        Map<String, Object> order = Call.obj("order_id", orderId, "_owner", u.get("uid"), "_offer", offer, "quantity", qty, "total", amount,
                "_to", act.equals("purchase_and_transfer") ? c.str("to") : null, "_msg", c.str("msg"), "_recipient", c.str("recipient_name"),
                "message_id", c.str("message_id"));
        if (amount > 0 && "3".equals(c.str("payment_method_id"))) {
            server.list("pending_orders").add(order);
            Map<String, Object> r = result(order, null);
            r.put("receiver_account", "payments@elririo.example");
            r.put("ipnNotificationUrl", server.getServerUrl() + "/order/" + orderId + "/ipn");
            return r;
        }
        if (amount > 0) bill(amount);
        return fulfil(u, order);
    }

    /** The billing stand-in: unpaid (660) unless a test's own call made it pay. */
    private void bill(double amount) throws Call.ApiError {
        if (!server.isBillingPays()) throw new Call.ApiError(660, String.format("Payment of %.2f was not accepted", amount));
    }

    /** Puts the bought item in the buyer's wallet (and hands it on for purchase_and_transfer); takes it from stock. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> fulfil(Map<String, Object> u, Map<String, Object> order) throws Call.ApiError {
        Map<String, Object> offer = (Map<String, Object>) order.get("_offer");
        int qty = (int) num(order.get("quantity"));
        if (!"1".equals(offer.get("quantity_unlimited"))) stock(offer).put(left(offer), (long) num(stock(offer).get(left(offer))) - qty);
        String id = String.valueOf(++seq);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> w = Call.obj("user_wallet_id", id, "ticket_id", id, "type", "ticket", "store_id", offer.get("store_id"),
                "store_name", offer.get("store_name"), "name", offer.get("disp_msg") != null ? offer.get("disp_msg") : ((Map<String, Object>) offer.get("product")).get("name"), "order_id", order.get("order_id"), "creation_time", now, "expiration_time", now + 30 * 86400L,
                "quantity", qty, "total_qty", qty, "redeemed_qty", 0, "is_transferable", !Boolean.FALSE.equals(offer.get("is_transferable")),
                "redeem_opt", java.util.Collections.singletonList(Call.obj("barcode", String.format("4%011d", Long.parseLong(id)))),
                "order_details", Call.obj("offer", Call.pub(offer)), "_owner", u.get("uid"), "_buyer", u.get("uid"), "_offer", offer.get("id"));
        server.list("wallet").add(w);
        Object code = null;
        if (order.get("_to") != null) code = transfer(u, w, (String) order.get("_to"), (String) order.get("_msg"), (String) order.get("_recipient"), qty);
        return result(order, w.get("ticket_id"), code instanceof String ? code : null);
    }

    private Map<String, Object> result(Map<String, Object> order, Object ticketId, Object... code) {
        @SuppressWarnings("unchecked")
        Map<String, Object> offer = (Map<String, Object>) order.get("_offer");
        boolean product = offer.get("_product") != null;
        Map<String, Object> r = Call.obj("id", order.get("order_id"), "order_id", order.get("order_id"), "offer_id", product ? "" : offer.get("id"),
                "product_id", product ? offer.get("id") : "", "page_id", offer.get("store_id"), "store_id", offer.get("store_id"),
                "message_id", order.get("message_id"), "quantity", order.get("quantity"), "total", order.get("total"));
        if (ticketId != null) r.put("ticket_id", ticketId);
        if (code.length > 0 && code[0] != null) r.put("validation_code", code[0]);
        return r;
    }

    /** order/{id}/pay_success: billing decides, then the item is delivered; order/{id}/cancel drops the pending order. */
    private Map<String, Object> pending(Call c, Map<String, Object> u) throws Call.ApiError {
        Map<String, Object> order = null;
        for (Map<String, Object> o : server.list("pending_orders")) {
            if (c.seg(2).equals(o.get("order_id")) && u.get("uid").equals(o.get("_owner"))) order = o;
        }
        if (order == null) throw new Call.ApiError(610, "Order " + c.seg(2) + " not found");
        if (c.seg(3).equals("cancel")) {
            server.list("pending_orders").remove(order);
            return AccountApi.ok(Call.obj("is_success", true));
        }
        if (c.str("pay_key").isEmpty()) throw new Call.ApiError(619, "pay_key is required");
        bill(num(order.get("total")));
        server.list("pending_orders").remove(order);
        return AccountApi.ok(fulfil(u, order));
    }

    /**
     * Hands qty of the sender's item to "to": a known user gets a pending gift (and an inbox message) and the sender's
     * item is returned; anyone else gets a validation code to claim it with, which is returned.
     */
    private Object transfer(Map<String, Object> u, Map<String, Object> w, String to, String msg, String name, int qty) throws Call.ApiError {
        if (Boolean.FALSE.equals(w.get("is_transferable"))) throw new Call.ApiError(619, "This item can't be transferred");
        if (to == null || to.isEmpty()) throw new Call.ApiError(619, "A recipient is required");
        if (qty < 1 || qty > (w.get("quantity") == null ? 1 : num(w.get("quantity")))) throw new Call.ApiError(661, "Not enough to transfer");
        w.put("quantity", (int) (w.get("quantity") == null ? 1 : num(w.get("quantity"))) - qty);
        w.put("in_transit_qty", (int) num(w.get("in_transit_qty")) + qty);
        Map<String, Object> to_ = server.user(to);
        String id = String.valueOf(++seq);
        Map<String, Object> gift = new LinkedHashMap<String, Object>(w);
        gift.keySet().removeAll(java.util.Arrays.asList("in_transit_qty", "transferred_qty", "_buyer"));
        gift.putAll(Call.obj("user_wallet_id", id, "ticket_id", w.get("giftcard_id") == null ? id : null, "giftcard_id", w.get("giftcard_id") == null ? null : id,
                "quantity", qty, "total_qty", qty, "previous_tid", w.get("ticket_id"), "original_tid", w.get("ticket_id"), "is_gift", true, "is_pending", true,
                "sender", Call.obj("first_name", u.get("first_name"), "last_name", u.get("last_name")), "reference", u.get("first_name") + " " + u.get("last_name"), "recipient_id", to, "_from_item", w,
                "_owner", to_ == null ? null : to_.get("uid")));
        while (gift.values().remove(null)) continue;
        server.list("wallet").add(gift);
        w.put("gifted_status", 1);
        if (to_ == null) {
            String code = String.format("%08d", Math.abs((id + to).hashCode()) % 100000000);
            gift.put("_validation_code", code);
            return code;
        }
        server.list("messages").add(Call.obj("id", "M" + id, "type", "tickettransfer", "content", Call.obj("title", "A gift from " + u.get("first_name"),
                "description", msg), "msg", msg, "source_name", u.get("first_name") + " " + u.get("last_name"), "created", System.currentTimeMillis() / 1000,
                "sent", System.currentTimeMillis() / 1000, "is_read", false, "order", Call.pub(gift), "_gift", gift, "_owner", to_.get("uid")));
        return w;
    }

    /** giftcard/create: links a card of the card registry (right number and PIN, not linked yet) to the user's wallet. */
    private Map<String, Object> linkGiftCard(Call c, Map<String, Object> u) throws Call.ApiError {
        Map<String, Object> card = null;
        for (Map<String, Object> g : server.list("giftcards")) {
            if (c.str("card_number").replace(" ", "").equals(g.get("card_number"))) card = g;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> tl = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) server.data.get("app")).get("alert")).get("features")).get("giftcard_tl");
        if (card == null || (!Boolean.TRUE.equals(tl.get("pin_disabled")) && !c.str("pin").equals(card.get("pin")))) {
            throw new Call.ApiError(821, "Invalid card number or PIN");
        }
        for (Map<String, Object> w : server.list("wallet")) {
            if (card.get("card_number").equals(w.get("card_number"))) throw new Call.ApiError(820, "This card is already linked");
        }
        String id = String.valueOf(++seq);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> page = PageApi.page(server, String.valueOf(card.get("store_id")));
        Map<String, Object> w = Call.obj("user_wallet_id", id, "giftcard_id", id, "type", "giftcard", "store_id", card.get("store_id"),
                "store_name", page == null ? "" : page.get("name"), "card_number", card.get("card_number"), "pin", card.get("pin"),
                "balance", card.get("balance"), "currency", card.get("currency"), "name", card.get("name"), "nickname", c.str("name"),
                "img", c.str("img").isEmpty() ? card.get("img") : c.str("img"), "creation_time", now, "expiration_time", now + 365 * 86400L,
                "_owner", u.get("uid"));
        server.list("wallet").add(w);
        return Call.pub(w);
    }

    /** catalog/0 (or explorer): a store's root with its catalogs and own items; catalog/{id}: one catalog with its items. */
    private Map<String, Object> catalog(Call c) throws Call.ApiError {
        String store = c.str("page_id").isEmpty() ? c.str("store_id") : c.str("page_id");
        List<Map<String, Object>> offers = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : server.list("offers")) {
            if (store.equals(o.get("store_id"))) offers.add(o);
        }
        if (c.seg(2).equals("-3")) {
            // the page's Offers row: the products of the page's offers
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> o : offers) items.add(Call.pub(storeItem(String.valueOf(((Map<?, ?>) o.get("product")).get("id")))));
            return Call.obj("id", "-3", "name", "Offers", "items", items);
        }
        if (!c.seg(2).equals("0") && !c.seg(2).equals("explorer")) return catalogJson(byId("catalogs", c.seg(2)));
        List<Object> cats = new ArrayList<Object>();
        for (Map<String, Object> cat : server.list("catalogs")) {
            if (store.equals(cat.get("store_id"))) cats.add(catalogJson(cat));
        }
        Map<String, Object> page = PageApi.page(server, store);
        // the root's own items: the store items the page names in _explore_item_ids
        List<Object> items = new ArrayList<Object>();
        for (Object id : page != null && page.get("_explore_item_ids") != null ? (List<?>) page.get("_explore_item_ids") : items) {
            items.add(Call.pub(storeItem(String.valueOf(id))));
        }
        return Call.obj("id", "0", "name", page == null ? "" : page.get("name"), "has_offers", !offers.isEmpty(), "categories", cats, "items", items);
    }

    private Map<String, Object> catalogJson(Map<String, Object> cat) throws Call.ApiError {
        List<Object> items = new ArrayList<Object>();
        for (Object id : (List<?>) cat.get("item_ids")) items.add(Call.pub(storeItem(String.valueOf(id))));
        return Call.obj("id", cat.get("id"), "name", cat.get("name"), "title", cat.get("title"), "items", items);
    }

    /** A store item: one of store_items, else the product of an offer. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> storeItem(String id) throws Call.ApiError {
        for (Map<String, Object> s : server.list("store_items")) {
            if (id.equals(s.get("id"))) return s;
        }
        for (Map<String, Object> o : server.list("offers")) {
            Map<String, Object> p = (Map<String, Object>) o.get("product");
            if (p != null && id.equals(p.get("id"))) {
                if (p.get("store_id") == null) p.put("store_id", o.get("store_id"));
                return p;
            }
        }
        throw new Call.ApiError(610, "Product " + id + " not found");
    }

    /** A store item sold on its own, seen as an offer whose stock (_stock) is the item's. */
    private static Map<String, Object> asOffer(Map<String, Object> item) {
        return Call.obj("id", item.get("id"), "store_id", item.get("store_id"), "store_name", item.get("store_name"), "price", item.get("price"),
                "quantity_unlimited", item.get("quantity_unlimited"), "limitation", item.get("limitation"), "product", Call.pub(item),
                "_product", true, "_stock", item);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> stock(Map<String, Object> offer) {
        return offer.get("_stock") != null ? (Map<String, Object>) offer.get("_stock") : offer;
    }

    /** The key of what is left: an offer's quantity, a store item's remaining (its quantity is the total). */
    private static String left(Map<String, Object> offer) {
        return offer.get("_stock") != null ? "remaining" : "quantity";
    }

    private Map<String, Object> byId(String list, String id) throws Call.ApiError {
        return server.byId(list, "id", id, "Item");
    }

    private Map<String, Object> walletItem(Map<String, Object> u, String id) throws Call.ApiError {
        for (Map<String, Object> w : server.list("wallet")) {
            if (u.get("uid").equals(w.get("_owner")) && (id.equals(w.get("user_wallet_id")) || id.equals(w.get("ticket_id")) || id.equals(w.get("giftcard_id")))) {
                return w;
            }
        }
        throw new Call.ApiError(610, "Item " + id + " not found");
    }

    static double num(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
