/*
 * Drives the Orders tab in Robolectric against StubServerRule's server. Each test logs in, opens
 * the tab, taps rows with ShopJobsTest.tap and takes each newly started screen from
 * AppDriver.follow, checking its type and the text it loads. The orders screen stays the base for
 * every later tap, so a pending order and a receipt are both reached from the same list.
 */
package com.elririo.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Orders tab's jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static Activity openOrders() {
        // Every call logs in afresh, and the tab is picked by its tag rather than its label.
        return AppDriver.openTab(JobSteps.logIn(), "17");
    }

    @Test
    public void pendingOrderAndReceiptShowTheirDetails() {
        Activity orders = openOrders();
        ShopJobsTest.tap(orders, "Processing");
        Activity order = AppDriver.follow(orders);
        assertTrue(order instanceof PlacedOrderDetailsActivity);
        assertTrue(AppDriver.waitForText(order, "House blend 250g"));
        assertTrue(AppDriver.describe(order).contains("$14.17"));
        // The amount is read only after the item name has loaded, and no loading text may remain
        // beside it.
        assertFalse(AppDriver.describe(order).contains("Loading"));

        ShopJobsTest.tap(orders, "Complete");
        ShopJobsTest.tap(orders, "Corner Cafe Main Street");
        Activity receipt = AppDriver.follow(orders);
        assertTrue(receipt instanceof ReceiptDetailsActivity);
        assertTrue(AppDriver.waitForText(receipt, "Muffin"));
        assertTrue(AppDriver.describe(receipt).contains("$5.00"));
    }

    @Test
    public void orderItemsAndOriginalReceiptsOpenFromTheirDetails() {
        Activity orders = openOrders();
        ShopJobsTest.tap(orders, "Processing");
        Activity order = AppDriver.follow(orders);
        assertTrue(AppDriver.waitForText(order, "House blend 250g"));
        ShopJobsTest.tap(order, "House blend 250g");
        Activity items = AppDriver.follow(order);
        // The items screen lists the same product that the order's row showed.
        assertTrue(items instanceof PlacedOrderItemsActivity);
        assertTrue(AppDriver.waitForText(items, "House blend 250g"));

        ShopJobsTest.tap(orders, "Complete");
        // This receipt shows a negative amount, and its Return receipt link leads to the original
        // receipts, where the Main Street receipt carries the same $5.00 the first test checks.
        ShopJobsTest.tap(orders, "Corner Cafe Station");
        Activity receipt = AppDriver.follow(orders);
        assertTrue(AppDriver.waitForText(receipt, "-$2.50"));
        ShopJobsTest.tap(receipt, "Return receipt");
        Activity originals = AppDriver.follow(receipt);
        assertTrue(originals instanceof OriginalReceiptsActivity);
        assertTrue(AppDriver.waitForText(originals, "Corner Cafe Main Street"));
        ShopJobsTest.tap(originals, "Corner Cafe Main Street");
        Activity original = AppDriver.follow(originals);
        assertTrue(AppDriver.waitForText(original, "$5.00"));
    }
}
