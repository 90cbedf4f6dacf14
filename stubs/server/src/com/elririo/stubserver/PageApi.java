package com.elririo.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: brand pages and the user's categories of them (page/{id}[/like|/unlike], search/{q}/simple,
 * user/me/categories, category/add|{id}|{id}/delete|toc, user/me/stores), badges (user/me/badges, badge, badge/{id}[/delete]),
 * shops (store/search, store/{id}/shop/{id}[/mark|/unmark]) and social loyalty rewards (membership/groups,
 * membership/activities, activity/social).
 */
final class PageApi implements StubServer.Area {
    private final StubServer server;
    private int seq = 100;

    PageApi(StubServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> handle(Call c) throws Call.ApiError {
        boolean pageCall = (c.is("page", "*") && !Arrays.asList("offers", "news", "events", "videos", "albums").contains(c.seg(2)))
                || c.is("page", "*", "like") || c.is("page", "*", "unlike");
        boolean known = pageCall || c.is("search", "*", "simple") || c.is("user", "me", "categories")
                || (c.is("category", "*") && !Arrays.asList("offers", "news", "events").contains(c.seg(2)))
                || c.is("category", "*", "delete") || c.is("user", "me", "stores") || c.is("user", "me", "badges") || c.is("badge")
                || c.is("badge", "*") || c.is("badge", "*", "delete") || c.is("store", "search") || c.is("store", "*", "shop", "*")
                || c.is("store", "*", "shop", "*", "*") || c.is("membership", "groups") || c.is("membership", "activities")
                || c.is("activity", "social");
        if (!known) return null;
        Map<String, Object> u = server.sessionUser(c);
        if (pageCall) {
            Map<String, Object> p = page(server, c.seg(2));
            if (p == null) throw new Call.ApiError(610, "Page " + c.seg(2) + " not found");
            if (c.segs.size() == 3) return AccountApi.ok(Collections.singletonList(pageJson(p, u)));
            boolean like = c.seg(3).equals("like");
            if (likes(u).contains(p.get("page_id")) != like) {
                if (like) likes(u).add(p.get("page_id"));
                else likes(u).remove(p.get("page_id"));
                p.put("fan_count", (long) OfferApi.num(p.get("fan_count")) + (like ? 1 : -1));
            }
            return AccountApi.ok(Call.obj());
        }
        List<Object> out = new ArrayList<Object>();
        if (c.is("search", "*", "simple")) {
            String q = c.seg(2).toLowerCase();
            for (Map<String, Object> p : server.list("pages")) {
                if ((p.get("name") + " " + p.get("category_name") + " " + p.get("description")).toLowerCase().contains(q)) out.add(pageJson(p, u));
            }
            return AccountApi.ok(out);
        }
        if (c.is("user", "me", "stores")) {
            for (Map<String, Object> p : server.list("pages")) {
                if (Boolean.TRUE.equals(p.get("has_store"))) out.add(pageJson(p, u));
            }
            return AccountApi.ok(Call.obj("stores", out));
        }
        if (c.is("user", "me", "categories")) {
            for (Map<String, Object> cat : server.list("categories")) {
                if (mine(cat, u)) out.add(categoryJson(cat, u));
            }
            return AccountApi.ok(out);
        }
        if (c.seg(1).equals("category")) return AccountApi.ok(category(c, u));
        if (c.is("user", "me", "badges")) {
            for (Map<String, Object> b : server.list("badges")) {
                if (u.get("uid").equals(b.get("_owner"))) out.add(Call.pub(b));
            }
            return AccountApi.ok(out);
        }
        if (c.seg(1).equals("badge")) return AccountApi.ok(badge(c, u));
        if (c.seg(1).equals("store")) return AccountApi.ok(store(c, u));
        if (c.is("membership", "groups")) return AccountApi.ok(server.list("loyalty_actions"));
        if (c.is("membership", "activities")) {
            for (Map<String, Object> a : server.list("loyalty_activities")) {
                if (u.get("uid").equals(a.get("_owner"))) out.add(0, Call.pub(a));
            }
            return AccountApi.ok(out);
        }
        return social(c, u);
    }

    /** The page (v2 reply): its public fields, the user's like, and has_badge/badge_id when the user holds its badge. */
    private Map<String, Object> pageJson(Map<String, Object> p, Map<String, Object> u) {
        Map<String, Object> r = Call.pub(p);
        r.put("is_liked", likes(u).contains(p.get("page_id")));
        Map<String, Object> b = userBadge(u, String.valueOf(p.get("page_id")));
        r.put("has_badge", b != null);
        if (b != null) r.put("badge_id", b.get("badge_id"));
        for (String list : new String[] {"albums", "videos"}) {
            int count = 0;
            for (Map<String, Object> o : server.list(list)) count += p.get("page_id").equals(o.get("page_id")) ? 1 : 0;
            r.put(list.equals("albums") ? "album_count" : "video_count", count);
        }
        return r;
    }

    /** The user's liked page ids; at first use the pages the seed marks is_liked. */
    @SuppressWarnings("unchecked")
    private List<Object> likes(Map<String, Object> u) {
        if (u.get("_likes") == null) {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> p : server.list("pages")) {
                if (Boolean.TRUE.equals(p.get("is_liked"))) l.add(p.get("page_id"));
            }
            u.put("_likes", l);
        }
        return (List<Object>) u.get("_likes");
    }

