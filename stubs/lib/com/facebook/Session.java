// Stand-in for Facebook SDK 3.x com.facebook.Session (sign-in service, not rebuilt): a session never opens,
// so the app always sees "not logged in"; an open or login attempt ends closed, a login dialog as cancelled.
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

/** Facebook session stand-in: keeps its state and callbacks; no request ever reaches Facebook. */
public class Session {

    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SessionState state = SessionState.CREATED;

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

    /** Null: no token is ever granted. */
    public String getAccessToken() {
        return null;
    }

    public Date getExpirationDate() {
        return null;
    }

    public List<String> getPermissions() {
        return Collections.emptyList();
    }

    /** The stored token cannot be checked with Facebook, so the session closes as a failed login. */
    public void open(AccessToken token, StatusCallback callback) {
        addCallback(callback);
        changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Facebook is not available"), null);
    }

    /** The login dialog reports that the user cancelled it. */
    public void openForRead(OpenRequest request) {
        changeState(SessionState.CLOSED_LOGIN_FAILED,
                new FacebookOperationCanceledException("User canceled log in."), request.callback);
    }

    /** The permission dialog reports that the user cancelled it; the state stays as it is. */
    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        changeState(state, new FacebookOperationCanceledException("User canceled operation."), null);
    }

    public void closeAndClearTokenInformation() {
        changeState(SessionState.CLOSED, null, null);
    }

    /** No login activity is ever started, so no result belongs to this session. */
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

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback statusCallback) {
            this.callback = statusCallback;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }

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
