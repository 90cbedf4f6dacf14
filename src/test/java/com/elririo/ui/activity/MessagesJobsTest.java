/*
 * UI jobs in the inbox, wallet, menu and account tabs, run against canned server replies. Each
 * test logs in through JobSteps, opens a tab by its key with AppDriver, and waits for text before
 * tapping it, because the screens load their content asynchronously. AppDriver.follow picks up the
 * activity that a tap starts, and toasts are read from Robolectric's ShadowToast. The tests check
 * both the screens and the messages they show.
 */
package com.elririo.ui.activity;

import static com.elririo.ui.activity.JobSteps.logIn;
import static com.elririo.ui.activity.JobSteps.tap;
import static com.elririo.ui.activity.JobSteps.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The inbox's jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh stub
     * server. Changes such as a claim or a deletion don't carry over to later tests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void openingOfferMessageStartsItsClaim() {
        // The inbox is reached from the logged-in main screen, and the message is tapped by its
        // visible title.
        Activity inbox = AppDriver.openTab(logIn(), "0");
        assertTrue(AppDriver.waitForText(inbox, "Free muffin with any coffee"));
        tap(inbox, "Free muffin with any coffee");
        Activity claim = AppDriver.follow(inbox);
        assertTrue(claim instanceof ClaimCouponActivity);
        assertTrue(AppDriver.waitForText(claim, "Free muffin with any coffee"));
    }

    @Test
    public void offerMessageWithoutEndDateIsListed() {
        // This logs in as a second seeded user whose inbox holds an offer with no end date. The
        // test checks that such a message is still listed.
        Activity inbox = AppDriver.openTab(logIn("new@example.com", "new12345"), "0");
        assertTrue(AppDriver.waitForText(inbox, "Free refill, no end date"));
    }

    @Test
    public void claimedOfferJoinsTheWallet() {
        Activity main = logIn();
        Activity inbox = AppDriver.openTab(main, "0");
        // Waiting for the claim label means the list has finished loading before the message is
        // tapped.
        assertTrue(AppDriver.waitForText(inbox, "[Claim now]"));
        tap(inbox, "Free muffin with any coffee");
        Activity claim = AppDriver.follow(inbox);
        assertTrue(AppDriver.waitForText(claim, "[Cont]"));
        tap(claim, "Cont");
        // The claim screen finishing is the sign that the claim went through; the success toast is
        // checked only after that.
        assertTrue(AppDriver.waitFor(() -> claim.isFinishing(), 10000));
        assertEquals(claim.getString(StringIds.claim_coupon_succeed), ShadowToast.getTextOfLatestToast());
        // the seed's voucher and the new one, under the offer's name
        Activity wallet = AppDriver.openTab(main, "8");
        // This counts the views showing the offer's name instead of waiting for the text. The seed
        // voucher already shows that name, so a plain text wait would pass before the new voucher
        // appears.
        assertTrue(AppDriver.waitFor(() -> AppDriver.withText(wallet.getWindow().getDecorView(), "Free muffin with any coffee").size() == 2, 10000));
        tap(wallet, "Free muffin with any coffee");
        Activity details = AppDriver.follow(wallet);
        assertTrue(AppDriver.waitForText(details, "Free muffin with any coffee"));
        // The string MUFFIN1 must not appear anywhere in the details view tree.
        assertFalse(AppDriver.describe(details).contains("MUFFIN1"));
        // shared by e-mail: the mail holds its name and its link
        tap(details, "Share action");
        tap(AppDriver.waitForDialog().getWindow().getDecorView(), "Share via email");
        // The mail intent starts asynchronously. peekNextStartedActivity polls without taking the
        // intent, and getNextStartedActivity then takes it.
        assertTrue(AppDriver.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null, 10000));
        Intent mail = shadowOf(details).getNextStartedActivity();
        assertEquals("Free muffin with any coffee", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT));
        // The body is passed as the assertion message, so a failure shows the actual text.
        assertTrue(text, text.startsWith("Dana shares an offer with you: Free muffin with any coffee") && text.contains("/web/deepLink.jsp?mobileLink="));
    }

    @Test
    public void deletedMessageGoesToRecycleBin() {
        Activity main = logIn();
        Activity inbox = AppDriver.openTab(main, "0");
        assertTrue(AppDriver.waitForText(inbox, "Welcome"));
        // A long press on a message opens a confirmation dialog, and its positive button confirms
        // the delete.
        target(inbox.getWindow().getDecorView(), "Welcome").performLongClick();
        ((AlertDialog) AppDriver.waitForDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This lets the delete request finish before the test reads the toast and the list.
        AppDriver.settle(inbox);
        assertEquals("Delete message success", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.describe(inbox).contains("Welcome"));

        // The deleted message is expected to show up in the recycle bin, opened from the account
        // tab. The bin uses InboxActivity, and the offer message that wasn't deleted must not be
        // in it.
        Activity account = AppDriver.openTab(main, "12");
        assertTrue(AppDriver.waitForText(account, "Recycle Bin"));
        tap(account, "Recycle Bin");
        Activity bin = AppDriver.follow(account);
        assertTrue(bin instanceof InboxActivity);
        assertTrue(AppDriver.waitForText(bin, "Thanks for joining. Look around!"));
        assertFalse(AppDriver.describe(bin).contains("Free muffin with any coffee"));
    }

    @Test
    public void catalogItemShowsItsDetails() {
        Activity menu = AppDriver.openTab(logIn(), "5");
        assertTrue(AppDriver.waitForText(menu, "Corner Cafe"));
        // The first tap on the store name brings up its rows. Once "Offers" shows, a second tap on
        // the name starts the store's catalog activity.
        tap(menu, "Corner Cafe");
        assertTrue(AppDriver.waitForText(menu, "Offers"));
        tap(menu, "Corner Cafe");
        Activity category = AppDriver.follow(menu);
        assertTrue(AppDriver.waitForText(category, "Corner Cafe tote bag"));
        tap(category, "Corner Cafe tote bag");
        Activity details = AppDriver.follow(category);
        assertTrue(details instanceof ContentDetailsActivity);
        assertTrue(AppDriver.waitForText(details, "Canvas tote."));
        assertTrue(AppDriver.describe(details).contains("Corner Cafe tote bag"));
        // the details row expands the details
        assertFalse(AppDriver.describe(details).contains("Heavy cotton, 38 x 42 cm."));
        // The long description stays hidden until the details section is clicked.
        details.findViewById(ViewIds.detailsSection).performClick();
        assertTrue(AppDriver.waitForText(details, "Heavy cotton, 38 x 42 cm."));
    }

    @Test
    public void pagesOffersRowListsItsOffers() {
        Activity menu = AppDriver.openTab(logIn(), "5");
        assertTrue(AppDriver.waitForText(menu, "City Sound Hall"));
        tap(menu, "City Sound Hall");
        assertTrue(AppDriver.waitForText(menu, "Offers"));
        // The store's Offers row opens a StoreCategoryActivity that lists that store's offers.
        tap(menu, "Offers");
        Activity offers = AppDriver.follow(menu);
        assertTrue(offers instanceof StoreCategoryActivity);
        assertTrue(AppDriver.waitForText(offers, "Concert ticket"));
    }

    @Test
    public void giftIsAcceptedFromItsDetails() {
        Activity inbox = AppDriver.openTab(logIn(), "0");
        assertTrue(AppDriver.waitForText(inbox, "Sent by Nico New"));
        tap(inbox, "Sent by Nico New");
        Activity gift = AppDriver.follow(inbox);
        assertTrue(gift instanceof TicketGiftDetailsActivity);
        assertTrue(AppDriver.waitForText(gift, "Enjoy the tasting!"));
        // The first accept gets the success toast. Pressing accept again on the same gift gets the
        // accept_gift_610_error toast from the server's reply.
        gift.findViewById(ViewIds.accept_button).performClick();
        assertTrue(AppDriver.waitFor(() -> gift.getString(StringIds.accept_gift_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // a gift already accepted can't be accepted again
        gift.findViewById(ViewIds.accept_button).performClick();
        assertTrue(AppDriver.waitFor(() -> gift.getString(StringIds.accept_gift_610_error).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