    static Map<String, Object> page(StubServer server, String id) {
        for (Map<String, Object> p : server.list("pages")) {
            if (id.equals(String.valueOf(p.get("page_id")))) return p;
        }
        return null;
    }

    /** True when ids (comma list) is empty, names the page, or names a category whose page_ids hold it. */
    @SuppressWarnings("unchecked")
    static boolean inIds(StubServer server, String ids, Object pageId) {
        if (ids.isEmpty()) return true;
        for (String id : ids.split(",")) {
            if (id.equals(String.valueOf(pageId))) return true;
            for (Map<String, Object> cat : server.list("categories")) {
                if (id.equals(String.valueOf(cat.get("category_id"))) && ((List<Object>) cat.get("page_ids")).contains(String.valueOf(pageId))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean mine(Map<String, Object> cat, Map<String, Object> u) {
        return cat.get("_owner") == null || u.get("uid").equals(cat.get("_owner"));
    }

    private Map<String, Object> categoryJson(Map<String, Object> cat, Map<String, Object> u) {
        List<Object> pages = new ArrayList<Object>();
        for (Object id : (List<?>) cat.get("page_ids")) {
            Map<String, Object> p = page(server, String.valueOf(id));
            if (p != null) pages.add(pageJson(p, u));
        }
        return Call.obj("category_id", cat.get("category_id"), "name", cat.get("name"), "iconURL", cat.get("iconURL"), "pages", pages);
    }

    /** category/add (an existing name gives its id), category/{id} (update), category/{id}/delete, category/toc (all, in order). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> category(Call c, Map<String, Object> u) throws Call.ApiError {
        List<Map<String, Object>> cats = server.list("categories");
        if (c.is("category", "toc")) {
            if (!(c.params.get("toc") instanceof List)) throw new Call.ApiError(619, "toc is required");
            List<Map<String, Object>> ordered = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : (List<Map<String, Object>>) c.params.get("toc")) {
                Map<String, Object> cat = find(cats, u, String.valueOf(t.get("category_id")));
                cat.put("name", t.get("name"));
                cat.put("iconURL", t.get("iconURL"));
                List<Object> ids = new ArrayList<Object>();
                for (Object id : (List<?>) t.get("page_ids")) ids.add(String.valueOf(id));
                cat.put("page_ids", ids);
                ordered.add(cat);
            }
            cats.removeAll(ordered);
            cats.addAll(0, ordered);
            return Call.obj();
        }
        String name = c.str("category_name");
        List<Object> pageIds = new ArrayList<Object>(c.str("page_ids").isEmpty() ? Collections.<String>emptyList() : Arrays.asList(c.str("page_ids").split(",")));
        if (c.is("category", "add")) {
            if (name.isEmpty()) throw new Call.ApiError(619, "category_name is required");
            for (Map<String, Object> cat : cats) {
                if (mine(cat, u) && name.equalsIgnoreCase(String.valueOf(cat.get("name")))) return Call.obj("category_id", cat.get("category_id"));
            }
            String id = String.valueOf(++seq);
            cats.add(Call.obj("category_id", id, "name", name, "iconURL", c.str("category_icon_url"), "page_ids", pageIds, "_owner", u.get("uid")));
            return Call.obj("category_id", id);
        }
        Map<String, Object> cat = find(cats, u, c.seg(2));
        if (c.segs.size() == 4) {
            cats.remove(cat);
        } else {
            if (!name.isEmpty()) cat.put("name", name);
            if (!c.str("category_icon_url").isEmpty()) cat.put("iconURL", c.str("category_icon_url"));
            cat.put("page_ids", pageIds);
        }
        return Call.obj("category_id", cat.get("category_id"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> cats, Map<String, Object> u, String id) throws Call.ApiError {
        for (Map<String, Object> cat : cats) {
            if (mine(cat, u) && id.equals(String.valueOf(cat.get("category_id")))) return cat;
        }
        throw new Call.ApiError(610, "Category " + id + " not found");
    }

    private Map<String, Object> userBadge(Map<String, Object> u, String pageId) {
        for (Map<String, Object> b : server.list("badges")) {
            if (u.get("uid").equals(b.get("_owner")) && pageId.equals(b.get("page_id"))) return b;
        }
        return null;
    }

    /** badge (add the page's badge; a held one is returned again), badge/{id}, badge/{id}/delete. */
    private Map<String, Object> badge(Call c, Map<String, Object> u) throws Call.ApiError {
        if (c.is("badge")) {
            Map<String, Object> p = page(server, c.str("page_id"));
            if (p == null) throw new Call.ApiError(610, "Page " + c.str("page_id") + " not found");
            Map<String, Object> b = userBadge(u, c.str("page_id"));
            if (b == null) {
                String id = String.valueOf(++seq);
                b = Call.obj("id", id, "badge_id", id, "page_id", c.str("page_id"), "name", p.get("name"), "image_url", p.get("pic"),
                        "background_url", server.getImagesUrl() + "/badge/bg.png", "_owner", u.get("uid"));
                server.list("badges").add(b);
            }
            return Call.pub(b);
        }
        for (Map<String, Object> b : server.list("badges")) {
            if (u.get("uid").equals(b.get("_owner")) && (c.seg(2).equals(b.get("badge_id")) || c.seg(2).equals(b.get("id")))) {
                if (c.segs.size() == 3) return Call.pub(b);
                server.list("badges").remove(b);
                return Call.obj();
            }
        }
        throw new Call.ApiError(610, "Badge " + c.seg(2) + " not found");
    }

    /** store/search: shops within radius (miles) of latitude/longitude, nearest first; store/{id}/shop/{id}[/mark|/unmark]. */
    private Object store(Call c, Map<String, Object> u) throws Call.ApiError {
        if (c.is("store", "search")) {
            final double lat = OfferApi.num(c.str("latitude")), lon = OfferApi.num(c.str("longitude"));
            double radius = OfferApi.num(c.str("radius"));
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : server.list("shops")) {
                if (radius <= 0 || miles(lat, lon, s) <= radius) found.add(s);
            }
            Collections.sort(found, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Double.compare(miles(lat, lon, a), miles(lat, lon, b));
                }
            });
            int limit = c.str("limit").isEmpty() || "0".equals(c.str("limit")) ? found.size() : (int) OfferApi.num(c.str("limit"));
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> s : found.subList(0, Math.min(limit, found.size()))) out.add(Call.pub(s));
            return out;
        }
        Map<String, Object> shop = null;
        for (Map<String, Object> s : server.list("shops")) {
            // the app names the store by its page id, or (marking a shop) by the shop's own "id"
            boolean store = c.seg(2).equals(String.valueOf(s.get("store_id"))) || c.seg(2).equals(String.valueOf(s.get("id")));
            if (store && c.seg(4).equals(String.valueOf(s.get("shop_id")))) shop = s;
        }
        if (shop == null) throw new Call.ApiError(610, "Shop " + c.seg(4) + " not found");
        if (c.segs.size() == 5) return Call.pub(shop);
        if (c.seg(5).equals("mark")) u.put("favourite_store", Call.pub(shop));
        else if (c.seg(5).equals("unmark")) u.remove("favourite_store");
        else throw new Call.ApiError(404, "Unknown shop action " + c.seg(5));
        return Call.obj();
    }

