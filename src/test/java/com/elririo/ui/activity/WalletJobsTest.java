/*
 * Drives the wallet (tab "8"), account (tab "12"), gift card (tab "15") and inbox (tab "0")
 * screens under Robolectric, with a fresh StubServerRule for each test. Each test logs in, opens a
 * tab, taps rows by their visible text and follows the activity that was started. It then asserts
 * on screen text, on the latest toast or on the intents the screens start. openMuffinVoucher
 * reaches the seed voucher whose code is MUFFIN1 and whose share link carries ticketid 901. The
 * gift test also logs in a second account to see the gift arrive and be accepted. The expected
 * texts and numbers must match the stub server's seed data.
 */
package com.elririo.ui.activity;

import static com.elririo.ui.activity.JobSteps.handBack;
import static com.elririo.ui.activity.JobSteps.logIn;
import static com.elririo.ui.activity.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;

/** The wallet's and the gift cards' jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * JUnit builds a fresh instance, and so a new StubServerRule, for each test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens the seed voucher from the main screen's Wallet tab: its details, once they show its code. */
    private static Activity openMuffinVoucher(Activity main) {
        Activity wallet = AppDriver.openTab(main, "8");
        assertTrue(AppDriver.waitForText(wallet, "Free muffin with any coffee"));
        tap(wallet, "Free muffin with any coffee");
        Activity details = AppDriver.follow(wallet);
        // Waiting for the code means callers get a details screen that has finished loading, ready
        // for share or flip taps.
        assertTrue(AppDriver.waitForText(details, "MUFFIN1"));
        return details;
    }

    @Test
    public void walletItemOpensItsDetails() {
        Activity details = openMuffinVoucher(logIn());
        assertTrue(details instanceof VoucherDetailsActivity);
        assertTrue(AppDriver.describe(details).contains("Free muffin with any coffee"));
    }

    @Test
    public void ticketIsRedeemedWithItsPin() {
        Activity details = openMuffinVoucher(logIn());
        // Lets pending work finish first, so the missing pin below means it is hidden, not just
        // not loaded yet.
        AppDriver.settle(details);
        assertFalse(AppDriver.describe(details).contains("4321"));
        // a tap on the ticket turns it to its pin face
        ((ViewFlipper) details.findViewById(ViewIds.flipper)).getCurrentView().performClick();
        assertTrue(AppDriver.waitForText(details, "4321"));
    }

    @Test
    public void usedTicketsPinRefreshIsRefusedWithItsMessage() {
        // the friend's ticket has been used
        Activity wallet = AppDriver.openTab(logIn("new@example.com", "new12345"), "8");
        assertTrue(AppDriver.waitForText(wallet, "Espresso class"));
        tap(wallet, "Espresso class");
        Activity details = AppDriver.follow(wallet);
        // Read from the app's own resources before waiting, so the toast is matched against the
        // localized text rather than a hard-coded copy.
        String refused = details.getString(StringIds.refresh_pincode_failed);
        // No tap is needed: opening the used ticket's details is enough to bring up the refusal
        // toast within the wait's limit of 10000.
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void voucherIsSharedBySmsWithItsLink() throws Exception {
        Activity details = openMuffinVoucher(logIn());
        tap(details, "Share action");
        // The share choices appear in a dialog, so the tap searches the dialog window's decor view
        // rather than the activity.
        tap(AppDriver.waitForDialog().getWindow().getDecorView(), "Share via sms");
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        assertTrue(AppDriver.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null, 10000));
        String sms = shadowOf(details).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(sms, sms.contains("/web/deepLink.jsp?mobileLink=" + URLEncoder.encode("alert://?type=inbox&ticketid=901", "UTF-8")));
    }

    @Test
    public void ticketIsGiftedToAFriend() throws Exception {
        Activity details = openMuffinVoucher(logIn());
        tap(details, "Share action");
        tap(AppDriver.waitForDialog().getWindow().getDecorView(), "Gift this");
        Activity friends = AppDriver.follow(details);
        assertTrue(AppDriver.waitForText(friends, "Nico New"));
        tap(friends, "Nico New");
        Activity confirm = AppDriver.follow(friends);
        ((EditText) confirm.findViewById(ViewIds.personal_message)).setText("Enjoy your muffin!");
        tap(confirm, "Send");
        // Sending closes the confirm screen, and only then is the next intent checked.
        assertTrue(AppDriver.waitFor(() -> confirm.isFinishing(), 10000));
        // the send-method screen answers the app's own action
        Intent next = shadowOf(confirm).getNextStartedActivity();
        // The intent names no class, so the package manager resolves it to check that
        // GiftSendMethodActivity is the screen that answers.
        assertEquals(GiftSendMethodActivity.class.getName(), confirm.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // Robolectric records started activities without launching them, so the test builds the
        // send-method screen itself from that intent.
        Activity send = Robolectric.buildActivity(GiftSendMethodActivity.class, next).setup().get();
        AppDriver.settle(send);
        tap(send, "Sms");
        // Choosing Sms shows the recipient and the note that was typed on the confirm screen.
        assertTrue(AppDriver.waitForText(send, "Nico New"));
        assertTrue(AppDriver.describe(send).contains("Enjoy your muffin!"));
        // the number is picked from the phone's contacts
        RoboCursor contact = new RoboCursor();
        // The cursor has one NUMBER column and one row, 5550100, registered for the picked
        // contact's uri (Phone.CONTENT_URI plus "/7"). The screen's query for that uri reads this
        // number.
        contact.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        contact.setResults(new Object[][] { { "5550100" } });
        Uri picked = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        shadowOf(send.getContentResolver()).setCursor(picked, contact);
        tap(send, "Choose from contacts");
        // Answers the picker intent the screen started with RESULT_OK and the picked uri, as the
        // contacts app would.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        tap(send, "Send");
        assertTrue(AppDriver.waitFor(() -> shadowOf(send).peekNextStartedActivity() != null, 10000));
        Intent sms = shadowOf(send).getNextStartedActivity();
        // The number read from the cursor becomes the smsto: address.
        assertEquals("smsto:5550100", sms.getDataString());
        // The body starts with the note and a space, then carries the same encoded link for
        // ticketid 901.
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").startsWith("Enjoy your muffin! ")
                && sms.getStringExtra("sms_body").contains("/web/deepLink.jsp?mobileLink=" + URLEncoder.encode("alert://?type=inbox&ticketid=901", "UTF-8")));
        // the friend finds the gift in the inbox, with the note on its details
        Activity friend = logIn("new@example.com", "new12345");
        Activity inbox = AppDriver.openTab(friend, "0");
        // The inbox row names the sender, and the gift's details carry the note typed earlier.
        assertTrue(AppDriver.waitForText(inbox, "Sent by Dana Demo"));
        tap(inbox, "Sent by Dana Demo");
        Activity gift = AppDriver.follow(inbox);
        assertTrue(gift instanceof TicketGiftDetailsActivity);
        assertTrue(AppDriver.waitForText(gift, "Enjoy your muffin!"));
        // and accepts it: it joins the friend's wallet
        gift.findViewById(ViewIds.accept_button).performClick();
        // The latest toast must equal the app's accept_gift_success string.
        assertTrue(AppDriver.waitFor(() -> gift.getString(StringIds.accept_gift_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After accepting, the friend's own wallet tab lists the voucher.
        assertTrue(AppDriver.waitForText(AppDriver.openTab(friend, "8"), "Free muffin with any coffee"));
    }

    @Test
    public void archivedWalletItemMovesToArchive() {
        Activity main = logIn();
        Activity details = openMuffinVoucher(main);
        // Archiving takes two dialogs: the More menu's Archive entry, then the positive button of
        // the confirmation AlertDialog.
        tap(details, "More");
        tap(AppDriver.waitForDialog().getWindow().getDecorView(), "Archive");
        ((AlertDialog) AppDriver.waitForDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The details screen finishes once the item is archived.
        assertTrue(AppDriver.waitFor(() -> details.isFinishing(), 10000));

        // Tab "12" holds the Archive entry that leads to ArchiveActivity, where the voucher now
        // appears.
        Activity account = AppDriver.openTab(main, "12");
        assertTrue(AppDriver.waitForText(account, "Archive"));
        tap(account, "Archive");
        Activity archive = AppDriver.follow(account);
        assertTrue(archive instanceof ArchiveActivity);
        assertTrue(AppDriver.waitForText(archive, "Free muffin with any coffee"));
    }

    @Test
    public void giftCardOpensItsDetails() {
        Activity cards = AppDriver.openTab(logIn(), "15");
        // $20.00 is the seeded card's balance, which shows once the list has loaded.
        assertTrue(AppDriver.waitForText(cards, "$20.00"));
        tap(cards, "My gift card");
        Activity card = AppDriver.follow(cards);
        assertTrue(card instanceof LinkGiftCardResultActivity);
        assertTrue(AppDriver.waitForText(card, "$20.00"));
        // its back holds the number
        tap(card, "My gift card");
        assertTrue(AppDriver.waitForText(card, "6000111122223333"));
    }

    @Test
    public void linkedGiftCardJoinsTheList() {
        Activity cards = AppDriver.openTab(logIn(), "15");
        assertTrue(AppDriver.waitForText(cards, "$20.00"));
        tap(cards, "More");
        tap(AppDriver.waitForDialog().getWindow().getDecorView(), "Add gift card");
        Activity link = AppDriver.follow(cards);
        assertTrue(link instanceof LinkGiftCardActivity);
        ((EditText) link.findViewById(ViewIds.gift_card_number)).setText("6000444455556666");
        ((EditText) link.findViewById(ViewIds.pin)).setText("4321");
        ((EditText) link.findViewById(ViewIds.gift_card_nickname)).setText("Coffee money");
        // Same card number as in the failing test below; only the pin differs, 4321 here against
        // 9999 there.
        tap(link, "Add gift card");
        assertTrue(AppDriver.waitFor(() -> link.isFinishing(), 10000));
        // handBack returns from the finished link screen to the list before the list is checked.
        handBack(link, cards);
        // The list then shows $50.00 and the nickname that was entered.
        assertTrue(AppDriver.waitForText(cards, "$50.00"));
        assertTrue(AppDriver.describe(cards).contains("Coffee money"));
    }

    @Test
    public void wrongGiftCardPinGetsItsMessage() {
        Activity cards = AppDriver.openTab(logIn(), "15");
        assertTrue(AppDriver.waitForText(cards, "$20.00"));
        tap(cards, "More");
        tap(AppDriver.waitForDialog().getWindow().getDecorView(), "Add gift card");
        Activity link = AppDriver.follow(cards);
        ((EditText) link.findViewById(ViewIds.gift_card_number)).setText("6000444455556666");
        ((EditText) link.findViewById(ViewIds.pin)).setText("9999");
        tap(link, "Add gift card");
        // The failure text is the link_gift_card_failed_821 string with a trailing newline, so the
        // expected text includes that newline.
        assertTrue(AppDriver.waitForText(link, link.getString(StringIds.link_gift_card_failed_821) + "\n"));
    }
}
