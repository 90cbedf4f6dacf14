package com.elririo.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: the signed-in user's inbox (user/me/messages, message/{id}[/{action}]), geofences (user/geofences,
 * geofence/{id}/enter|exit, which post the fence's message to the inbox), wallet (wallet,
 * walletitem/{id}[/archive|/unarchive]), news (page/news, category/news, news/{id}/like|comment|share), events
 * (page/events, category/events, event/{id}), photo albums (page/{ids}/albums, album/{id}/photos) and videos (page/videos,
 * video/{id}), read from and kept in the seed data.
 */
final class ContentApi implements StubServer.Area {
    private final StubServer server;

    ContentApi(StubServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> handle(Call c) throws Call.ApiError {
        boolean known = c.is("user", "me", "messages") || c.is("message", "*") || c.is("message", "*", "*") || c.is("wallet")
                || c.is("walletitem", "*") || c.is("walletitem", "*", "*") || c.is("*", "news") || c.is("*", "events")
                || c.is("event", "*") || c.is("news", "*", "*") || c.is("page", "*", "albums") || c.is("album", "*", "photos")
                || c.is("page", "videos") || c.is("video", "*") || c.is("user", "geofences") || c.is("geofence", "*", "enter")
                || c.is("geofence", "*", "exit");
        if (!known) return null;
        Map<String, Object> u = server.sessionUser(c);
        Object uid = u.get("uid");
        List<Object> out = new ArrayList<Object>();
        if (c.is("news", "*", "*")) return interact(c, uid);
        if (c.is("page", "*", "albums") || c.is("page", "videos")) {
            boolean albums = c.is("page", "*", "albums");
            for (Map<String, Object> o : server.list(albums ? "albums" : "videos")) {
                if (matches(albums ? c.seg(2) : c.str("ids"), o.get("page_id"))) out.add(albums ? albumJson(o) : Call.pub(o));
            }
            return AccountApi.ok(out);
        }
        if (c.is("album", "*", "photos")) return AccountApi.ok(server.byId("albums", "id", c.seg(2), "Album").get("_photos"));
        if (c.is("video", "*")) return AccountApi.ok(Call.obj("src", server.byId("videos", "id", c.seg(2), "Video").get("url")));
        if (c.is("user", "me", "messages")) {
            boolean recycled = "recycle".equals(c.str("scope"));
            for (Map<String, Object> m : server.list("messages")) {
                if (uid.equals(m.get("_owner")) && recycled == Boolean.TRUE.equals(m.get("_deleted"))) out.add(Call.pub(m));
            }
            return AccountApi.ok(out);
        }
        if (c.is("user", "geofences")) {
            for (Map<String, Object> f : server.list("geofences")) out.add(Call.pub(f));
            return AccountApi.ok(out);
        }
        if (c.seg(1).equals("geofence")) return fenceEvent(c, u);
        if (c.seg(1).equals("message")) {
            Map<String, Object> m = find("messages", uid, c.seg(2), "id");
            if (c.segs.size() == 3) {
                m.put("is_read", true);
                return AccountApi.ok(Call.pub(m));
            }
            String action = c.seg(3);
            if (action.equals("delete")) m.put("_deleted", true);
            else if (action.equals("restore") || action.equals("undelete")) m.put("_deleted", false);
            else if (action.equals("read") || action.equals("unread")) m.put("is_read", action.equals("read"));
            else throw new Call.ApiError(619, "Unknown message action " + action);
            return AccountApi.ok(Call.obj());
        }
        if (c.is("wallet")) {
            boolean archived = "true".equals(c.str("archived"));
            List<String> types = Arrays.asList(c.str("types").toLowerCase().split(","));
            for (Map<String, Object> w : server.list("wallet")) {
                // a gift joins the recipient's wallet once accepted
                if (uid.equals(w.get("_owner")) && archived == Boolean.TRUE.equals(w.get("_archived")) && !(Boolean.TRUE.equals(w.get("is_gift")) && Boolean.TRUE.equals(w.get("is_pending")))
                        && (c.str("types").isEmpty() || types.contains(String.valueOf(w.get("type")).toLowerCase()))) {
                    out.add(Call.pub(w));
                }
            }
            return AccountApi.ok(out);
        }
        if (c.seg(1).equals("walletitem")) {
            Map<String, Object> w = find("wallet", uid, c.seg(2), "user_wallet_id", "ticket_id", "giftcard_id", "cashvoucher_id");
            if (c.segs.size() == 3) return AccountApi.ok(Call.pub(w));
            if (!c.seg(3).equals("archive") && !c.seg(3).equals("unarchive")) return null;
            w.put("_archived", c.seg(3).equals("archive"));
            return AccountApi.ok(Call.obj());
        }
        if (c.is("*", "news")) {
            for (Map<String, Object> p : sorted("posts", "created_time")) {
                if (matches(c.str("ids"), p.get("source_id"))) out.add(Call.pub(p));
            }
            List<Object> posts = out.subList(0, Math.min(out.size(), limit(c)));
            List<Object> top = new ArrayList<Object>();
            if ("1".equals(c.str("top_trending"))) {
                for (Map<String, Object> p : sorted("posts", "likes")) {
                    if (matches(c.str("ids"), p.get("source_id")) && top.size() < 3) top.add(Call.pub(p));
                }
            }
            return AccountApi.ok(Call.obj("posts", new ArrayList<Object>(posts), "top", top));
        }
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> e : sorted("events", "start_time")) {
            boolean superEvent = Boolean.TRUE.equals(e.get("is_super_event"));
            if (c.is("event", "*")) {
                if (c.seg(2).equals(e.get("eid"))) return AccountApi.ok(Collections.singletonList(Call.pub(e)));
            } else if (matches(c.str("ids"), e.get("creator")) && !(e.get("end_time") instanceof Number && ((Number) e.get("end_time")).longValue() < now)
                    && (!superEvent || "1".equals(c.str("include_super_event")))) {
                out.add(Call.pub(e));
            }
        }
        if (c.is("event", "*")) throw new Call.ApiError(610, "Event " + c.seg(2) + " not found");
        return AccountApi.ok(new ArrayList<Object>(out.subList(0, Math.min(out.size(), limit(c)))));
    }

