/*
 * Answers shop, checkout, address-book, saved-card, order and receipt calls from lists the server
 * keeps in memory, and returns null for paths it does not handle so that another area can take
 * them. A checkout order is created from the cart and then updated one step at a time (address,
 * shipping method, payments, coupons, gift cards). Each step reprices the order through orderJson.
 * Purchase then places the order: it lowers stock, spends gift card balances and adds an entry to
 * the orders list.
 */
package com.elririo.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stub server area: the native shop (v1/shopinfo, v1/categories[/{id}], v1/product/{id}, v1/search), its checkout
 * (v1/checkout/create|shippingaddress/update|shippingmethods|shippingmethod/update|payment/update|coupon/update|
 * giftcard/update|paypal/return|cancel|purchase), the user's addresses and saved cards (v1/user/me/addresses, shipping/{id},
 * v1/address/..., v1/payments, v1/payment/...), placed orders (v1/orders, v1/order/{id}) and receipts (v1/receipts,
 * v1/receipt/{id}, receipt/create). The purchase's card or PayPal payment goes through the billing stand-in (unpaid: 660).
 */
final class ShopApi implements StubServer.Area {
    private final StubServer server;
    private int seq = 9000;

    ShopApi(StubServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> handle(Call c) throws Call.ApiError {
        boolean known = c.seg(1).equals("v1") || c.is("shipping", "*") || c.is("receipt", "create");
        if (!known) return null;
        Map<String, Object> u = server.sessionUser(c);
        String area = c.seg(2);
        if (c.is("v1", "shopinfo")) return AccountApi.ok(Call.pub(config()));
        if (area.equals("categories") || area.equals("search")) return items(c);
        if (c.is("v1", "product", "*")) {
            Map<String, Object> p = product(c.seg(3));
            if (p == null) throw new Call.ApiError(610, "Product " + c.seg(3) + " not found");
            Map<String, Object> r = Call.pub(p);
            List<Object> related = new ArrayList<Object>();
            for (Map<String, Object> o : server.list("shop_products")) {
                if (o != p && !Collections.disjoint((List<?>) o.get("category_ids"), (List<?>) p.get("category_ids"))) related.add(Call.pub(o));
            }
            r.put("related_products", related);
            return AccountApi.ok(r);
        }
        if (area.equals("checkout")) return AccountApi.ok(checkout(c, u));
        if (c.is("v1", "orders") || c.is("v1", "order", "*") || c.is("v1", "receipts") || c.is("v1", "receipt", "*")) return placed(c, u);
        if (c.is("receipt", "create")) {
            String id = c.str("transaction_id").isEmpty() ? "R-" + (++seq) : c.str("transaction_id");
            List<?> detail = c.params.get("order_detail") instanceof List ? (List<?>) c.params.get("order_detail") : new ArrayList<Object>();
            long count = 0;
            for (Object d : detail) count += (long) OfferApi.num(((Map<?, ?>) d).get("quantity"));
            Map<String, Object> r = Call.obj("order_id", id, "order_type", "online", "status", "purchase", "status_description", "Paid",
                    "order_timestamp", (long) OfferApi.num(c.params.get("order_timestamp")), "item_count", count, "order_detail", detail,
                    "product_name", detail.isEmpty() ? "" : ((Map<?, ?>) detail.get(0)).get("description"), "total_price", c.params.get("total_price"),
                    "_owner", u.get("uid"));
            server.list("receipts").add(r);
            return AccountApi.ok(Call.obj("receipt_id", id));
        }
        if (c.is("v1", "user", "me", "addresses") || c.is("shipping", "*") || area.equals("address")) return AccountApi.ok(address(c, u));
        if (c.is("v1", "payments") || area.equals("payment")) return AccountApi.ok(card(c, u));
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> config() {
        return (Map<String, Object>) server.data.get("shop_config");
    }

    /** A product by id, or the product holding the variant of that id. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> product(String id) {
        for (Map<String, Object> p : server.list("shop_products")) {
            if (id.equals(String.valueOf(p.get("id")))) return p;
            if (p.get("variants") == null) continue;
            for (Map<String, Object> v : (List<Map<String, Object>>) p.get("variants")) {
                if (id.equals(String.valueOf(v.get("id")))) return p;
            }
        }
        return null;
    }

    /**
     * v1/categories[/{id}] (subcategories, then the category's products) and v1/search (products matching search_string),
     * filtered by filter_list (brand), sorted by sort_option_id, one page of page_size; filter_options offer the brands.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> items(Call c) {
        boolean search = c.seg(2).equals("search");
        String cat = c.segs.size() > 3 ? c.seg(3) : c.str("category_id").isEmpty() ? "0" : c.str("category_id");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        boolean filtered = c.params.containsKey("filter_list") || c.params.containsKey("sort_option_id");
        if (!search && !filtered) {
            for (Map<String, Object> k : server.list("shop_categories")) {
                if (cat.equals(String.valueOf(k.get("parent_id")))) found.add(k);
            }
        }
        List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
        String q = c.str("search_string").toLowerCase();
        for (Map<String, Object> p : server.list("shop_products")) {
            String text = (p.get("name") + " " + p.get("description") + " " + p.get("sku") + " " + ((Map<String, Object>) p.get("brand")).get("name")).toLowerCase();
            boolean inCat = "0".equals(cat) && filtered;
            for (Object k : (List<Object>) p.get("category_ids")) inCat |= cat.equals(String.valueOf(k));
            if (search ? text.contains(q) : inCat) products.add(p);
        }
        Set<String> brands = new LinkedHashSet<String>();
        for (Map<String, Object> p : products) brands.add(String.valueOf(((Map<String, Object>) p.get("brand")).get("name")));
        if (c.params.get("filter_list") instanceof List) {
            for (Map<String, Object> f : (List<Map<String, Object>>) c.params.get("filter_list")) {
                if (!"brand".equals(f.get("id"))) continue;
                List<Object> keep = (List<Object>) f.get("items");
                for (Map<String, Object> p : new ArrayList<Map<String, Object>>(products)) {
                    if (!keep.contains(((Map<String, Object>) p.get("brand")).get("name"))) products.remove(p);
                }
            }
        }
        final String sort = c.str("sort_option_id");
        Collections.sort(products, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byPrice = Double.compare(OfferApi.num(a.get("price")), OfferApi.num(b.get("price")));
                if (sort.equals("price_asc")) return byPrice;
                if (sort.equals("price_desc")) return -byPrice;
                return String.valueOf(a.get("name")).compareToIgnoreCase(String.valueOf(b.get("name")));
            }
        });
        found.addAll(products);
        int size = c.str("page_size").isEmpty() ? 50 : (int) OfferApi.num(c.str("page_size"));
        int from = Math.max(0, ((c.str("page").isEmpty() ? 1 : (int) OfferApi.num(c.str("page"))) - 1) * size);
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> o : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) data.add(Call.pub(o));
        List<Object> values = new ArrayList<Object>();
        for (String b : brands) values.add(Call.obj("id", b, "name", b));
        List<Object> options = brands.isEmpty() ? new ArrayList<Object>() : Collections.<Object>singletonList(Call.obj("id", "brand", "name", "Brand", "items", values));
        Map<String, Object> response = Call.obj("data", data, "filter_options", options);
        // A search that matches nothing answers without data: the app reads that as "not found" (a scanned code)
        if (search && found.isEmpty()) response.remove("data");
        return Call.obj("response", response, "paging", Call.obj("has_more", from + size < found.size()));
    }

    // ---- checkout ----

    @SuppressWarnings("unchecked")
    private Object checkout(Call c, Map<String, Object> u) throws Call.ApiError {
        String sub = String.join("/", c.segs.subList(3, c.segs.size()));
        if (sub.equals("shippingmethods")) return config().get("shipping_methods");
        Map<String, Object> o = null;
        for (Map<String, Object> x : server.list("checkout_orders")) {
            if (c.str("order_id").equals(x.get("order_id")) && u.get("uid").equals(x.get("_owner"))) o = x;
        }
        if (sub.equals("create")) {
            if (o == null) {
                o = Call.obj("order_id", "C" + (++seq), "coupons", new ArrayList<Object>(), "gift_cards", new ArrayList<Object>(),
                        "payments", new ArrayList<Object>(), "_owner", u.get("uid"));
                server.list("checkout_orders").add(o);
            }
            List<Object> lines = new ArrayList<Object>();
            for (Map<String, Object> l : list(c, "products")) {
                String id = String.valueOf(l.get("variation_id") instanceof Number ? ((Number) l.get("variation_id")).longValue() : l.get("variation_id"));
                Map<String, Object> p = product(id);
                if (p == null) throw new Call.ApiError(610, "Product " + id + " not found");
                Map<String, Object> v = variant(p, id);
                long qty = (long) OfferApi.num(l.get("quantity"));
                long stock = (long) OfferApi.num((v != null ? v : p).get("quantity"));
                if (qty < 1 || Boolean.FALSE.equals(p.get("in_stock")) || qty > stock) throw new Call.ApiError(663, p.get("name") + " is out of stock");
                lines.add(Call.obj("product", p, "variant", v, "quantity", qty, "price", OfferApi.num((v != null && v.get("price") != null ? v : p).get("price"))));
            }
            if (lines.isEmpty()) throw new Call.ApiError(619, "The cart is empty");
            o.put("_lines", lines);
            return orderJson(o);
        }
        if (o == null) throw new Call.ApiError(610, "Order " + c.str("order_id") + " not found");
        if (o.get("_placed") != null) throw new Call.ApiError(619, "Order " + o.get("order_id") + " was already placed");
        if (sub.equals("shippingaddress/update")) {
            Map<String, Object> a = c.params.get("shipping_address") instanceof Map ? (Map<String, Object>) c.params.get("shipping_address") : null;
            if (a == null && !c.str("address_id").isEmpty()) a = findAddress(u, c.str("address_id"));
            o.put("shipping_address", checkAddress(a));
            o.put("shipping_address_id", c.str("address_id"));
        } else if (sub.equals("shippingmethod/update")) {
            Map<String, Object> m = null;
            for (Map<String, Object> x : (List<Map<String, Object>>) config().get("shipping_methods")) {
                if (c.str("method_id").equals(x.get("method_id"))) m = x;
            }
            if (m == null) throw new Call.ApiError(610, "Shipping method " + c.str("method_id") + " not found");
            o.put("method_id", m.get("method_id"));
            o.put("shipping_method", m);
        } else if (sub.equals("payment/update")) {
            List<Object> pays = new ArrayList<Object>();
            for (Map<String, Object> p : list(c, "payments")) pays.add(payment(u, p, o));
            o.put("payments", pays);
        } else if (sub.equals("coupon/update")) {
            List<Object> coupons = new ArrayList<Object>();
            for (Map<String, Object> x : list(c, "coupons")) {
                Map<String, Object> k = null;
                for (Map<String, Object> y : server.list("shop_coupons")) {
                    if (String.valueOf(x.get("coupon_code")).equalsIgnoreCase(String.valueOf(y.get("coupon_code")))) k = y;
                }
                if (k == null) throw new Call.ApiError(619, "Unknown coupon code " + x.get("coupon_code"));
                coupons.add(k);
            }
            o.put("coupons", coupons);
        } else if (sub.equals("giftcard/update")) {
            List<Object> cards = new ArrayList<Object>();
            for (Map<String, Object> x : list(c, "gift_cards")) cards.add(giftCard(u, String.valueOf(x.get("id"))));
            o.put("gift_cards", cards);
        } else if (sub.equals("paypal/return") || sub.equals("cancel")) {
            Map<String, Object> pp = paypal(o, list(c, "payments"));
            if (sub.equals("cancel")) {
                ((List<Object>) o.get("payments")).remove(pp);
                return Call.obj("is_success", true);
            }
            pp.put("payer_id", list(c, "payments").get(0).get("payer_id"));
        } else if (sub.equals("purchase")) {
            return purchase(c, u, o);
        } else {
            throw new Call.ApiError(404, "Unknown checkout step " + sub);
        }
        return orderJson(o);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Call c, String key) {
        return c.params.get(key) instanceof List ? (List<Map<String, Object>>) c.params.get(key) : new ArrayList<Map<String, Object>>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> variant(Map<String, Object> p, String id) {
        if (p.get("variants") == null) return null;
        for (Map<String, Object> v : (List<Map<String, Object>>) p.get("variants")) {
            if (id.equals(String.valueOf(v.get("id")))) return v;
        }
        return null;
    }

    /** The order's PayPal payment, whose token the given payments must name; 619 otherwise. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> paypal(Map<String, Object> o, List<Map<String, Object>> given) throws Call.ApiError {
        for (Map<String, Object> p : (List<Map<String, Object>>) o.get("payments")) {
            if ("paypal_express".equals(p.get("payment_type")) && !given.isEmpty() && p.get("paypal_token").equals(given.get(0).get("paypal_token"))) return p;
        }
        throw new Call.ApiError(619, "Unknown PayPal token");
    }

    /** A payment of payment/update: a checked card (masked) or a PayPal payment with a new token. */
    private Map<String, Object> payment(Map<String, Object> u, Map<String, Object> p, Map<String, Object> o) throws Call.ApiError {
        if ("paypal_express".equals(p.get("payment_type"))) {
            // The PayPal token is made here from the clock, with no call to PayPal, whose real
            // Express Checkout tokens come from PayPal's own service. paypal/return and cancel
            // only check that the app sends this same token back.
            return Call.obj("payment_type", "paypal_express", "paypal_token", "EC-" + Long.toHexString(System.nanoTime()).toUpperCase());
        }
        if (!"credit_card".equals(p.get("payment_type"))) throw new Call.ApiError(619, "Unknown payment type " + p.get("payment_type"));
        Map<String, Object> card = savedCard(u, String.valueOf(p.get("profile_id")));
        if (card == null) card = checkCard(p);
        if (p.get("billing_address") instanceof Map) o.put("billing_address", p.get("billing_address"));
        return card;
    }

    /** A card from its form fields: Luhn-valid number, expiry not past, holder given; kept masked. */
    private static Map<String, Object> checkCard(Map<String, Object> p) throws Call.ApiError {
        String number = String.valueOf(p.get("card_number")).replaceAll("[ -]", "");
        int sum = 0;
        for (int k = 0; k < number.length(); k++) {
            int d = number.charAt(number.length() - 1 - k) - '0';
            if (d < 0 || d > 9) throw new Call.ApiError(619, "The card number is not valid");
            sum += k % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (number.length() < 12 || sum % 10 != 0) throw new Call.ApiError(619, "The card number is not valid");
        java.util.Calendar now = java.util.Calendar.getInstance();
        int month = (int) OfferApi.num(p.get("expiration_month")), year = (int) OfferApi.num(p.get("expiration_year"));
        if (year * 12 + month < now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1) throw new Call.ApiError(619, "The card has expired");
        String holder = String.valueOf(p.get("card_holder") == null ? "" : p.get("card_holder")).trim();
        String masked = number.replaceAll(".(?=.{4})", "*");
        int sp = holder.lastIndexOf(' ');
        Map<String, Object> card = Call.obj("payment_type", "credit_card", "card_type", p.get("card_type"), "card_number", masked,
                "masked_number", masked, "description", p.get("card_type") + " Ending " + number.substring(number.length() - 4), "expiration_month", month, "expiration_year", year, "first_name", sp < 0 ? holder : holder.substring(0, sp),
                "last_name", sp < 0 ? "" : holder.substring(sp + 1), "billing_address", p.get("billing_address"));
        while (card.values().remove(null)) continue;
        return card;
    }

    /** One of the user's linked gift cards, by card number or id. */
    private Map<String, Object> giftCard(Map<String, Object> u, String code) throws Call.ApiError {
        for (Map<String, Object> w : server.list("wallet")) {
            if (u.get("uid").equals(w.get("_owner")) && "giftcard".equals(w.get("type")) && (code.equals(w.get("card_number")) || code.equals(w.get("giftcard_id")))) return w;
        }
        throw new Call.ApiError(610, "Gift card " + code + " not found");
    }

    /** v1/checkout/purchase: needs items, address and shipping; gift cards pay first, the rest is billed. Places the order. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> purchase(Call c, Map<String, Object> u, Map<String, Object> o) throws Call.ApiError {
        if (o.get("shipping_address") == null) throw new Call.ApiError(619, "A shipping address is required");
        if (o.get("shipping_method") == null) throw new Call.ApiError(619, "A shipping method is required");
        List<Map<String, Object>> given = list(c, "payments");
        if (!given.isEmpty()) {
            if ("paypal_express".equals(given.get(0).get("payment_type"))) {
                Map<String, Object> pp = paypal(o, given);
                if (given.get(0).get("payer_id") == null || "".equals(given.get(0).get("payer_id"))) throw new Call.ApiError(619, "PayPal has not approved the payment");
                o.put("payments", new ArrayList<Object>(Collections.singletonList(pp)));
            } else {
                o.put("payments", new ArrayList<Object>(Collections.singletonList(payment(u, given.get(0), o))));
            }
        }
        Map<String, Object> json = orderJson(o);
        double due = OfferApi.num(json.get("balance_due"));
        if (due > 0) {
            if (((List<Object>) o.get("payments")).isEmpty()) throw new Call.ApiError(619, "A payment method is required");
            // No card or PayPal charge is made here. Whether a non-zero balance is accepted
            // depends only on the server's billing switch, and a refusal gives error 660.
            if (!server.isBillingPays()) throw new Call.ApiError(660, String.format("Payment of %.2f was not accepted", due));
        }
        List<Object> detail = new ArrayList<Object>();
        long count = 0;
        for (Map<String, Object> l : (List<Map<String, Object>>) o.get("_lines")) {
            Map<String, Object> p = (Map<String, Object>) l.get("product"), v = (Map<String, Object>) l.get("variant");
            long qty = (long) OfferApi.num(l.get("quantity"));
            count += qty;
            if (v != null) v.put("quantity", (long) OfferApi.num(v.get("quantity")) - qty);
            p.put("quantity", (long) OfferApi.num(p.get("quantity")) - qty);
            if (OfferApi.num(p.get("quantity")) <= 0) p.put("in_stock", false);
            detail.add(Call.obj("product_id", String.valueOf(p.get("id")), "variation_id", String.valueOf(v != null ? v.get("id") : p.get("id")),
                    "description", p.get("name"), "image", ((Map<String, Object>) ((List<Object>) p.get("images")).get(0)).get("url"), "quantity", qty,
                    "unit_price", l.get("price"), "amount", OfferApi.num(l.get("price")) * qty, "discount", 0));
        }
        for (Map<String, Object> g : (List<Map<String, Object>>) json.get("gift_cards")) {
            Map<String, Object> card = giftCard(u, String.valueOf(g.get("id")));
            card.put("balance", g.get("balance_remaining"));
            for (Map<String, Object> r : server.list("giftcards")) {
                if (r.get("card_number").equals(card.get("card_number"))) r.put("balance", g.get("balance_remaining"));
            }
        }
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> first = (Map<String, Object>) detail.get(0);
        server.list("orders").add(Call.obj("order_id", o.get("order_id"), "order_type", "online", "status", "pending", "status_description", "Order placed",
                "order_timestamp", now, "item_count", count, "barcode", server.getImagesUrl() + "/barcode/" + o.get("order_id") + ".png",
                "receipt_barcode", String.format("%s%09d", String.valueOf(o.get("order_id")).replaceAll("\\D", ""), Math.round(OfferApi.num(json.get("total_price")) * 100)),
                "product_name", first.get("description"), "product_image", first.get("image"),
                "order_status", Collections.singletonList(Call.obj("code", "pending", "description", "Order placed", "timestamp", now)),
                "order_detail", detail, "discount_description", ((List<Object>) json.get("coupons")).isEmpty() ? "" : ((Map<String, Object>) ((List<Object>) json.get("coupons")).get(0)).get("discount_description"),
                "sub_total", json.get("sub_total"), "tax", json.get("tax"), "shipping_fee", json.get("shipping_fee"),
                "shipping_address", o.get("shipping_address"), "total_price", json.get("total_price"), "_owner", u.get("uid")));
        o.put("_placed", true);
        json.put("balance_due", 0);
        return json;
    }

    /** The checkout order as the app reads it (ShopOrderImpl), totals computed from its lines, coupons, shipping and gift cards. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> orderJson(Map<String, Object> o) {
        double sub = 0, pct = 0;
        List<Object> products = new ArrayList<Object>();
        for (Map<String, Object> l : (List<Map<String, Object>>) o.get("_lines")) {
            sub += OfferApi.num(l.get("price")) * OfferApi.num(l.get("quantity"));
            Map<String, Object> v = (Map<String, Object>) l.get("variant");
            products.add(Call.obj("product_id", ((Map<String, Object>) l.get("product")).get("id"), "variation_id",
                    (v == null ? (Map<String, Object>) l.get("product") : v).get("id"), "quantity", l.get("quantity"), "unit_price", l.get("price")));
        }
        List<Object> coupons = new ArrayList<Object>();
        for (Map<String, Object> k : (List<Map<String, Object>>) o.get("coupons")) {
            double off = round(sub * OfferApi.num(k.get("discount_percent")) / 100);
            pct += OfferApi.num(k.get("discount_percent"));
            coupons.add(Call.obj("coupon_code", k.get("coupon_code"), "discount_description", k.get("discount_description"),
                    "discount_applied", off, "discount_percent", k.get("discount_percent")));
        }
        double discount = round(sub * Math.min(100, pct) / 100);
        Map<String, Object> method = (Map<String, Object>) o.get("shipping_method");
        double ship = method == null ? 0 : OfferApi.num(method.get("price"));
        double tax = round((sub - discount) * OfferApi.num(config().get("_tax_rate")));
        double total = round(sub - discount + ship + tax), due = total;
        List<Object> cards = new ArrayList<Object>();
        for (Map<String, Object> g : (List<Map<String, Object>>) o.get("gift_cards")) {
            double applied = round(Math.min(OfferApi.num(g.get("balance")), due));
            due = round(due - applied);
            cards.add(Call.obj("id", g.get("card_number"), "amount_applied", applied, "balance_remaining", round(OfferApi.num(g.get("balance")) - applied)));
        }
        Map<String, Object> r = Call.obj("order_id", o.get("order_id"), "products", products, "sub_total", round(sub), "discount", discount,
                "shipping_fee", ship, "tax", tax, "total_price", total, "balance_due", due, "coupons", coupons, "gift_cards", cards,
                "payments", o.get("payments"), "shipping_address_id", o.get("shipping_address_id"), "method_id", o.get("method_id"));
        for (String k : new String[] {"shipping_address", "billing_address", "shipping_method"}) {
            if (o.get(k) != null) r.put(k, o.get(k));
        }
        while (r.values().remove(null)) continue;
        return r;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- placed orders and receipts ----

    /** v1/orders (status filter), v1/receipts: the user's, newest first, paged; v1/order/{id}, v1/receipt/{id}: one. */
    private Map<String, Object> placed(Call c, Map<String, Object> u) throws Call.ApiError {
        boolean receipts = c.seg(2).startsWith("receipt");
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : server.list(receipts ? "receipts" : "orders")) {
            String status = String.valueOf(o.get("status"));
            if (u.get("uid").equals(o.get("_owner")) && (c.str("status").isEmpty() || ("," + c.str("status") + ",").contains("," + status + ","))) mine.add(0, o);
        }
        if (c.segs.size() == 4) {
            for (Map<String, Object> o : mine) {
                if (c.seg(3).equals(o.get("order_id"))) return AccountApi.ok(Call.pub(o));
            }
            throw new Call.ApiError(610, (receipts ? "Receipt " : "Order ") + c.seg(3) + " not found");
        }
        Collections.sort(mine, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(OfferApi.num(b.get("order_timestamp")), OfferApi.num(a.get("order_timestamp")));
            }
        });
        int size = c.str("page_size").isEmpty() ? 50 : (int) OfferApi.num(c.str("page_size"));
        int from = Math.max(0, ((c.str("page").isEmpty() ? 1 : (int) OfferApi.num(c.str("page"))) - 1) * size);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> o : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) out.add(Call.pub(o));
        return Call.obj("response", out, "paging", Call.obj("has_more", from + size < mine.size()));
    }

    // ---- address book and saved cards ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> own(Map<String, Object> u, String key) {
        if (u.get(key) == null) u.put(key, new ArrayList<Object>());
        return (List<Map<String, Object>>) u.get(key);
    }

    private static Map<String, Object> findAddress(Map<String, Object> u, String id) throws Call.ApiError {
        for (Map<String, Object> a : own(u, "_addresses")) {
            if (id.equals(a.get("address_id"))) return a;
        }
        throw new Call.ApiError(610, "Address " + id + " not found");
    }

    private static Map<String, Object> checkAddress(Map<String, Object> a) throws Call.ApiError {
        if (a == null) throw new Call.ApiError(619, "A shipping address is required");
        for (String k : new String[] {"first_name", "last_name", "address", "city", "zip_code", "country"}) {
            if (a.get(k) == null || String.valueOf(a.get(k)).trim().isEmpty()) throw new Call.ApiError(619, "The address needs " + k.replace('_', ' '));
        }
        return a;
    }

    /** v1/user/me/addresses, shipping/{id}, v1/address/create|update, v1/address/{id}/delete. */
    private Object address(Call c, Map<String, Object> u) throws Call.ApiError {
        List<Map<String, Object>> book = own(u, "_addresses");
        if (c.is("v1", "user", "me", "addresses")) return book;
        if (c.is("shipping", "*")) return findAddress(u, c.seg(2));
        if (c.is("v1", "address", "*", "delete")) {
            book.remove(findAddress(u, c.seg(3)));
            return Call.obj("is_success", true);
        }
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        for (String k : new String[] {"first_name", "last_name", "company", "address", "address2", "city", "state", "zip_code", "country", "phone_number", "email"}) {
            a.put(k, c.str(k));
        }
        a.put("is_default", "true".equals(c.str("is_default")));
        checkAddress(a);
        if (Boolean.TRUE.equals(a.get("is_default"))) {
            for (Map<String, Object> x : book) x.put("is_default", false);
        }
        if (c.is("v1", "address", "update")) {
            findAddress(u, c.str("address_id")).putAll(a);
            return Call.obj("is_success", true);
        }
        if (!c.is("v1", "address", "create")) throw new Call.ApiError(404, "Unknown address call");
        a.put("address_id", String.valueOf(++seq));
        book.add(a);
        return Call.obj("address_id", a.get("address_id"));
    }

    private static Map<String, Object> savedCard(Map<String, Object> u, String id) {
        for (Map<String, Object> p : own(u, "_cards")) {
            if (id.equals(p.get("payment_id"))) return p;
        }
        return null;
    }

    /** v1/payments, v1/payment/{id}, v1/payment/create|update (checked card; the sent payment_type is the card type), v1/payment/delete/{id}. */
    private Object card(Call c, Map<String, Object> u) throws Call.ApiError {
        List<Map<String, Object>> cards = own(u, "_cards");
        if (c.is("v1", "payments")) return cards;
        String id = c.is("v1", "payment", "delete", "*") ? c.seg(4) : c.is("v1", "payment", "update") ? c.str("payment_id") : c.seg(3);
        Map<String, Object> saved = c.is("v1", "payment", "create") ? null : savedCard(u, id);
        if (!c.is("v1", "payment", "create") && saved == null) throw new Call.ApiError(610, "Payment " + id + " not found");
        if (c.is("v1", "payment", "*") && !c.seg(3).equals("create") && !c.seg(3).equals("update")) return saved;
        if (c.seg(3).equals("delete")) {
            cards.remove(saved);
            return Call.obj("is_success", true);
        }
        Map<String, Object> form = new LinkedHashMap<String, Object>(c.params);
        form.put("card_type", c.str("payment_type"));
        Map<String, Object> card = checkCard(form);
        String newId = saved == null ? String.valueOf(++seq) : id;
        card.put("payment_id", newId);
        card.put("code", newId);
        card.put("name", c.str("payment_type") + " " + card.get("masked_number"));
        if (saved == null) {
            cards.add(card);
            return Call.obj("payment_id", newId);
        }
        saved.putAll(card);
        return Call.obj("is_success", true);
    }
}
