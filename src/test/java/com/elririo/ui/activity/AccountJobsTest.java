/*
 * Account and sign-up tests that drive the app from the login screen with AppDriver and JobSteps
 * against StubServer, which StubServerRule resets before each test. Each test taps by visible
 * text, then checks the activity started next, the latest toast, or the user AppStateManager holds
 * after the server answers. Tabs are opened by tag: the tab tagged 12 shows the account rows and
 * the one tagged 9 the loyalty card. Because the rule restores the seed data, a test can count on
 * the seeded account logIn uses and on changes it made earlier within itself.
 */
package com.elririo.ui.activity;

import static com.elririo.ui.activity.JobSteps.logIn;
import static com.elririo.ui.activity.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.model.UserInfo;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.settings.AppStateManager;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account tab's jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The server process is shared across tests; only its data is reset per test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Opens a fresh account tab on every call, waits for the row text, taps it and returns the
     * activity the tap started, or null if none started within ten seconds.
     */
    private static Activity openRow(Activity main, String row) {
        Activity account = AppDriver.openTab(main, "12");
        assertTrue(AppDriver.waitForText(account, row));
        tap(account, row);
        return AppDriver.follow(account);
    }

    @Test
    public void accountRowsOpenTheirScreens() {
        Activity main = logIn();
        assertTrue(openRow(main, "Edit Profile") instanceof EditAccountActivity);
        // A new tab activity is opened for each row, because follow consumed the previous tab's
        // started intent.
        Activity settings = openRow(main, "Settings");
        assertTrue(settings instanceof SettingsActivity);
        assertTrue(AppDriver.waitForText(settings, "Settings"));
        assertTrue(openRow(main, "Feedback") instanceof FeedbackActivity);

        // the orders rows bring the main screen's Orders tab to the front
        Activity account = AppDriver.openTab(main, "12");
        assertTrue(AppDriver.waitForText(account, "Receipts"));
        tap(account, "Receipts");
        // The Receipts row's intent names the main activity. Robolectric does not route it to the
        // running main activity, so it is delivered by hand as onNewIntent.
        Intent orders = shadowOf(account).getNextStartedActivity();
        assertEquals(main.getComponentName(), orders.getComponent());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, orders);
        assertEquals("17", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void editedNameIsSavedAndShown() {
        Activity main = logIn();
        Activity edit = openRow(main, "Edit Profile");
        // The form's rows are children of edit_account_fields in form order, and each row's input
        // has the shared id input_item, so the values must follow that order.
        ViewGroup fields = (ViewGroup) edit.findViewById(ViewIds.edit_account_fields);
        // the form's fields: e-mail and password (asked again, empty), first name
        String[] values = {"demo@example.com", "demo1234", "Dara"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(ViewIds.input_item)).setText(values[i]);
        }
        tap(edit, "Done");
        // The edit screen finishing is taken as the sign that the save went through.
        assertTrue(AppDriver.waitFor(() -> edit.isFinishing(), 10000));
        // the account tab reloads the user from the server
        assertTrue(AppDriver.waitForText(AppDriver.openTab(main, "12"), "Dara Demo"));
    }

    @Test
    public void feedbackIsSent() {
        Activity feedback = openRow(logIn(), "Feedback");
        ((EditText) feedback.findViewById(ViewIds.message)).setText("Great app");
        tap(feedback, "Submit button");
        assertTrue(AppDriver.waitFor(() -> feedback.isFinishing(), 10000));
        // The toast is compared with the app's own string resource, so rewording the resource does
        // not break the test.
        assertEquals(feedback.getString(StringIds.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shippingAddressIsAdded() {
        Activity shipping = openRow(logIn(), "Shipping");
        int[] fields = {ViewIds.first_name, ViewIds.last_name, ViewIds.street1, ViewIds.city, ViewIds.zip, ViewIds.phone};
        String[] values = {"Dana", "Demo", "7 Oak Road", "Springfield", "62704", "5550100"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) shipping.findViewById(fields[i])).setText(values[i]);
        }
        // With the state spinner still on its prompt, Save is refused with a toast at once, no
        // server call is waited for, and the screen stays open.
        tap(shipping, "Save");
        // the state is still the picker's prompt
        assertEquals(String.format(shipping.getString(StringIds.invalid_x), "State"), ShadowToast.getTextOfLatestToast());
        ((Spinner) shipping.findViewById(ViewIds.state)).setSelection(13); // IL
        tap(shipping, "Save");
        assertTrue(AppDriver.waitFor(() -> shipping.isFinishing(), 10000));
        assertEquals(shipping.getString(StringIds.add_address_success), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the launcher's sign-up and answers its question whether the person holds a loyalty card. */
    private static Activity openSignUp(String answer) {
        Activity login = AppDriver.launch();
        // Settling after each step lets the login screen finish its requests before the next tap
        // looks for its text.
        AppDriver.settle(login);
        tap(login, "Sign up");
        AppDriver.settle(login);
        tap(login, answer);
        AppDriver.settle(login);
        return login;
    }

    /** Fills a sign-up form's fields, in order, and sends it. */
    private static void signUp(Activity login, String... values) {
        // Only as many rows as values are filled, from the top, so a later call can change just
        // the first field and keep the others as typed.
        ViewGroup fields = (ViewGroup) login.findViewById(ViewIds.account_fields_container);
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(ViewIds.input_item)).setText(values[i]);
        }
        tap(login, "Next btn");
        AppDriver.settle(login);
    }

    @Test
    public void newPersonSignsUpAndLogsInAgain() {
        Activity login = openSignUp("No loyalty button");
        signUp(login, "demo@example.com", "sam12345", "Sam", "Sign");
        // The seeded account's e-mail is refused. The next call replaces only the e-mail and keeps
        // the password and names already typed.
        assertEquals("An account with this email address already exists", ShadowToast.getTextOfLatestToast());
        signUp(login, "sam@example.com");
        // The terms must be accepted after a successful sign-up before the main activity starts.
        JobSteps.acceptTerms(login);
        assertTrue(AppDriver.follow(login) instanceof AlertMainActivity);

        // A second login with the new credentials shows the server stored the account, and the
        // loaded user carries the names given at sign-up.
        assertTrue(logIn("sam@example.com", "sam12345") instanceof AlertMainActivity);
        assertEquals("Sam Sign", AppStateManager.getInstance().getUserInfo().getFullName());
    }

    @Test
    public void signUpTakesADateAPickAStoreAScannedCardAndTheAcceptanceBox() {
        Activity login = openSignUp("No loyalty button");
        ViewGroup fields = (ViewGroup) login.findViewById(ViewIds.account_fields_container);
        ((EditText) fields.getChildAt(0).findViewById(ViewIds.input_item)).setText("pat@example.com");
        ((EditText) fields.getChildAt(1).findViewById(ViewIds.input_item)).setText("pat12345");
        // The date row's picker opens a DatePickerDialog. updateDate counts months from 0, hence
        // Calendar.MAY, and the positive button commits the date.
        fields.getChildAt(4).findViewById(ViewIds.datepicker).performClick();
        DatePickerDialog date = (DatePickerDialog) AppDriver.waitForDialog();
        date.updateDate(1990, Calendar.MAY, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) fields.getChildAt(5).findViewById(ViewIds.picker)).setSelection(2); // Male

        // The store row needs a location, so the permission is granted and a position set before
        // the row is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JobSteps.moveTo(39.80, -89.64);
        fields.getChildAt(6).findViewById(ViewIds.input_item).performClick();
        Activity stores = AppDriver.follow(login);
        assertTrue(AppDriver.waitForText(stores, "Corner Cafe Main Street"));
        tap(stores, "Corner Cafe Main Street");
        assertTrue(AppDriver.describe(login).contains("Corner Cafe Main Street"));

        // Reporting a camera lets the scanner button start the scanner screen.
        shadowOf(login.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        tap(login, "Scanner button");
        Activity scanner = AppDriver.follow(login);
        // The scanner was built directly rather than started for a result by the framework, so its
        // calling activity is set by hand.
        shadowOf(scanner).setCallingActivity(login.getComponentName());
        EditText code = (EditText) scanner.findViewById(ViewIds.manual_code);
        code.setText("6000777788880000");
        // Enter on the manual code field submits the code.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShopJobsTest.returnTo(login, scanner);
        login.findViewById(ViewIds.condition).performClick();

        tap(login, "Next btn");
        // the acceptance box accepted the terms: no terms dialog, only the location prompt
        AppDriver.settle(login);
        JobSteps.closeGeofencingPrompt(login);
        assertTrue(AppDriver.follow(login) instanceof AlertMainActivity);
        UserInfo user = AppStateManager.getInstance().getUserInfo();
        assertEquals("male", user.getBasicInfo("gender"));
        // birthday is kept in seconds since the epoch, hence the * 1000. Formatting in GMT gives
        // back the picked day in any time zone the tests run in.
        assertEquals("May 17, 1990", DateFormatter.format(DateFormat.MEDIUM,
                new Date(Long.parseLong(user.getBasicInfo("birthday")) * 1000), TimeZone.getTimeZone("GMT")));
        assertEquals("Corner Cafe Main Street", user.getFavoriteStore().getShopName());
        assertEquals("6000777788880000", user.getMemberId());
    }

    @Test
    public void cardHolderSignsUpWithTheirCard() {
        Activity login = openSignUp("Has card button");
        signUp(login, "holder@example.com", "hold1234", "6000777788889999", "60605");
        // The zip must match the one the server holds for this card. A mismatch is refused and the
        // form stays filled for the second try.
        assertEquals("The zip code does not match this card", ShadowToast.getTextOfLatestToast());
        signUp(login, "holder@example.com", "hold1234", "6000777788889999", "62704");
        JobSteps.acceptTerms(login);
        // follow(login) gives the main activity, and its tab 9 shows the card that was linked at
        // sign-up.
        Activity card = AppDriver.openTab(AppDriver.follow(login), "9");
        assertTrue(AppDriver.waitForText(card, "6000777788889999"));
    }

    @Test
    public void loyaltyTabLinksAnExistingCard() {
        Activity card = AppDriver.openTab(logIn(), "9");
        // The brackets mean a button: the creation form shows while no card is linked.
        assertTrue(AppDriver.waitForText(card, "[Create loyalty card]"));
        ViewGroup fields = (ViewGroup) card.findViewById(ViewIds.membership_creation_field);
        ((EditText) fields.getChildAt(0).findViewById(ViewIds.input_item)).setText("6000777788880000");
        tap(card, "Create loyalty card");
        assertTrue(AppDriver.waitForText(card, "6000777788880000"));
    }

    @Test
    public void guestLogsInFromTheAccountTab() {
        Activity login = AppDriver.launch();
        AppDriver.settle(login);
        tap(login, "Login as guest");
        JobSteps.acceptTerms(login);
        Activity account = AppDriver.openTab(AppDriver.follow(login), "12");
        // A guest's account tab shows a sign-in form instead of the account rows.
        assertTrue(AppDriver.waitForText(account, "Sign in empty"));
        ((EditText) account.findViewById(ViewIds.uid)).setText("demo@example.com");
        ((EditText) account.findViewById(ViewIds.password)).setText("demo1234");
        tap(account, "Log in");
        assertTrue(AppDriver.waitForText(account, "Dana Demo"));
    }

    @Test
    public void cardIsAddedFromTheAccountRow() {
        Activity card = openRow(logIn(), "Billing");
        Spinner types = (Spinner) card.findViewById(ViewIds.card_type_selector);
        // The fields are filled only once the card type spinner is enabled, since the test treats
        // that as the sign the screen has finished loading.
        assertTrue(AppDriver.waitFor(() -> types.isEnabled(), 10000));
        ((EditText) card.findViewById(ViewIds.first_name_of_billing_info)).setText("Dana");
        ((EditText) card.findViewById(ViewIds.last_name_of_billing_info)).setText("Demo");
        ((EditText) card.findViewById(ViewIds.card_number)).setText("4111111111111112");
        ((EditText) card.findViewById(ViewIds.cvv)).setText("123");
        ((EditText) card.findViewById(ViewIds.year)).setText("2030");
        ((EditText) card.findViewById(ViewIds.month)).setText("12");
        types.setSelection(1);
        int[] fields = {ViewIds.first_name, ViewIds.last_name, ViewIds.street1, ViewIds.city, ViewIds.zip, ViewIds.phone};
        String[] values = {"Dana", "Demo", "7 Oak Road", "Springfield", "62704", "5550100"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) card.findViewById(fields[i])).setText(values[i]);
        }
        ((Spinner) card.findViewById(ViewIds.state)).setSelection(13); // IL
        tap(card, "Save");
        String refused = card.getString(StringIds.credit_card_save_fail);
        // The refusal toast arrives only after the server answers, so the test waits for it. Then
        // it checks the screen stayed open with its fields, so only the number is changed before
        // saving again.
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(card.isFinishing());
        ((EditText) card.findViewById(ViewIds.card_number)).setText("4111111111111111");
        tap(card, "Save");
        assertTrue(AppDriver.waitFor(() -> card.isFinishing(), 10000));
        assertEquals(card.getString(StringIds.add_payment_method_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resendOnAConfirmedAccountShowsTheServersMessage() {
        Activity validate = openRow(logIn(), "Validate Account");
        validate.findViewById(ViewIds.resend_button).performClick();
        // This text comes from the server's answer, not from a resource.
        assertTrue(AppDriver.waitFor(() -> "The account is already confirmed".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void inviteListsFriends() {
        Activity invite = openRow(logIn(), "Invite Friends");
        assertTrue(invite instanceof SelectFriendsActivity);
        assertTrue(AppDriver.waitForText(invite, "Nico New"));
    }

    @Test
    public void tutorialOpensFromItsRow() {
        Activity tutorial = openRow(logIn(), "Tutorial");
        assertTrue(tutorial instanceof TutorialActivity);
        // Tapping the title hides the tutorial's toolbar, and three clicks on the image step
        // through the slides and finish the screen.
        tap(tutorial, "Tutorial");
        assertEquals(View.INVISIBLE, tutorial.findViewById(ViewIds.toolbar).getVisibility());
        for (int slide = 1; slide <= 3; slide++) {
            tutorial.findViewById(ViewIds.image).performClick();
        }
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void settingsSwitchSavesGeofencingChoice() {
        // closing the login's location-based offers prompt opted the user in
        Activity settings = openRow(logIn(), "Settings");
        assertTrue(AppDriver.describe(settings).contains("Location based offers"));
        // The switch is found by its tag "toggle" under the geofencing section, not by an id.
        CompoundButton geofencing = (CompoundButton) settings.findViewById(ViewIds.geofencing_section).findViewWithTag("toggle");
        assertTrue(geofencing.isChecked());
        geofencing.performClick();
        // Settling gives the change time to reach the server before the next login reads it back.
        AppDriver.settle(settings);
        // a new login reads the choice from the server
        settings = openRow(logIn(), "Settings");
        assertFalse(((CompoundButton) settings.findViewById(ViewIds.geofencing_section).findViewWithTag("toggle")).isChecked());
    }
}
