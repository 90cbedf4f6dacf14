/*
 * Linkify transform filter that drops the first character of each matched URL; the match must be
 * non-empty.
 */
package com.elririo.utils;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class UrlPrefixStripFilter implements Linkify.TransformFilter {

    @Override
    public final String transformUrl(Matcher match, String url) {
        String adjustedUrl = url.substring(1);
        return adjustedUrl;
    }
}
