/*
 * Tests the badge wallet, the rewards tab and the loyalty card from a fresh login, tapping rows
 * and buttons by their text through JobSteps. The badge test deletes the seed badge to reach the
 * empty wallet, then adds another through brand search. It delivers each finished screen's result
 * back down the stack by hand with handBack.
 */
package com.elririo.ui.activity;

import static com.elririo.ui.activity.JobSteps.handBack;
import static com.elririo.ui.activity.JobSteps.logIn;
import static com.elririo.ui.activity.JobSteps.tap;
import static com.elririo.ui.activity.JobSteps.target;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The badges', the rewards' and the loyalty card's jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void badgeIsViewedDeletedAndCollected() {
        Activity badges = AppDriver.openTab(logIn(), "13");
        assertTrue(AppDriver.waitForText(badges, "Corner Cafe"));
        tap(badges, "Corner Cafe");
        Activity badge = AppDriver.follow(badges);
        assertTrue(badge instanceof BadgeInfoActivity);
        assertTrue(AppDriver.waitForText(badge, "Corner Cafe"));

        // The long press goes to the badge's row on the wallet screen, not on the opened details,
        // and the positive button confirms the delete.
        target(badges.getWindow().getDecorView(), "Corner Cafe").performLongClick();
        ((AlertDialog) AppDriver.waitForDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the screen's description, since the row only disappears after the server round
        // trip.
        assertTrue(AppDriver.waitFor(() -> !AppDriver.describe(badges).contains("Corner Cafe"), 10000));

        // an empty wallet of badges offers to add one: search the brands, open one, request its badge
        tap(badges, "Add badge");
        Activity search = AppDriver.follow(badges);
        assertTrue(AppDriver.waitForText(search, "Green Grocer"));
        tap(search, "Green Grocer");
        Activity brand = AppDriver.follow(search);
        assertTrue(AppDriver.waitForText(brand, "Request badge"));
        // the logo is rounded at its own size, not shrunk to the corner's radius
        LoaderImageView logo = (LoaderImageView) brand.findViewById(ViewIds.brand_detail_icon);
        // A width of 64 shows the logo was rounded at its own size rather than shrunk.
        assertTrue(AppDriver.waitFor(() -> logo.getImage() != null && logo.getImage().getWidth() == 64, 10000));
        tap(brand, "Request badge");
        // Requesting the badge finishes the brand screen after it has started the badge details,
        // which follow picks up next.
        assertTrue(AppDriver.waitFor(() -> brand.isFinishing(), 10000));
        assertTrue(AppDriver.follow(brand) instanceof BadgeInfoActivity);
        // Results go back from the top down, brand to search and then search to the wallet, so
        // that the wallet lists the new badge.
        handBack(brand, search);
        handBack(search, badges);
        assertTrue(AppDriver.waitForText(badges, "Green Grocer"));
    }

    @Test
    public void rewardsShowOnceLoyaltyCardIsCreated() {
        Activity rewards = AppDriver.openTab(logIn(), "16");
        // The bracketed form is what the screen description shows for the button, while tap takes
        // the plain label.
        assertTrue(AppDriver.waitForText(rewards, "[Create loyalty card]"));
        tap(rewards, "Create loyalty card");
        // the point history and the ways to earn more, from the server
        assertTrue(AppDriver.waitForText(rewards, "Buy in the shop"));
        assertTrue(AppDriver.waitForText(rewards, "Share via email"));
    }

    @Test
    public void createdLoyaltyCardIsShown() {
        Activity card = AppDriver.openTab(logIn(), "9");
        assertTrue(AppDriver.waitForText(card, "[Create loyalty card]"));
        tap(card, "Create loyalty card");
        assertTrue(AppDriver.waitForText(card, "My loyalty card"));
        // The card number comes from the server's seed.
        assertTrue(AppDriver.describe(card).contains("7000001001"));
    }
}
