package com.elririo.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: app info, sessions, accounts, the user's profile, settings and devices (appinfo/{aaid},
 * user/me/start2, session/check, user/me, user/me/end, user/me/friends, account/*, badge|ticket/{id}/code, user/me/device, membership,
 * the user's Facebook token: user/me/fb_token, account/link, activity/collect, ...).
 */
final class AccountApi implements StubServer.Area {
    private final StubServer server;
    private int seq;

    AccountApi(StubServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> handle(Call c) throws Call.ApiError {
        if (c.is("appinfo", "*") || c.is("appinfo")) return appInfo(c);
        if (c.is("user", "me", "start2")) return start(c);
        if (c.is("account", "create2")) return create(c);
        if (c.is("user", "me", "end")) {
            String uid = server.sessions.remove(c.str("token"));
            Map<String, Object> u = uid == null ? null : server.user(uid);
            if (u != null) devices(u).remove(c.str("device_token"));
            return ok(Call.obj());
        }
        if (c.is("account", "password", "reset")) {
            server.sessionUser(c);
            Map<String, Object> u = server.user(c.str("uid"));
            if (u == null) throw new Call.ApiError(836, "No account with this email address");
            u.put("_reset_requested", System.currentTimeMillis() / 1000);
            return ok(Call.obj());
        }
        if (c.is("user", "me", "friends")) return friends(server.sessionUser(c));
        if (c.is("session", "check") || c.is("user", "me")) {
            Map<String, Object> u = server.sessionUser(c);
            return ok(userJson(u, null, c.str(c.is("user", "me") ? "client_ver" : "ver")));
        }
        if (!c.is("account", "confirm", "resend") && !c.is("badge", "*", "code") && !c.is("ticket", "*", "code") && !c.is("account", "setting")
                && !c.is("account", "profile") && !c.is("account", "profile", "picture") && !c.is("user", "me", "device")
                && !c.is("user", "me", "acknowledge") && !c.is("user", "me", "feedback") && !c.is("membership", "create")
                && !c.is("membership", "*", "associate") && !c.is("user", "me", "fb_token") && !c.is("account", "link")
                && !c.is("activity", "collect")) {
            return null;
        }
        Map<String, Object> u = server.sessionUser(c);
        if (c.is("account", "confirm", "resend")) {
            if (Boolean.TRUE.equals(u.get("is_verified"))) throw new Call.ApiError(835, "The account is already confirmed");
            u.put("_confirmations_sent", 1 + num(u.get("_confirmations_sent")));
            return ok(Call.obj());
        }
        if (c.is("badge", "*", "code") || c.is("ticket", "*", "code")) return pincode(c, u);
        if (c.is("account", "setting")) {
            if (c.params.containsKey("geofence_opt_in")) u.put("geofence_opt_in", "true".equals(c.str("geofence_opt_in")));
            return ok(Call.obj());
        }
        if (c.is("account", "profile")) {
            for (Map.Entry<String, Object> e : c.params.entrySet()) {
                String k = e.getKey();
                if (Arrays.asList("token", "uid", "account_type", "uvs_id", "long", "lat", "device_id", "mode").contains(k) || k.startsWith("_")) continue;
                if (k.equals("birthday")) u.put(k, (long) num(e.getValue()));
                else if (k.equals("geofence_opt_in")) u.put(k, "1".equals(c.str(k)) || "true".equals(c.str(k)));
                else u.put(k, c.str(k));
            }
            return ok(userJson(u, null, ""));
        }
        if (c.is("account", "profile", "picture")) {
            byte[] photo = c.files.get("fileData");
            if (photo == null || photo.length == 0) throw new Call.ApiError(619, "No picture was sent");
            String path = "user/" + u.get("uvs_id") + "-" + (++seq) + ".jpg";
            server.images.put(path, photo);
            u.put("photo", server.getImagesUrl() + "/" + path);
            return ok(Call.obj("basic_photo", u.get("photo")));
        }
        if (c.is("user", "me", "device")) {
            if (!c.str("remove_device_token").isEmpty()) devices(u).remove(c.str("remove_device_token"));
            if ("add".equals(c.str("action"))) {
                if (c.str("device_token").isEmpty()) throw new Call.ApiError(619, "device_token is required");
                if (!devices(u).contains(c.str("device_token"))) devices(u).add(c.str("device_token"));
            } else {
                devices(u).remove(c.str("device_token"));
            }
            return ok(Call.obj());
        }
        if (c.is("user", "me", "fb_token") || c.is("account", "link")) {
            if (c.str("fb_token").isEmpty()) throw new Call.ApiError(619, "fb_token is required");
            // 222: this account is linked to this Facebook token already
            if (c.is("account", "link") && Boolean.TRUE.equals(u.get("linked")) && c.str("fb_token").equals(u.get("_fb_token"))) {
                throw new Call.ApiError(222, "The account is already linked");
            }
            u.put("_fb_token", c.str("fb_token"));
            if (c.is("account", "link")) u.put("linked", true);
            return ok(Call.obj());
        }
        if (c.is("user", "me", "acknowledge")) {
            u.put("latest_policy", true);
            return ok(Call.obj("latest_policy", true));
        }
        if (c.seg(1).equals("membership")) {
            // create: the card whose number the form gives (else a new card number); associate: the card the user holds already
            String id = c.is("membership", "create") ? String.valueOf(7000000000L + (long) num(u.get("uvs_id"))) : c.seg(2);
            Map<String, Object> card = c.str("card_number").isEmpty() ? null : loyaltyCard(c, u);
            return ok(membership(u, card == null ? id : card.get("card_number"), card == null ? 0 : card.get("point")));
        }
        if (c.is("activity", "collect")) {
            // the app's tracked actions: kept with the user who sent them
            if (!(c.params.get("activities") instanceof List)) throw new Call.ApiError(619, "activities are required");
            List<?> activities = (List<?>) c.params.get("activities");
            for (Object a : activities) server.list("activities").add(Call.obj("uid", u.get("uid"), "activity", a));
            return ok(Call.obj("count", activities.size()));
        }
        if (c.is("user", "me", "feedback")) {
            if (c.str("message").isEmpty()) throw new Call.ApiError(619, "message is required");
            server.list("feedback").add(Call.obj("uid", u.get("uid"), "feedback_type_id", c.str("feedback_type_id"), "message", c.str("message")));
            return ok(Call.obj());
        }
        return null;
    }

    static Map<String, Object> ok(Object response) {
        return Call.obj("response", response);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> config() {
        return (Map<String, Object>) server.data.get("app");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> appInfo(Call c) throws Call.ApiError {
        Map<String, Object> app = config();
        if (!app.get("aaid").equals(c.seg(2))) throw new Call.ApiError(404, "Unknown application " + c.seg(2));
        Map<String, Object> alert = new LinkedHashMap<String, Object>((Map<String, Object>) app.get("alert"));
        alert.put("shop_server", server.getServerUrl());
        alert.put("image_server", server.getImagesUrl());
        alert.put("client_support", clientSupport(c.str("client_ver")));
        return ok(Call.obj("facebook", app.get("facebook"), "alert", alert));
    }

    /** 0 = supported, 1 = older than latest_version (outdated), 2 = older than min_version or not a version (incompatible). */
    private int clientSupport(String ver) {
        if (!ver.matches("\\d+(\\.\\d+)*")) return 2;
        if (compare(ver, (String) config().get("min_version")) < 0) return 2;
        return compare(ver, (String) config().get("latest_version")) < 0 ? 1 : 0;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long d = (k < x.length ? Long.parseLong(x[k]) : 0) - (k < y.length ? Long.parseLong(y[k]) : 0);
            if (d != 0) return d < 0 ? -1 : 1;
        }
        return 0;
    }

    /** login_type 0: uid + pwd; login_type 1: a Facebook token (facebook account) or none (anonymous guest). */
    private Map<String, Object> start(Call c) throws Call.ApiError {
        Map<String, Object> u;
        if ("0".equals(c.str("login_type"))) {
            if (!c.str("uid").contains("@")) throw new Call.ApiError(832, "Invalid login format");
            u = server.user(c.str("uid"));
            if (u == null) throw new Call.ApiError(836, "Unidentified email address");
            if (!c.str("pwd").equals(u.get("_pwd"))) throw new Call.ApiError(837, "Invalid account or password");
        } else if (!c.str("token").isEmpty()) {
            // the account linked to this Facebook token, else the Facebook account made for it
            String fbUid = "fb-" + Integer.toHexString(c.str("token").hashCode());
            u = server.user(fbUid);
            for (Map<String, Object> linked : server.list("users")) {
                if (c.str("token").equals(linked.get("_fb_token"))) u = linked;
            }
            if (u == null) {
                u = newUser(fbUid, "facebook");
                u.put("_fb_token", c.str("token"));
            }
        } else {
            u = newUser("guest-" + server.list("users").size(), "Anonymous");
            u.put("uvs_id", "");
        }
        return ok(userJson(u, server.newToken((String) u.get("uid")), c.str("ver")));
    }

    private Map<String, Object> create(Call c) throws Call.ApiError {
        String uid = c.str("uid");
        if (!uid.contains("@") || c.str("pwd").isEmpty()) throw new Call.ApiError(832, "Invalid login format");
        if (server.user(uid) != null) throw new Call.ApiError(835, "An account with this email address already exists");
        Map<String, Object> card = c.str("card_number").isEmpty() ? null : loyaltyCard(c, null);
        Map<String, Object> u = newUser(uid, "Alert");
        if (card != null) {
            card.put("_owner", uid);
            membership(u, card.get("card_number"), card.get("point"));
        }
        u.put("_pwd", c.str("pwd"));
        u.put("email", uid);
        u.put("is_verified", false);
        for (String k : new String[] {"first_name", "last_name", "gender", "phone_number"}) {
            if (!c.str(k).isEmpty()) u.put(k, c.str(k));
        }
        if (!c.str("birthday").isEmpty()) u.put("birthday", (long) num(c.params.get("birthday")));
        if (!c.str("favorite_store").isEmpty()) u.put("favourite_store", Call.pub(server.byId("shops", "id", c.str("favorite_store"), "Shop")));
        // the sign-up form's acceptance box accepts the current terms
        if ("1".equals(c.str("accept_terms"))) u.put("latest_policy", true);
        return ok(userJson(u, server.newToken(uid), c.str("ver")));
    }

    /** Gives the user a membership with this card number and points, created now; returns it. */
    private static Map<String, Object> membership(Map<String, Object> u, Object memberId, Object points) {
        Map<String, Object> membership = Call.obj("member_id", memberId, "create_time", System.currentTimeMillis() / 1000, "type", "member",
                "point", points, "data", new ArrayList<Object>());
        u.put("membership", membership);
        return membership;
    }

    /**
     * The seed loyalty card (loyalty_cards) that the card-holder fields name: its number, and its holder's zip code where
     * the form gives one; a card held by another account is refused. The user, when given, holds it from now on.
     */
    private Map<String, Object> loyaltyCard(Call c, Map<String, Object> u) throws Call.ApiError {
        for (Map<String, Object> card : server.list("loyalty_cards")) {
            if (!c.str("card_number").replaceAll("[ -]", "").equals(card.get("card_number"))) continue;
            if (c.params.containsKey("zip_code") && !c.str("zip_code").trim().equals(card.get("zip_code"))) {
                throw new Call.ApiError(619, "The zip code does not match this card");
            }
            if (card.get("_owner") != null && (u == null || !card.get("_owner").equals(u.get("uid")))) {
                throw new Call.ApiError(619, "This card is linked to another account");
            }
            if (u != null) card.put("_owner", u.get("uid"));
            return card;
        }
        throw new Call.ApiError(619, "Unknown loyalty card number");
    }

    private Map<String, Object> newUser(String uid, String type) {
        Map<String, Object> u = Call.obj("uid", uid, "account_type", type, "uvs_id", String.valueOf(2000 + server.list("users").size()),
                "first_name", "", "last_name", "", "geofence_opt_in", false, "latest_policy", false);
        server.list("users").add(u);
        return u;
    }

    /** The user's reply object (UserInfoImpl.readJson keys): its public fields, the token when given, alert.basic. */
    private Map<String, Object> userJson(Map<String, Object> u, String token, String ver) {
        Map<String, Object> r = Call.pub(u);
        if (token != null) r.put("token", token);
        if ("Alert".equals(u.get("account_type"))) {
            Map<String, Object> basic = Call.obj("email", u.get("email"), "customer_id", u.get("uvs_id"));
            if (u.get("phone_number") != null) basic.put("phone_number", u.get("phone_number"));
            r.put("alert", Call.obj("basic", basic));
        }
        r.put("client_support", clientSupport(ver));
        r.put("can_save_settings", !"Anonymous".equals(u.get("account_type")));
        return r;
    }

    /** The user's friends (seed "_friends", uids of other users): id is the uid that wallet transfers take. */
    private Map<String, Object> friends(Map<String, Object> u) {
        List<Object> r = new ArrayList<Object>();
        Object ids = u.get("_friends");
        for (Object uid : ids instanceof List ? (List<?>) ids : new ArrayList<Object>()) {
            Map<String, Object> f = server.user(String.valueOf(uid));
            if (f != null) r.add(Call.obj("id", f.get("uid"), "user_id", f.get("uvs_id"), "name", f.get("first_name") + " " + f.get("last_name")));
        }
        return ok(r);
    }

    /** A 4-digit code for one of the user's badges or wallet tickets, the same on each call. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> pincode(Call c, Map<String, Object> u) throws Call.ApiError {
        boolean badge = c.seg(1).equals("badge");
        String id = c.seg(2);
        Map<String, Object> found = null;
        for (Map<String, Object> o : server.list(badge ? "badges" : "wallet")) {
            if (id.equals(String.valueOf(o.get(badge ? "id" : "ticket_id"))) && u.get("uid").equals(o.get("_owner"))) found = o;
        }
        if (found == null) throw new Call.ApiError(610, (badge ? "Badge " : "Ticket ") + id + " not found");
        // a ticket whose every use is redeemed gets no pin
        if (!badge && num(found.get("total_qty")) > 0 && num(found.get("redeemed_qty")) >= num(found.get("total_qty"))) {
            throw new Call.ApiError(619, "Ticket " + id + " has been used");
        }
        Map<String, Object> codes = (Map<String, Object>) u.get("_codes");
        if (codes == null) u.put("_codes", codes = new LinkedHashMap<String, Object>());
        String key = c.seg(1) + "/" + id;
        // a ticket's own pin (its redeem_opt "code"), else a new one
        for (Object opt : found.get("redeem_opt") instanceof List ? (List<?>) found.get("redeem_opt") : new ArrayList<Object>()) {
            Object pin = ((Map<String, Object>) opt).get("code");
            if (pin != null && !codes.containsKey(key)) codes.put(key, String.format("%04d", (long) num(pin)));
        }
        if (!codes.containsKey(key)) codes.put(key, String.format("%04d", (int) (Math.random() * 10000)));
        return ok(Call.obj("code", codes.get(key)));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> devices(Map<String, Object> u) {
        if (u.get("_devices") == null) u.put("_devices", new ArrayList<Object>());
        return (List<Object>) u.get("_devices");
    }

    private static double num(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
