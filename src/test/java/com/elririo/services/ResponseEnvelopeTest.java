/*
 * Runs real service tasks against the stub server and checks how each reply reaches the listener:
 * a good reply as a parsed model, an error object as AlertServerException, and code 300 as a
 * session end that opens LoginActivity without any callback. listen and run share the {result,
 * error} array convention.
 */
package com.elririo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Offer;
import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.settings.AppStateManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The reply envelope of the app's requests against the server replacement: response, error object, code 300. */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void goodReplyReachesOnRequestSuccessWithTheParsedModel() {
        // Logs in first so AppStateManager holds a session before the request.
        run(login("demo@example.com", "demo1234"));
        OfferRequest request = ServiceFactory.getInstance().createOfferService();
        request.setOfferId("301");
        // Index 0 holds the result, index 1 the error.
        Offer offer = (Offer) run(request)[0];
        assertEquals("301", offer.getOfferID());
        assertEquals("Free muffin with any coffee", offer.getDisplayMessage());
        assertEquals("Muffin", offer.getItem().getName());
    }

    @Test
    public void errorObjectBecomesAlertServerExceptionWithItsCode() {
        run(login("demo@example.com", "demo1234"));
        // Resending confirmation for the demo account is expected to return an error with code
        // 835.
        Object[] reply = run(ServiceFactory.getInstance().createResendConfirmationService());
        assertNull(reply[0]);
        // The error object's code survives in getErrorJson, and unlike code 300 the error leaves
        // the session in place.
        assertEquals(835, ((AlertServerException) reply[1]).getErrorJson().optInt("code"));
        assertNotNull(AppStateManager.getInstance().getUserInfo());
    }

    @Test
    public void code300EndsTheSessionAndOpensLogin() throws Exception {
        // A session with the token 'ended', which the test expects the server replacement to
        // answer with code 300.
        AppStateManager.getInstance().setUserInfo(ModelFactory.getInstance().createUserInfo(
                new JSONObject("{'token':'ended','uvs_id':'1001'}")));
        final Object[] reply = new Object[2];
        ServiceTask task = ServiceFactory.getInstance().createUserInfoService();
        listen(task, reply);
        task.start();
        // Waits for a started activity rather than the listener, since neither callback is
        // expected; peek leaves the intent for getNextStartedActivity below.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        }, 10000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(AppStateManager.getInstance().getUserInfo());
        assertEquals("com.elririo.ui.activity.LoginActivity", next.getComponent().getClassName());
        assertNull(reply[0]);
        assertNull(reply[1]);
    }

    private static StartSessionService login(String uid, String password) {
        StartSessionService login = ServiceFactory.getInstance().createStartSessionService();
        login.setUid(uid);
        login.setPassword(password);
        return login;
    }

    private static void listen(ServiceTask task, final Object[] reply) {
        task.setListener(new ServiceListener() {
            @Override
            public void onRequestError(ServiceTask t, Exception e) {
                reply[1] = e;
            }

            @Override
            public void onRequestSuccess(ServiceTask t, Object result) {
                // A null success result is stored as "(null)" so run's wait still sees an answer.
                reply[0] = result == null ? "(null)" : result;
            }
        });
    }

    /** Starts the task and lets the app run until it reports; returns {result, error}. */
    private static Object[] run(ServiceTask task) {
        final Object[] reply = new Object[2];
        listen(task, reply);
        task.start();
        // waitFor returns false if the condition stays false up to the 10000 limit, failing the
        // test.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null || reply[1] != null;
            }
        }, 10000));
        return reply;
    }
}
