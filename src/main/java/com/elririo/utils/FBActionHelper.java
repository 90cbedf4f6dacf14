/*
 * Static helpers over the Facebook SDK's Session and WebDialog for one Activity. checkSession
 * either reports the active open session or opens a read session with the app's permissions.
 * SessionOpenCallback then waits for that login to open or close, sends the new token to the
 * server through sendToken, and calls the caller's FBActionCallback. showFeed builds a feed
 * WebDialog on the active session, and FeedCompleteListener turns its result into the same kind of
 * callback.
 */
package com.elririo.utils;

import android.app.Activity;
import android.os.Bundle;

import com.elririo.auth.LoginManager;
import com.elririo.model.AccountType;
import com.elririo.model.UserInfo;
import com.elririo.services.FacebookLinkRequest;
import com.elririo.services.FacebookTokenService;
import com.elririo.services.ServiceFactory;
import com.elririo.utils.settings.AppStateManager;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import java.util.Arrays;

/**
 * Runs Facebook actions for a screen: makes sure a Facebook session is open (logging in when
 * allowed, then sending the new token to the server) and shows the feed dialog, reporting to an
 * FBActionCallback.
 */
public class FBActionHelper {

    /**
     * An open session is reported at once (onSuccess with the session). Otherwise, with
     * allowLogin, a Facebook login is opened and its outcome reported; without, onError.
     */
    public static void checkSession(Activity activity, boolean allowLogin, FBActionCallback callback) {
        // An active session that is already open ends the call here, with no login and no token
        // upload.
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            callback.onSuccess(session);
            return;
        }
        if (!allowLogin) {
            callback.onError(new FacebookException("No open Facebook session"));
            return;
        }
        // The session to open comes from LoginManager rather than from Session.getActiveSession().
        // openForRead attaches SessionOpenCallback, which is the only thing that reports the
        // login's outcome.
        session = LoginManager.getInstance().getSession(false);
        Session.OpenRequest request = new Session.OpenRequest(activity);
        request.setCallback(new SessionOpenCallback(callback));
        request.setPermissions(Arrays.asList(AppStateManager.getInstance().getFacebookPermissions()));
        // SUPPRESS_SSO makes the SDK log in through its web dialog instead of the installed
        // Facebook app.
        request.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
        session.openForRead(request);
    }

    /**
     * Sends a newly opened session's token to the server: a user's own Facebook token, or a link of
     * Facebook to a brand account that has none yet.
     */
    static void sendToken(Session session) {
        UserInfo user = AppStateManager.getInstance().getUserInfo();
        // A missing or anonymous user has no account to attach a token to, so nothing is sent.
        if (user == null || user.isAnonymous()) {
            return;
        }
        // Facebook accounts and already linked accounts get a token update; any other signed-in
        // account gets a link request. Both requests carry the token and its expiry date.
        if (user.getAccountType() == AccountType.Facebook || user.isLinked()) {
            FacebookTokenService service = ServiceFactory.getInstance().createFacebookTokenService();
            service.setFbToken(session.getAccessToken());
            service.setSessionDate(session.getExpirationDate());
            service.start();
        } else {
            FacebookLinkRequest request = ServiceFactory.getInstance().createFacebookLinkRequest();
            request.setFbToken(session.getAccessToken());
            request.setFbTokenExpiry(session.getExpirationDate());
            request.start();
        }
    }

    /** Shows the feed dialog with the given parameters in the active session. */
    public static void showFeed(Activity activity, Bundle params, FBActionCallback callback) {
        // The dialog uses the active session, and its result reaches callback through
        // FeedCompleteListener.
        WebDialog dialog = new WebDialog.FeedDialogBuilder(activity, Session.getActiveSession(), params)
                .setOnCompleteListener(new FeedCompleteListener(callback)).build();
        dialog.show();
    }

    /** Reports the end of a Facebook login once. */
    static class SessionOpenCallback implements Session.StatusCallback {
        final FBActionCallback callback;

        SessionOpenCallback(FBActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void call(Session session, SessionState state, Exception exception) {
            // States in between, such as opening, are neither open nor closed and are ignored. On
            // open, the token is sent before onSuccess. In both final cases the callback removes
            // itself first, so later changes to the session cannot report this action again.
            if (session.isOpened()) {
                session.removeCallback(this);
                sendToken(session);
                callback.onSuccess(session);
            } else if (session.isClosed()) {
                session.removeCallback(this);
                // A close that carries no exception still reaches onError, with a generic
                // FacebookException.
                callback.onError(exception != null ? exception : new FacebookException("Facebook login closed"));
            }
        }
    }

    /** Reports how the feed dialog ended. */
    static class FeedCompleteListener implements WebDialog.OnCompleteListener {
        final FBActionCallback callback;

        FeedCompleteListener(FBActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(Bundle values, FacebookException error) {
            // A null error means the dialog completed, and values holds what it returned.
            if (error != null)
                callback.onError(error);
            else
                callback.onSuccess(values);
        }
    }
}
