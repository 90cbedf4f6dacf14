/*
 * Treats a page id as a brand when AppStateManager finds a page with that id; unknown ids are not
 * brands.
 */
package com.elririo.utils;

import com.elririo.utils.settings.AppStateManager;

/**
 * Page helpers. A brand page is one of the pages of the user's categories.
 */
public class PageUtils {

    public static boolean isBrand(String pageId) {
        return AppStateManager.getInstance().findPageById(pageId) != null;
    }
}
