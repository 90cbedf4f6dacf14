/*
 * End-to-end tests of the start chain on Robolectric: login, wrong and empty credentials, a forced
 * upgrade, first-start terms, sign-up, and the two ways an ended session comes back. Each test
 * starts at the launcher against a fresh StubServerRule. Its knobs (minimum version, ending or
 * expiring sessions) are set before the step that reaches the server. Results are read from the
 * shared AppStateManager state, the dialogs shown, and the toasts and started intents Robolectric
 * records.
 */
package com.elririo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elririo.model.UserInfo;
import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.AppStateManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** The start chain's jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Stops after submitting, so a test can inspect the login screen when the login fails.
     * JobSteps.signIn has already cleared any location prompt.
     */
    private Activity submit(String uid, String password) {
        Activity login = AppDriver.launch();
        AppDriver.settle(login);
        JobSteps.signIn(login, uid, password);
        return login;
    }

    private Activity logIn() {
        // With the seed credentials, follow returns the screen the successful login started.
        return AppDriver.follow(submit("demo@example.com", "demo1234"));
    }

    /** No person is signed in: no user, or the anonymous one the launcher opens for the sign-up form's store field. */
    private static boolean noOneSignedIn() {
        UserInfo user = AppStateManager.getInstance().getUserInfo();
        // The anonymous user counts as nobody, so a failed login that leaves that user in place
        // still passes.
        return user == null || user.isAnonymous();
    }

    @Test
    public void logInReachesMainScreenWithItsTabs() {
        Activity main = logIn();
        assertTrue(main instanceof AlertMainActivity);
        assertEquals("demo@example.com", AppStateManager.getInstance().getUserInfo().getEmail());
        List<String> tabs = AppDriver.tabLabels(main);
        assertEquals("Inbox", tabs.get(0));
        assertEquals("Account", tabs.get(tabs.size() - 1));
        // The tab count is pinned, so adding or removing a tab breaks this line.
        assertEquals(17, tabs.size());
        // the first tab's screen shows the user's inbox from the server
        Activity inbox = AppDriver.openTab(main, "0");
        assertTrue(AppDriver.waitForText(inbox, "Thanks for joining. Look around!"));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndEmptyFieldIsRefused() {
        Activity login = submit("demo@example.com", "wrong");
        // Waits for any toast, because the server's answer arrives later. A wrong message then
        // fails on the equals below instead of timing out.
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }, 10000);
        assertEquals("Invalid account or password", ShadowToast.getTextOfLatestToast());
        // No started activity means the login screen stayed in front.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(noOneSignedIn());

        // Clearing recorded toasts keeps the server error from the first half from satisfying the
        // next check.
        ShadowToast.reset();
        ((EditText) login.findViewById(ViewIds.password)).setText("");
        login.findViewById(ViewIds.login_button).performClick();
        AppDriver.settle(login);
        // The form itself refuses an empty password with the validation message and starts
        // nothing.
        assertEquals(login.getString(StringIds.form_validation_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void launcherForcesUpgradeBeforeSignInWhenServerNeedsNewerVersion() {
        // Set before launch, so the launcher's first contact with the server already sees the
        // higher minimum.
        server.setMinVersion("2.0");
        Activity login = AppDriver.launch();
        assertTrue(AppDriver.waitForText(login, login.getString(StringIds.force_upgrade)));
        // the upgrade dialog stays in front of the form: it cannot be cancelled
        assertFalse(shadowOf(AppDriver.dialog()).isCancelable());
        assertTrue(noOneSignedIn());
    }

    @Test
    public void termsAreAcceptedOnFirstStart() {
        // A seed account that has not yet accepted the terms.
        Activity main = AppDriver.follow(submit("new@example.com", "new12345"));
        // the tab in front checks the terms when it resumes
        AppDriver.openTab(main, "0");
        AlertDialog terms = (AlertDialog) AppDriver.waitForDialog();
        assertNotNull(terms);
        assertFalse(AppStateManager.getInstance().getUserInfo().isLatestPolicyAccepted());
        // The negative button is the one that accepts here, as JobSteps.acceptTerms also relies
        // on. The flag flips only after the server answers, so it is polled.
        terms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStateManager.getInstance().getUserInfo().isLatestPolicyAccepted();
            }
        }, 5000));
    }

    @Test
    public void newlySignedUpUserIsAskedToAcceptTheTerms() {
        Activity login = AppDriver.launch();
        AppDriver.settle(login);
        // Sign-up runs inside the login screen, so every later step reads its views from the same
        // activity.
        login.findViewById(ViewIds.sign_up).performClick();
        AppDriver.settle(login);
        // the loyalty-card question: no card (the new user's form, e-mail and password first)
        login.findViewById(ViewIds.no_loyalty_button).performClick();
        AppDriver.settle(login);
        ViewGroup fields = (ViewGroup) login.findViewById(ViewIds.account_fields_container);
        ((EditText) fields.getChildAt(0).findViewById(ViewIds.input_item)).setText("fresh@example.com");
        ((EditText) fields.getChildAt(1).findViewById(ViewIds.input_item)).setText("fresh1234");
        login.findViewById(ViewIds.next_btn).performClick();
        assertTrue(AppDriver.waitForText(login, login.getString(StringIds.accept)));
        // The new account is signed in at once, with the terms still not accepted.
        assertEquals("fresh@example.com", AppStateManager.getInstance().getUserInfo().getEmail());
        assertFalse(AppStateManager.getInstance().getUserInfo().isLatestPolicyAccepted());
    }

    @Test
    public void endedSessionBringsBackLoginWithItsMessage() {
        Activity main = logIn();
        // Ending sessions sends the app back to login. Expiring them, in the next test, brings up
        // the relogin dialog instead.
        server.endSessions();
        // Opening tab 8 sends a request with the ended token.
        AppDriver.openTab(main, "8");
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses peek so the intent stays queued for getNextStartedActivity after the
                // settle.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        }, 10000);
        AppDriver.settle(main);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(StringIds.session_expired_msg), ShadowToast.getTextOfLatestToast());
        // The stored user is removed, not just marked anonymous.
        assertFalse(AppStateManager.getInstance().hasUser());
    }

    @Test
    public void reloginDialogSignsInAgain() {
        Activity main = logIn();
        // Kept to prove that the relogin stored a new token; it is final so the anonymous Callable
        // can read it.
        final String oldToken = AppStateManager.getInstance().getAuthToken();
        server.expireSessions();
        AppDriver.openTab(main, "8");
        AlertDialog relogin = (AlertDialog) AppDriver.waitForDialog();
        assertNotNull(relogin);
        ((EditText) relogin.findViewById(ViewIds.password)).setText("demo1234");
        relogin.findViewById(ViewIds.sign_in_button).performClick();
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !oldToken.equals(AppStateManager.getInstance().getAuthToken());
            }
        }, 5000));
        // Settled after the token changes so the dialog has had its chance to close.
        AppDriver.settle(main);
        assertFalse(relogin.isShowing());
        assertEquals("demo@example.com", AppStateManager.getInstance().getUserInfo().getEmail());
    }
}
