package com.elririo.services;

import android.content.Intent;
import android.os.Handler;

import com.elririo.auth.LoginManager;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.settings.AppStateManager;

import org.json.JSONObject;

/**
 * The auth retry service needs to listen for the response from the start session request and take appropriate action
 * based on the results.
 * <p/>
 * If the session has timed out, we clear the stored session and redirect the user to the login screen. If we
 * successfully started a new session, then we retry execution of the request.
 */
abstract class AuthRetryService extends BaseHttpTask implements ServiceListener {
    private boolean hasRetried = false;
    private ServiceTask currentRequest = null;

    @Override
    public void setRetryable(boolean forceNetwork) {
    }

    @Override
    protected abstract void execute();

    @Override
    protected void notifyError(Exception e) {
        if (e instanceof AlertServerException) {
            JSONObject obj = ((AlertServerException) e).getErrorJson();
            // Code 300 ends the session: stored session data is cleared and the login screen is
            // opened.
            if (300 == obj.optInt("code")) {
                // session invalid, send the user to login screen to redo start session
                LoginManager.getInstance().clearSessionData();

                try {
                    // Loading LoginActivity by name avoids a compile-time reference to that UI
                    // class. If the class is missing, the error goes to the listener below.
                    Class<?> clazz = Class.forName("com.elririo.ui.activity.LoginActivity");
                    if (clazz != null) {
                        final Intent loginIntent =
                                new Intent(AppStateManager.getInstance().getApplicationContext(), clazz);
                        // NEW_TASK is needed to start an activity from the application context.
                        // CLEAR_TOP removes any activities stacked above an existing login screen.
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppStateManager.getInstance().getApplicationContext().startActivity(loginIntent);
                        // The toast is posted to the main looper because this method may run on a
                        // pool thread.
                        Handler handler = new Handler(AppStateManager.getInstance().getMainLooper());
                        handler.post(new SessionExpiredToast2(this));
                        // On redirect the listener does not receive the error. The login screen
                        // handles the user instead.
                        return;
                    }
                } catch (ClassNotFoundException ex) {

                }
            } else if ((207 == obj.optInt("code") || 208 == obj
                    .optInt("code")) && AppStateManager.getInstance().getUserInfo().isAnonymous() && !hasRetried) {
                // start a new session and retry once it succeeds
                StartSessionService sessionService = ServiceFactory.getInstance().createStartSessionService();
                sessionService.setListener(this);
                sessionService.setToken(null);
                // Kept so cancel() can also stop the session request while it is in flight.
                currentRequest = sessionService;
                sessionService.start();
                return;
            }
        }

        super.notifyError(e);
    }

    @Override
    public void onRequestSuccess(ServiceTask service, Object response) {
        currentRequest = null;
        if (service instanceof StartSessionService) {
            // hasRetried is set before execute runs again, so a second 207 or 208 reaches the
            // listener instead of looping.
            hasRetried = true;
            execute();
        }
    }

    @Override
    public void onRequestError(ServiceTask service, Exception e) {
        currentRequest = null;
        if (service instanceof StartSessionService) {
            // A session failure is reported as this task's own error, so the caller hears about it
            // through its listener.
            hasRetried = true;
            notifyError(e);
        }
    }

    @Override
    public void cancel() {
        if (currentRequest != null) {
            // Any in-flight session request is cancelled first, so it cannot trigger a re-execute
            // after this task is cancelled.
            currentRequest.cancel();
        }
        super.cancel();
    }
}
