/*
 * Stateless static helpers in three groups. Decoding wraps BitmapFactory, with a sampled variant
 * that reads the bounds first. Transformations return new bitmaps, except scaleBitmap when no
 * scaling is needed. Address builders join the image server from AppStateManager with encoded ids,
 * and every cache key is the same string as the address it is built from.
 */
package com.elririo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.elririo.model.Message;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.utils.settings.AppStateManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Bitmap helpers (decoding with sampling, scaling, blur, rounded corners, borders, recycling) and
 * the image addresses of pages, users, events, offers and orders on the image server, with the
 * cache keys built from them.
 */
public class BitmapUtils {

    // ---- decoding

    /** The image in the bytes, or null when they are not an image. */
    public static Bitmap decodeBitmap(Context context, byte[] data) {
        // Decodes the whole array, starting from offset 0.
        return decodeByteArray(data, 0, data.length);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static Bitmap decodeSampled(byte[] data, int offset, int length, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    /** Decodes at the largest power-of-two reduction that still covers reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles while the next halving still meets both sizes. Example: 4000x3000 with 1000x700
        // requested stops at 4, giving 1000x750, since 8 would give only 500 wide.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight)
            sample *= 2;
        // With positive requested sizes, undecodable data leaves the bounds negative, the loop
        // never runs, and the second pass returns null.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeResource(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * Alias of decodeResource.
     */
    public static Bitmap loadBitmap(Resources resources, int resId) {
        return decodeResource(resources, resId);
    }

    // ---- transformations

    /** Scaled down proportionally to maxWidth; the same bitmap when it is not wider. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth) {
        // Returns the same instance here, so callers must not recycle both the input and the
        // result.
        if (bitmap.getWidth() <= maxWidth)
            return bitmap;
        // Keeps the aspect ratio, so 1200x800 at 600 gives a height of 400; the minimum of 1 keeps
        // very flat images valid.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (maxWidth / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }

    /** A box-blurred copy (horizontal then vertical pass of the given radius). */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        // Works on a copy of the pixels, so the source is left unchanged.
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Rows first: h lines of w pixels, stepping 1 within a row and w between rows.
        boxPass(pixels, temp, w, h, radius, 1, w);
        // Then columns, from temp back into pixels: w lines of h pixels, stepping w within a
        // column and 1 between columns.
        boxPass(temp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each line of `len` pixels (step `step`), for `lines` lines (line step `lineStep`). */
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so border pixels average fewer neighbours;
                // with radius 2, pixel 0 averages pixels 0 to 2. Radius 0 copies each pixel
                // unchanged.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha positive for opaque pixels.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel is averaged separately and repacked; every average stays within 0
                // to 255.
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /** A copy with corners rounded to the radius (pixels). */
    public static Bitmap roundCorners(Bitmap source, int radius) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Clamp tiling paints the source through the rounded rectangle; outside the corners the
        // new bitmap stays transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    /** A white border of about a thirtieth of the smaller side. */
    public static Bitmap addBorder(Bitmap source) {
        // The width is a thirtieth of the shorter side, at least 2: 300x240 gives 8 and 45x45
        // gives 2.
        return addBorder(source, Color.WHITE, Math.max(2, Math.min(source.getWidth(), source.getHeight()) / 30), 0);
    }

    /** A copy framed by a border of the colour and width, corners rounded to the radius. */
    public static Bitmap addBorder(Bitmap source, int color, int width, int radius) {
        // The result grows by the border on every side, so 100x80 with width 4 becomes 108x88.
        int w = source.getWidth() + 2 * width;
        int h = source.getHeight() + 2 * width;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setColor(color);
        // The outer radius adds the border width so the border keeps an even thickness around
        // rounded corners.
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius + width, radius + width, border);
        // Rounds the picture only when a radius is given, then insets it by the border width.
        canvas.drawBitmap(radius > 0 ? roundCorners(source, radius) : source, width, width, null);
        return result;
    }

    public static void recycle(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, so repeated calls do nothing.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    /**
     * recycleBitmap and releaseBitmap both just call recycle.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    public static void releaseBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    // ---- addresses and cache keys

    /** URL-encoded (UTF-8); null stays null. */
    public static String encode(String value) {
        if (value == null)
            return null;
        try {
            // Spaces become '+' and slashes %2F, so an id cannot add path segments.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this branch does not occur in practice.
            throw new IllegalStateException(e);
        }
    }

    private static String imageServer() {
        String server = AppStateManager.getInstance().getImageServer();
        // Drops one trailing slash so the paths appended below do not get a double slash.
        return server != null && server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    public static String getPageImageUrl(String pageId) {
        return imageServer() + "/pages/" + encode(pageId);
    }

    /** A user's picture in a size ("square", "normal", "large"). */
    public static String getPictureUrl(String userId, String size) {
        // Example: user 42 and size square give <server>/users/42/picture?type=square.
        return imageServer() + "/users/" + encode(userId) + "/picture?type=" + encode(size);
    }

    public static String getPortraitUrl(String userId) {
        return getPictureUrl(userId, "square");
    }

    public static String getProfileImage(String userId) {
        return getPictureUrl(userId, "normal");
    }

    public static String buildEventPictureUrl(String eventId) {
        return imageServer() + "/events/" + encode(eventId);
    }

    public static String getOfferImageUrl(Offer offer) {
        return offer != null ? offer.getImageUrl() : null;
    }

    public static String getOrderImageUrl(Order order) {
        return order != null ? order.getImageUrl() : null;
    }

    public static String getOrderImage(Order order) {
        return getOrderImageUrl(order);
    }

    /** The picture of a message: its offer's, else its order's; null when it has neither. */
    public static String getImageUrl(Message message) {
        // The offer wins when both are set; the message itself must be non-null.
        if (message.getOffer() != null)
            return getOfferImageUrl(message.getOffer());
        return getOrderImageUrl(message.getOrder());
    }

    /** The address asking the image server for the given width. */
    public static String scaleImageUrl(String url, int width) {
        // Example: a/b?x=1 with width 300 becomes a/b?x=1&width=300.
        return appendParameters(url, java.util.Arrays.asList("width"), java.util.Arrays.asList(String.valueOf(width)));
    }

    /** The address with the names and values added as query parameters. */
    public static String appendParameters(String url, List<String> names, List<String> values) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        // The first added pair uses '?' only when the address has none yet; later pairs always use
        // '&'.
        boolean query = sb.indexOf("?") >= 0;
        // Pairs run to the end of the shorter list, so surplus names or values are dropped.
        for (int i = 0; i < names.size() && i < values.size(); i++) {
            sb.append(query ? '&' : '?').append(encode(names.get(i))).append('=').append(encode(values.get(i)));
            query = true;
        }
        return sb.toString();
    }

    public static String addParameters(String url, List<String> names, List<String> values) {
        return appendParameters(url, names, values);
    }

    public static String addUriParameters(String url, List<String> names, List<String> values) {
        return appendParameters(url, names, values);
    }

    /**
     * Same string as the address, so a key matches the URL fetched with those parameters;
     * addParameters and addUriParameters return it too.
     */
    public static String buildCacheKey(String url, List<String> names, List<String> values) {
        return appendParameters(url, names, values);
    }

    /** The cache key of a plain address: the address without surrounding blanks. */
    public static String toCacheKey(String url) {
        // Only surrounding whitespace is removed, and null stays null.
        return url == null ? null : url.trim();
    }
}
