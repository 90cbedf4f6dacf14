package com.elririo.ui.activity;

import static com.elririo.ui.activity.JobSteps.handBack;
import static com.elririo.ui.activity.JobSteps.logIn;
import static com.elririo.ui.activity.JobSteps.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet's and the gift cards' jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void walletItemOpensItsDetails() {
        Activity wallet = AppDriver.openTab(logIn(), "8");
        assertTrue(AppDriver.waitForText(wallet, "Free muffin with any coffee"));
        tap(wallet, "Free muffin with any coffee");
        Activity details = AppDriver.follow(wallet);
        assertTrue(details instanceof VoucherDetailsActivity);
        assertTrue(AppDriver.waitForText(details, "MUFFIN1"));
        assertTrue(AppDriver.describe(details).contains("Free muffin with any coffee"));
    }

    @Test
    public void archivedWalletItemMovesToArchive() {
        Activity main = logIn();
        Activity wallet = AppDriver.openTab(main, "8");
        assertTrue(AppDriver.waitForText(wallet, "Free muffin with any coffee"));
        tap(wallet, "Free muffin with any coffee");
        Activity details = AppDriver.follow(wallet);
        assertTrue(AppDriver.waitForText(details, "MUFFIN1"));
        tap(details, "More");
        tap(AppDriver.waitForDialog().getWindow().getDecorView(), "Archive");
        ((AlertDialog) AppDriver.waitForDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitFor(() -> details.isFinishing(), 10000));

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
        assertTrue(AppDriver.waitForText(cards, "$20.00"));
        tap(cards, "My gift card");
        Activity card = AppDriver.follow(cards);
        assertTrue(card instanceof LinkGiftCardResultActivity);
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
        tap(link, "Add gift card");
        assertTrue(AppDriver.waitFor(() -> link.isFinishing(), 10000));
        handBack(link, cards);
        assertTrue(AppDriver.waitForText(cards, "$50.00"));
    }
}
