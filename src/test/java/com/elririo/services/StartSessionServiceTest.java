/*
 * Exercises the session services end to end against the stub server: run starts a task with an
 * Outcome listener and polls until it reports, and login builds a StartSessionService on top of
 * it. The tests check what lands in AppStateManager after each step, and that an ended session
 * opens LoginActivity instead of answering the listener.
 */
package com.elririo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elririo.model.UserInfo;
import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The session jobs against the server replacement: StartSessionService with a good and a bad password, account
 * creation then login, and a session check for an ended token.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSessionServiceTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Records the one outcome a task reports. */
    static class Outcome implements ServiceListener {
        /**
         * volatile so the polling callable sees values written on whatever thread delivers the
         * callback.
         */
        volatile Object result;
        volatile Exception error;
        /**
         * done is separate because a success result may itself be null.
         */
        volatile boolean done;

        @Override
        public void onRequestError(ServiceTask task, Exception e) {
            error = e;
            done = true;
        }

        @Override
        public void onRequestSuccess(ServiceTask task, Object r) {
            result = r;
            done = true;
        }
    }

    private static Outcome run(ServiceTask task) {
        final Outcome outcome = new Outcome();
        task.setListener(outcome);
        task.start();
        // Fails with "no answer" if neither callback arrives within the 10000 limit.
        assertTrue("no answer", AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.done;
            }
        }, 10000));
        return outcome;
    }

    private static Outcome login(String uid, String pwd) {
        StartSessionService task = ServiceFactory.getInstance().createStartSessionService();
        task.setUid(uid);
        task.setPassword(pwd);
        return run(task);
    }

    @Test
    public void goodPasswordStartsSession() {
        Outcome outcome = login("demo@example.com", "demo1234");
        assertNull(outcome.error);
        // The listener gets the very UserInfo that was stored as the current user.
        assertSame(AppStateManager.getInstance().getUserInfo(), outcome.result);
        assertTrue(StringUtils.isNotEmpty(AppStateManager.getInstance().getAuthToken()));
    }

    @Test
    public void badPasswordReportsServerError() {
        Outcome outcome = login("demo@example.com", "wrong");
        // The message shows what came back if it is not an AlertServerException.
        assertTrue(String.valueOf(outcome.error), outcome.error instanceof AlertServerException);
        JSONObject error = ((AlertServerException) outcome.error).getErrorJson();
        assertEquals(837, error.optInt("code"));
        assertEquals("Invalid account or password", error.optString("message"));
        // A failed login leaves no user stored.
        assertNull(AppStateManager.getInstance().getUserInfo());
    }

    @Test
    public void createdAccountCanLogIn() {
        AccountCreateRequest create = ServiceFactory.getInstance().createAccountCreateRequest();
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("uid", "fresh@example.com");
        fields.put("pwd", "fresh123");
        // The account fields travel as extra params named uid and pwd.
        create.setExtraParams(fields);
        Outcome created = run(create);
        assertNull(created.error);
        // Creating the account also stores a current user.
        assertNotNull(AppStateManager.getInstance().getUserInfo());

        // After resetState the same request object is started again; the duplicate uid is expected
        // to fail with code 835.
        AppStateManager.getInstance().resetState();
        Outcome again = run(create);
        assertEquals(835, ((AlertServerException) again.error).getErrorJson().optInt("code"));

        // The new account then logs in with its own password.
        assertNull(login("fresh@example.com", "fresh123").error);
        assertTrue(StringUtils.isNotEmpty(AppStateManager.getInstance().getAuthToken()));
    }

    @Test
    public void endedSessionCheckGoesBackToLogin() {
        login("demo@example.com", "demo1234");
        Outcome live = run(ServiceFactory.getInstance().createSessionCheckService());
        // A live session passes the check before logout ends it.
        assertNull(live.error);

        LogoutRequest logout = ServiceFactory.getInstance().createLogoutRequest();
        logout.setToken(AppStateManager.getInstance().getAuthToken());
        assertNull(run(logout).error);

        final Outcome ended = new Outcome();
        SessionCheckService check = ServiceFactory.getInstance().createSessionCheckService();
        check.setListener(ended);
        check.start();
        final Intent[] next = { null };
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes each intent, so the poll keeps the one it found
                // in next.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        }, 10000));
        assertEquals("com.elririo.ui.activity.LoginActivity", next[0].getComponent().getClassName());
        assertNull(AppStateManager.getInstance().getUserInfo());
        // The ended session is not reported to the listener at all.
        assertFalse(ended.done);
    }
}
