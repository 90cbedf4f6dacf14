// Stand-in for Facebook SDK 3.x com.facebook.Session (sign-in service, not rebuilt): no request reaches Facebook.
// The login dialog (openForRead) opens the session with a token made on the spot, a stored token (open) opens it
// with that token, and a request for publish permissions is granted.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Facebook session stand-in: keeps its state, token, permissions and callbacks. */
public class Session {

    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SessionState state = SessionState.CREATED;
    private String token;
    private Date expires;
    private final List<String> permissions = new ArrayList<String>();

    Session() {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /** The token while the session is open, else null. */
    public String getAccessToken() {
        return state.isOpened() ? token : null;
    }

    public Date getExpirationDate() {
        return state.isOpened() ? expires : null;
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }

    /** Opens with the stored token (its expiry, or sixty days from now when it has none). */
    public void open(AccessToken accessToken, StatusCallback callback) {
        addCallback(callback);
        token = accessToken.getToken();
        expires = accessToken.getExpires() != null ? accessToken.getExpires() : sixtyDays();
        changeState(SessionState.OPENED, null, null);
    }

    /** The login dialog: the user logs in, the session opens with a new token for the asked permissions. */
    public void openForRead(OpenRequest request) {
        token = "fbstand" + UUID.randomUUID().toString().replace("-", "");
        expires = sixtyDays();
        permissions.clear();
        permissions.addAll(request.permissions);
        changeState(SessionState.OPENED, null, request.callback);
    }

    /** The permission dialog: the user grants publishing, the open session's token is updated. */
    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        // The request's permission list is ignored here. Only publish_actions is added, while the
        // SDK asks Facebook for exactly the permissions the request names.
        if (!permissions.contains("publish_actions")) permissions.add("publish_actions");
        // No state check is made either, so even a closed session moves to OPENED_TOKEN_UPDATED.
        // The SDK throws UnsupportedOperationException when the session is not open.
        changeState(SessionState.OPENED_TOKEN_UPDATED, null, null);
    }

    public void closeAndClearTokenInformation() {
        token = null;
        permissions.clear();
        changeState(SessionState.CLOSED, null, null);
    }

    private static Date sixtyDays() {
        return new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
    }

    /** No login activity is ever started (the login ends at once), so no result belongs to this session. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void addCallback(StatusCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void removeCallback(StatusCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** Like the SDK, callbacks run later on the main thread, each with the new state. */
    private void changeState(final SessionState newState, final Exception error, final StatusCallback extra) {
        state = newState;
        final List<StatusCallback> targets;
        synchronized (callbacks) {
            targets = new ArrayList<StatusCallback>(callbacks);
        }
        if (extra != null && !targets.contains(extra)) {
            targets.add(extra);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : targets) {
                    callback.call(Session.this, newState, error);
                }
            }
        });
    }

    /** Called on each state change. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** Builds a session for an application id. */
    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * The id is ignored here, while the SDK's session keeps it to identify the app to
         * Facebook.
         */
        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setTokenCachingStrategy(NonCachingTokenCachingStrategy strategy) {
            return this;
        }

        public Session build() {
            return new Session();
        }
    }

    /** A read login request. */
    public static final class OpenRequest {
        StatusCallback callback;
        final List<String> permissions = new ArrayList<String>();

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback statusCallback) {
            this.callback = statusCallback;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions.addAll(permissions);
            return this;
        }

        /**
         * Ignored here, since no login is shown. The SDK uses the behavior to choose between
         * single sign-on through the Facebook app and a web dialog.
         */
        public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
            return this;
        }
    }

    /** A request for more permissions on an open session. */
    public static final class NewPermissionsRequest {
        public NewPermissionsRequest(Activity activity, List<String> permissions) {
        }

        public NewPermissionsRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
            return this;
        }
    }
}
