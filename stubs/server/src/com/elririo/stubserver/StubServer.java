package com.elririo.stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement for the app's backend, which can't be had (stubs/server; see README). A JDK HttpServer on 127.0.0.1
 * (port 18080 unless set) serving SERVER_URL = base + "/api", IMAGES_URL = base + "/img" and web pages under base + "/web". Its state lives in
 * memory and is loaded from the seed file /stubserver/seed.json (stubs/server/data; "~BASE~" there stands for the base
 * URL, "~NOW+n~" for the time n seconds from now); one area class answers each
 * group of endpoints. Started by main (the start command) or in-process by tests through startOnce() and resetShared().
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18080;

    /** One group of endpoints; returns the whole reply envelope, or null when the path is not its own. */
    interface Area {
        Map<String, Object> handle(Call c) throws Call.ApiError;
    }

    /** System property holding the in-process server's reset Runnable and billing flag, shared by every class loader. */
    private static final String SHARED = "stubserver.shared";

    private final HttpServer http;
    private final int port;
    private final Area[] areas;
    private final SecureRandom random = new SecureRandom();

    /** Seed data (users, pages, offers, events, posts, badges, shops, products, wallet, messages, app config). */
    Map<String, Object> data;
    /** Session token to uid. */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** Tokens whose session timed out: code 207 (a stale token the user renews by signing in again). */
    final java.util.Set<String> staleTokens = new java.util.HashSet<String>();
    /** Uploaded images by path under /img. */
    final Map<String, byte[]> images = new HashMap<String, byte[]>();
    /** The billing stand-in: unpaid unless a test's own call sets it. */
    private final AtomicBoolean billingPays = new AtomicBoolean();

    private StubServer(int port, boolean inProcess) throws IOException {
        this.port = port;
        this.areas = new Area[] {new AccountApi(this), new ContentApi(this), new OfferApi(this), new PageApi(this), new ShopApi(this)};
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        }));
        if (!inProcess) {
            http.start();
            return;
        }
        // The dispatcher thread takes its daemon flag from the thread that starts it: in-process it must not keep the JVM up.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                http.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, false);
    }

    /**
     * Starts the in-process server once per JVM (port from system property stubserver.port, else 18080). The handle is
     * kept in the system properties, so a test class loader (Robolectric's) that loads these classes again finds it.
     */
    public static synchronized void startOnce() throws IOException {
        if (System.getProperties().get(SHARED) == null) {
            final StubServer s = new StubServer(Integer.getInteger("stubserver.port", DEFAULT_PORT), true);
            Runnable reset = new Runnable() {
                @Override
                public void run() {
                    s.reset();
                }
            };
            Runnable expire = new Runnable() {
                @Override
                public void run() {
                    s.expireSessions();
                }
            };
            Runnable end = new Runnable() {
                @Override
                public void run() {
                    s.endSessions();
                }
            };
            Consumer<String> minVersion = new Consumer<String>() {
                @Override
                public void accept(String version) {
                    s.setMinVersion(version);
                }
            };
            java.util.concurrent.Callable<Object> activities = new java.util.concurrent.Callable<Object>() {
                @Override
                public Object call() {
                    synchronized (s) {
                        return new java.util.ArrayList<Object>(s.list("activities"));
                    }
                }
            };
            System.getProperties().put(SHARED, new Object[] {reset, s.billingPays, expire, end, minVersion, activities});
        }
    }

    /** Resets the in-process server to its seed data (see reset()). */
    public static void resetShared() {
        ((Runnable) ((Object[]) System.getProperties().get(SHARED))[0]).run();
    }

    /** For a test's own call only: makes the in-process billing stand-in accept (true) or refuse payments. */
    public static void setBillingPays(boolean pays) {
        ((AtomicBoolean) ((Object[]) System.getProperties().get(SHARED))[1]).set(pays);
    }

    /** For a test's own call only: every open session of the in-process server times out (code 207 from now on). */
    public static void expireSharedSessions() {
        ((Runnable) ((Object[]) System.getProperties().get(SHARED))[2]).run();
    }

    /** For a test's own call only: the in-process server ends every open session (code 300 from now on). */
    public static void endSharedSessions() {
        ((Runnable) ((Object[]) System.getProperties().get(SHARED))[3]).run();
    }

    /** For a test's own call only: the in-process server's app config asks for at least this client version. */
    @SuppressWarnings("unchecked")
    public static void setSharedMinVersion(String version) {
        ((Consumer<String>) ((Object[]) System.getProperties().get(SHARED))[4]).accept(version);
    }

    @SuppressWarnings("unchecked")
    synchronized void setMinVersion(String version) {
        ((Map<String, Object>) data.get("app")).put("min_version", version);
    }

    /** For a test's own call only: the tracked actions the in-process server has collected (uid and activity each). */
    @SuppressWarnings("unchecked")
    public static List<Object> sharedActivities() throws Exception {
        return (List<Object>) ((java.util.concurrent.Callable<Object>) ((Object[]) System.getProperties().get(SHARED))[5]).call();
    }

    synchronized void expireSessions() {
        staleTokens.addAll(sessions.keySet());
        sessions.clear();
    }

    synchronized void endSessions() {
        sessions.clear();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stub server on " + s.getServerUrl());
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the seed data and forgets sessions, uploads and the billing setting. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        try {
            String text = new String(Call.readAll(openSeed()), Call.UTF8);
            Matcher now = Pattern.compile("\"~NOW([+-]\\d+)~\"").matcher(text.replace("~BASE~", getBaseUrl()));
            StringBuffer seed = new StringBuffer();
            while (now.find()) now.appendReplacement(seed, String.valueOf(System.currentTimeMillis() / 1000 + Long.parseLong(now.group(1))));
            data = (Map<String, Object>) Json.parse(now.appendTail(seed).toString());
        } catch (IOException e) {
            throw new IllegalStateException("stub server seed not readable", e);
        }
        sessions.clear();
        staleTokens.clear();
        images.clear();
        billingPays.set(false);
    }

    private static InputStream openSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in != null) return in;
        File f = new File(System.getProperty("stubserver.seed", "stubs/server/data/stubserver/seed.json"));
        return new FileInputStream(f);
    }

    boolean isBillingPays() {
        return billingPays.get();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public String getServerUrl() {
        return getBaseUrl() + "/api";
    }

    public String getImagesUrl() {
        return getBaseUrl() + "/img";
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    String newToken(String uid) {
        String token = new java.math.BigInteger(128, random).toString(16);
        sessions.put(token, uid);
        return token;
    }

    /** The user a list's "uid" field names, or null. */
    Map<String, Object> user(String uid) {
        for (Map<String, Object> u : list("users")) {
            if (uid.equalsIgnoreCase(String.valueOf(u.get("uid")))) return u;
        }
        return null;
    }

    /** The entry of a list whose key field equals id; code 610 ("what id not found") when there is none. */
    Map<String, Object> byId(String list, String key, String id, String what) throws Call.ApiError {
        for (Map<String, Object> o : list(list)) {
            if (id.equals(String.valueOf(o.get(key)))) return o;
        }
        throw new Call.ApiError(610, what + " " + id + " not found");
    }

    /** The user of the call's token; code 300 for an unknown or ended session. */
    Map<String, Object> sessionUser(Call c) throws Call.ApiError {
        String uid = sessions.get(c.str("token"));
        Map<String, Object> u = uid == null ? null : user(uid);
        if (u == null && staleTokens.contains(c.str("token"))) throw new Call.ApiError(207, "Session timed out");
        if (u == null) throw new Call.ApiError(300, "Session expired");
        return u;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Call c = new Call(ex);
            if (Boolean.getBoolean("stubserver.trace")) System.out.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestURI());
            if ("img".equals(c.seg(0))) {
                out = image(c);
                type = c.seg(c.segs.size() - 1).endsWith(".pdf") ? "application/pdf" : out.length > 0 && out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else if ("web".equals(c.seg(0))) {
                out = web(c).getBytes(Call.UTF8);
                type = "text/html; charset=UTF-8";
            } else {
                Map<String, Object> reply = null;
                synchronized (this) {
                    try {
                        for (int k = 0; reply == null && k < areas.length && "api".equals(c.seg(0)); k++) {
                            reply = areas[k].handle(c);
                        }
                        if (reply == null) throw new Call.ApiError(404, "Unknown endpoint " + ex.getRequestURI().getPath());
                    } catch (Call.ApiError e) {
                        reply = Call.error(e.code, e.getMessage());
                    }
                }
                out = Json.write(reply).getBytes(Call.UTF8);
            }
        } catch (RuntimeException e) {
            out = Json.write(Call.error(500, String.valueOf(e))).getBytes(Call.UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * A web page (the seed's "web" map, by the path under /web; the product locator lists the shop products whose name
     * holds q or whose sku is upc; the web shop lists the shop products or shows one), or a page that says it is not found.
     */
    @SuppressWarnings("unchecked")
    private synchronized String web(Call c) {
        String path = c.segs.size() > 1 ? String.join("/", c.segs.subList(1, c.segs.size())) : "";
        if (path.equals("locate")) {
            StringBuilder found = new StringBuilder();
            for (Map<String, Object> p : list("shop_products")) {
                String name = String.valueOf(p.get("name"));
                if ((!c.str("q").isEmpty() && name.toLowerCase().contains(c.str("q").toLowerCase())) || c.str("upc").equals(p.get("sku"))) {
                    found.append("<li>").append(name).append(" (").append(p.get("sku")).append(")</li>");
                }
            }
            return "<html><head><title>Product locator</title></head><body><h1>Product locator</h1>"
                    + (found.length() > 0 ? "<ul>" + found + "</ul>" : "<p>No product found</p>") + "</body></html>";
        }
        if (path.equals("shop") || path.startsWith("shop/")) return shopPage(path.substring(4).replace("/", ""));
        Object page = ((Map<String, Object>) data.get("web")).get(path);
        return page != null ? String.valueOf(page) : "<html><body><h1>Not found</h1><p>No page /web/" + path + "</p></body></html>";
    }

    /** The web shop: its product list with links, or one product (id) with its description and price or stock. */
    private String shopPage(String id) {
        StringBuilder body = new StringBuilder();
        for (Map<String, Object> p : list("shop_products")) {
            String pid = Json.write(p.get("id")).replace("\"", ""), name = String.valueOf(p.get("name"));
            if (id.isEmpty()) {
                body.append("<li><a href=\"").append(getBaseUrl()).append("/web/shop/").append(pid).append("\">").append(name).append("</a></li>");
            } else if (id.equals(pid)) {
                return "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>" + p.get("description") + " "
                        + (Boolean.TRUE.equals(p.get("in_stock")) ? String.format(java.util.Locale.US, "$%.2f", ((Number) p.get("price")).doubleValue()) : "Out of stock.")
                        + "</p><p><a href=\"" + getBaseUrl() + "/web/shop\">Shop</a></p></body></html>";
            }
        }
        return id.isEmpty() ? "<html><head><title>Shop</title></head><body><h1>Shop</h1><ul>" + body + "</ul></body></html>"
                : "<html><body><h1>Not found</h1><p>No product " + id + "</p></body></html>";
    }

    /** An uploaded image, a file under /stubserver/img on the class path (a PDF too), or a solid square coloured from its name. */
    private byte[] image(Call c) throws IOException {
        String path = c.segs.size() > 1 ? String.join("/", c.segs.subList(1, c.segs.size())) : "";
        synchronized (this) {
            if (images.containsKey(path)) return images.get(path);
        }
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/img/" + path);
        if (in != null) return Call.readAll(in);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ImageIO.write(img, "png", os);
        return os.toByteArray();
    }
}
