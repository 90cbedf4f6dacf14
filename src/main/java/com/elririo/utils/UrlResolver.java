/*
 * Normalises a media address: protocol-relative gets http, one with a scheme passes through,
 * anything else is joined onto the image server from AppStateManager; resolveUrl just forwards to
 * resolve.
 */
package com.elririo.utils;

import com.elririo.utils.settings.AppStateManager;

/**
 * Turns a media address from the server into one a player can open: protocol-relative addresses
 * get http, addresses without a scheme are taken relative to the image server.
 */
public class UrlResolver {

    public static String resolve(String url) {
        if (StringUtils.isBlank(url))
            return url;
        String trimmed = url.trim();
        if (trimmed.startsWith("//"))
            return "http:" + trimmed;
        if (trimmed.contains("://"))
            return trimmed;
        String server = AppStateManager.getInstance().getImageServer();
        if (StringUtils.isEmpty(server))
            return trimmed;
        return server.endsWith("/") || trimmed.startsWith("/") ? server + trimmed : server + "/" + trimmed;
    }

    public static String resolveUrl(String url) {
        return resolve(url);
    }
}
