package com.elririo.ui.activity;

import static com.elririo.ui.activity.JobSteps.logIn;
import static com.elririo.ui.activity.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account tab's jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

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
        Activity settings = openRow(main, "Settings");
        assertTrue(settings instanceof SettingsActivity);
        assertTrue(AppDriver.waitForText(settings, "Settings"));
        assertTrue(openRow(main, "Feedback") instanceof FeedbackActivity);

        // the orders rows bring the main screen's Orders tab to the front
        Activity account = AppDriver.openTab(main, "12");
        assertTrue(AppDriver.waitForText(account, "Receipts"));
        tap(account, "Receipts");
        Intent orders = shadowOf(account).getNextStartedActivity();
        assertEquals(main.getComponentName(), orders.getComponent());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, orders);
        assertEquals("17", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void editedNameIsSavedAndShown() {
        Activity main = logIn();
        Activity edit = openRow(main, "Edit Profile");
        ViewGroup fields = (ViewGroup) edit.findViewById(ViewIds.edit_account_fields);
        // the form's fields: e-mail and password (asked again, empty), first name
        String[] values = {"demo@example.com", "demo1234", "Dara"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(ViewIds.input_item)).setText(values[i]);
        }
        tap(edit, "Done");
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
        tap(shipping, "Save");
        // the state is still the picker's prompt
        assertEquals(String.format(shipping.getString(StringIds.invalid_x), "State"), ShadowToast.getTextOfLatestToast());
        ((Spinner) shipping.findViewById(ViewIds.state)).setSelection(13); // IL
        tap(shipping, "Save");
        assertTrue(AppDriver.waitFor(() -> shipping.isFinishing(), 10000));
        assertEquals(shipping.getString(StringIds.add_address_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchSavesGeofencingChoice() {
        // closing the login's location-based offers prompt opted the user in
        Activity settings = openRow(logIn(), "Settings");
        assertTrue(AppDriver.describe(settings).contains("Location based offers"));
        CompoundButton geofencing = (CompoundButton) settings.findViewById(ViewIds.geofencing_section).findViewWithTag("toggle");
        assertTrue(geofencing.isChecked());
        geofencing.performClick();
        AppDriver.settle(settings);
        // a new login reads the choice from the server
        settings = openRow(logIn(), "Settings");
        assertFalse(((CompoundButton) settings.findViewById(ViewIds.geofencing_section).findViewWithTag("toggle")).isChecked());
    }
}
