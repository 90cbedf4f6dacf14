/*
 * Groups string helpers whose many synonym names each funnel into one working method, so changing
 * that method changes every synonym. Resource lookups go through AppStateManager's application
 * context. Lookups by name return null, or the name itself, when nothing matches, while lookups by
 * id need the context to exist. The query builder drops null entries and encodes in UTF-8, and the
 * form-body method returns the same text as bytes.
 */
package com.elririo.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import com.elririo.utils.settings.AppStateManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * String helpers: empty and equality tests, formatting, string resources by id or by name (through
 * the application context), and URL-encoded query strings and form bodies.
 * Several names are synonyms of one job; each delegates to the one that does the work.
 */
public class StringUtils {

    private static Context appContext() {
        AppStateManager app = AppStateManager.getInstance();
        // Null when AppStateManager has no instance yet; getTranslation checks for that, while
        // getString needs the context to exist.
        return app == null ? null : app.getApplicationContext();
    }

    // ---- empty tests

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyOrNull(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean notEmpty(CharSequence s) {
        return isNotEmpty(s);
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        // Trimming drops every character up to U+0020, so tabs and newlines count as blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean hasText(CharSequence s) {
        return isNotBlank(s);
    }

    /** Null becomes "", so that the value can be inserted with String.replace or appended. */
    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    public static String sanitize(String s) {
        return emptyIfNull(s);
    }

    /** A value inserted into a message: null becomes "", surrounding whitespace is dropped. */
    public static String normalize(String s) {
        // Example: null gives "" and " abc " gives "abc".
        return emptyIfNull(s).trim();
    }

    // ---- equality

    /** Null-safe equality: two nulls are equal. */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equals(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean isSameString(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean notEquals(String a, String b) {
        return !areEqual(a, b);
    }

    public static boolean isChanged(String a, String b) {
        return notEquals(a, b);
    }

    public static boolean isDifferent(String a, String b) {
        return notEquals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Also null-safe while ignoring case: "ABC" and "abc" are equal, but null and "" are not.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    // ---- formatting

    public static String format(String format, Object... args) {
        // Uses the default locale, so numbers follow the device's separators; arguments that do
        // not fit the format throw IllegalFormatException.
        return String.format(format, args);
    }

    public static String formatString(String format, Object... args) {
        return format(format, args);
    }

    /**
     * Joins the lines with "\n"; line i gets size sizes[i] (dip) and colour colors[i] where the
     * arrays reach that far.
     */
    public static CharSequence styleLines(String[] lines, int[] sizes, int[] colors) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if (i > 0)
                sb.append("\n");
            // Spans cover only the line's own text, not the newline before it; for example, lines
            // A and BC with sizes {20} give "A\nBC", with A at 20 dip and BC unstyled.
            int start = sb.length();
            sb.append(lines[i]);
            int end = sb.length();
            if (sizes != null && i < sizes.length)
                sb.setSpan(new AbsoluteSizeSpan(sizes[i], true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (colors != null && i < colors.length)
                sb.setSpan(new ForegroundColorSpan(colors[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** True for a non-empty web URL (an image address of a filter value, for example). */
    public static boolean isImageUrl(String url) {
        // Any web URL passes, because the pattern does not check for an image file type;
        // surrounding spaces are trimmed before matching.
        return isNotBlank(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    // ---- resources

    /** The string resource with this id, read through the application context. */
    public static String getString(int resId) {
        return appContext().getString(resId);
    }

    public static String getResourceString(int resId) {
        return getString(resId);
    }

    /** The string resource of this name, or null when there is none. */
    public static String getTranslation(String name) {
        Context context = appContext();
        if (context == null || isEmpty(name))
            return null;
        // getIdentifier returns 0 for an unknown name, which becomes null here.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static String getLocalizedString(String name) {
        return getTranslation(name);
    }

    public static String getStringByName(String name) {
        return getTranslation(name);
    }

    /** The string resource of this name, or the name itself when there is none. */
    public static String toDisplayText(String name) {
        String text = getTranslation(name);
        // Example: a name with no matching resource, such as "checkout" when none exists, comes
        // back unchanged.
        return text == null ? name : text;
    }

    public static String resolveName(String name) {
        return toDisplayText(name);
    }

    public static CharSequence localize(String name) {
        return toDisplayText(name);
    }

    // ---- HTTP bodies

    /** URL-encoded "k=v&k2=v2" (UTF-8); entries with a null value are left out. */
    public static String toQueryString(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives an empty string, just like a map whose entries are all skipped.
        if (params == null)
            return "";
        try {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Entries are skipped before the separator is added, so a dropped entry leaves no
                // stray "&"; for example, {q: "a b", n: null, p: 2} gives "q=a+b&p=2", in the
                // map's iteration order.
                if (e.getKey() == null || e.getValue() == null)
                    continue;
                if (sb.length() > 0)
                    sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // Java always supports UTF-8, so this is only rethrown unchecked to satisfy the
            // checked exception.
            throw new IllegalStateException(ex);
        }
        return sb.toString();
    }

    /** The query string of the map as the bytes of an application/x-www-form-urlencoded body. */
    public static byte[] toFormBytes(Map<String, ?> params) {
        try {
            // Same text as toQueryString; after URL encoding it is plain ASCII, so each character
            // becomes one byte.
            return toQueryString(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
