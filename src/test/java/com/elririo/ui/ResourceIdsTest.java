/*
 * Checks that the hand-kept id constants in StringIds, LayoutIds, DrawableResources and ViewIds
 * match the resource table Robolectric loads. It asks Resources for each id's entry and type name
 * and compares one view id with R.id.
 */
package com.elririo.ui;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource APK loads, and the fixed numbers of the id tables name the resources aapt made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {
    /**
     * A stale constant makes getResourceEntryName throw Resources.NotFoundException or return
     * another entry's name, and either way the test fails.
     */
    @Test
    public void pinnedIdsResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("app_name", res.getResourceEntryName(StringIds.app_name));
        assertEquals("string", res.getResourceTypeName(StringIds.app_name));
        assertEquals("login_front_screen", res.getResourceEntryName(LayoutIds.login_front_screen));
        assertEquals("refresh", res.getResourceEntryName(DrawableResources.refresh));
        assertEquals(R.id.news, ViewIds.news);
    }
}
