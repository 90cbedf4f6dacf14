package com.elririo.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * One request to the stub server: its path segments (after "/api", empty segments from "//" dropped), its parameters
 * (query, then form, JSON or multipart body) and the uploaded files; plus the reply envelope of the app's wire format.
 */
final class Call {
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** An error reply: {"error":{"type":"none","code":…,"message":…,"inner_error":{"message":…}}}, the app's error form. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String method;
    final List<String> segs = new ArrayList<String>();
    final Map<String, Object> params = new LinkedHashMap<String, Object>();
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    Call(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        for (String s : ex.getRequestURI().getRawPath().split("/")) {
            if (!s.isEmpty()) segs.add(URLDecoder.decode(s, "UTF-8"));
        }
        readParams(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            readParams(new String(body, UTF8));
        }
    }

    @SuppressWarnings("unchecked")
    private void readParams(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        if (raw.trim().startsWith("{")) {
            params.putAll((Map<String, Object>) Json.parse(raw.trim()));
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
    }

    /** Splits a multipart body at the boundary; plain parts become params, parts with a filename go to files. */
    private void readMultipart(byte[] body, String boundary) {
        String all = new String(body, Charset.forName("ISO-8859-1"));
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(Charset.forName("ISO-8859-1"));
            if (attr(head, "filename") != null) files.put(name, bytes);
            else params.put(name, new String(bytes, UTF8));
        }
    }

    private static String attr(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) at = head.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int st = at + key.length() + 3;
        return head.substring(st, head.indexOf('"', st));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Path segment i (after "api"), or "" when there are fewer. */
    String seg(int i) {
        return i < segs.size() ? segs.get(i) : "";
    }

    /** True when the path (after "api") is exactly the given segments; "*" matches any one segment. */
    boolean is(String... path) {
        if (path.length != segs.size() - 1) return false;
        for (int k = 0; k < path.length; k++) {
            if (!"*".equals(path[k]) && !path[k].equals(segs.get(k + 1))) return false;
        }
        return true;
    }

    /** A parameter as text; absent, empty or the literal "null" (a null put in the client's map) gives "". */
    String str(String key) {
        Object v = params.get(key);
        if (v == null || "null".equals(v)) return "";
        return v instanceof Double && ((Double) v) == Math.floor((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static Map<String, Object> error(int code, String message) {
        return obj("error", obj("type", "none", "code", code, "message", message, "inner_error", obj("message", message)));
    }

    /** A copy without the server's own fields (keys starting with "_"). */
    static Map<String, Object> pub(Map<String, Object> o) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) r.put(e.getKey(), e.getValue());
        }
        return r;
    }
}