    /** news/{id}/like (once a user), comment (a message is required) or share: the post with its new counts. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> interact(Call c, Object uid) throws Call.ApiError {
        Map<String, Object> post = server.byId("posts", "post_id", c.seg(2), "Post");
        String action = c.seg(3);
        if (!action.equals("like") && !action.equals("comment") && !action.equals("share")) return null;
        if (action.equals("comment") && c.str("message").trim().isEmpty()) throw new Call.ApiError(619, "message is required");
        String key = action.equals("like") ? "_likers" : action.equals("comment") ? "_comments" : "_shares";
        if (post.get(key) == null) post.put(key, new ArrayList<Object>());
        List<Object> done = (List<Object>) post.get(key);
        if (action.equals("like") && done.contains(uid)) return AccountApi.ok(Call.obj("news", Call.pub(post)));
        done.add(action.equals("like") ? uid : Call.obj("uid", uid, "message", c.str("message")));
        if (!action.equals("share")) {
            Map<String, Object> count = (Map<String, Object>) post.get(action.equals("like") ? "likes" : "comments");
            count.put("count", (long) OfferApi.num(count.get("count")) + 1);
        }
        return AccountApi.ok(Call.obj("news", Call.pub(post)));
    }

    /** An album with the count of its photos. */
    private static Map<String, Object> albumJson(Map<String, Object> a) {
        Map<String, Object> r = Call.pub(a);
        r.put("photo_count", ((List<?>) a.get("_photos")).size());
        return r;
    }

    /**
     * The user entered or left a fence (its id in the path): the fence's message for that crossing ("_enter"/"_exit"),
     * if it has one, joins the user's inbox and is answered as its inbox_notification action.
     */
    private Map<String, Object> fenceEvent(Call c, Map<String, Object> u) throws Call.ApiError {
        Map<String, Object> fence = server.byId("geofences", "id", c.seg(2), "Geofence");
        List<Object> actions = new ArrayList<Object>();
        Object text = fence.get(c.seg(3).equals("enter") ? "_enter" : "_exit");
        if (text != null) {
            String id = String.valueOf(9000 + server.list("messages").size());
            long now = System.currentTimeMillis() / 1000;
            server.list("messages").add(Call.obj("id", id, "type", "content", "content", Call.obj("title", text, "description", text,
                    "page_id", fence.get("_page_id")), "source_name", fence.get("name"), "created", now, "sent", now, "is_read", false,
                    "_owner", u.get("uid")));
            actions.add(Call.obj("action_type", "inbox_notification", "message", text, "message_id", id));
        }
        return AccountApi.ok(actions);
    }

    /** The user's own entry of a list whose id field (any of keys) equals id; 610 when there is none. */
    private Map<String, Object> find(String list, Object uid, String id, String... keys) throws Call.ApiError {
        for (Map<String, Object> o : server.list(list)) {
            for (String k : keys) {
                if (uid.equals(o.get("_owner")) && id.equals(String.valueOf(o.get(k)))) return o;
            }
        }
        throw new Call.ApiError(610, "Item " + id + " not found");
    }

    /** True when ids is empty, names the page, or names a category whose page_ids hold the page. */
    @SuppressWarnings("unchecked")
    private boolean matches(String ids, Object pageId) {
        if (ids.isEmpty()) return true;
        for (String id : ids.split(",")) {
            if (id.equals(String.valueOf(pageId))) return true;
            for (Map<String, Object> cat : server.list("categories")) {
                if (id.equals(String.valueOf(cat.get("category_id")))
                        && ((List<Object>) cat.get("page_ids")).contains(String.valueOf(pageId))) return true;
            }
        }
        return false;
    }

    /** The list, newest or most liked first (key "likes" sorts by likes.count). */
    private List<Map<String, Object>> sorted(String list, final String key) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(server.list(list));
        Collections.sort(l, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(value(b), value(a));
            }

            @SuppressWarnings("unchecked")
            private long value(Map<String, Object> o) {
                Object v = key.equals("likes") && o.get("likes") != null ? ((Map<String, Object>) o.get("likes")).get("count") : o.get(key);
                return v instanceof Number ? ((Number) v).longValue() : 0;
            }
        });
        if (key.equals("start_time")) Collections.reverse(l);
        return l;
    }

    private static int limit(Call c) {
        return c.str("page_size").matches("\\d+") ? Integer.parseInt(c.str("page_size")) : 50;
    }
}