    private static double miles(double lat, double lon, Map<String, Object> s) {
        double la = Math.toRadians(OfferApi.num(s.get("latitude"))), lb = Math.toRadians(lat);
        double dl = Math.toRadians(OfferApi.num(s.get("longitude")) - lon);
        double h = Math.pow(Math.sin((la - lb) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** activity/social: records the action, adds its points to the user's social_loyalty, and reports them. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> social(Call c, Map<String, Object> u) throws Call.ApiError {
        Map<String, Object> action = null;
        for (Map<String, Object> g : server.list("loyalty_actions")) {
            for (Map<String, Object> a : (List<Map<String, Object>>) g.get("actions")) {
                if (a.get("action_name").equals(c.str("action"))) action = a;
            }
        }
        if (action == null) throw new Call.ApiError(619, "Unknown action " + c.str("action"));
        long now = System.currentTimeMillis() / 1000;
        long points = (long) OfferApi.num(action.get("points"));
        server.list("loyalty_activities").add(Call.obj("action", action, "date", now, "points", points, "is_pending", false,
                "store_id", c.str("store_id"), "_owner", u.get("uid")));
        Map<String, Object> sl = (Map<String, Object>) u.get("social_loyalty");
        if (sl == null) u.put("social_loyalty", sl = Call.obj("created_time", now, "points", 0L));
        sl.put("updated_time", now);
        sl.put("points", (long) OfferApi.num(sl.get("points")) + points);
        Map<String, Object> result = Call.obj("message", "You earned " + points + " points: " + action.get("name"), "points", points);
        return Call.obj("response", result, "social_activity", result);
    }
}
