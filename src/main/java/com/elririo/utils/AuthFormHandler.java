/*
 * Validates a user-id and password form and starts a session request from it, showing a cancelable
 * progress dialog while the request runs. submitCredentials builds the request, AuthFormCallback
 * receives its outcome, and onCancel, the dialog's cancel listener, aborts it; all three share the
 * request and progressDialog fields. When social loyalty is enabled, a state listener is attached
 * while the request runs and detached on cancel or on either outcome.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.auth.LoginManager;
import com.elririo.services.ServiceFactory;
import com.elririo.services.StartSessionService;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;
import com.elririo.utils.settings.SkinConfig;

public class AuthFormHandler implements DialogInterface.OnCancelListener {
    Activity activity;
    OnFinishedListener callback;
    ProgressDialog progressDialog;
    StartSessionService request;
    /**
     * Registered as the app state data listener only while a request runs with social loyalty
     * enabled.
     */
    private AppStateListener stateListener = new AppStateListener();

    public AuthFormHandler(Activity activity) {
        this.activity = activity;
    }

    public AuthFormHandler(Activity activity, OnFinishedListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void clearError(EditText view) {
        if (view != null) {
            view.setError(null);
        }
    }

    /** Hides the soft keyboard that the field may have open. */
    public void hideKeyboard(EditText view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Any earlier request is cancelled first, so only the newest request stays referenced.
     */
    public void submitCredentials(TextView uid, TextView password) {
        if (request != null) {
            request.cancel();
        }
        request = ServiceFactory.getInstance().createStartSessionService();
        request.setListener(new AuthFormCallback(this));
        // Both fields are checked even if the first fails, so each invalid field gets its own
        // error marker in one pass; a null field counts as invalid.
        boolean valid = true;
        if (uid != null && validateField(uid)) {
            request.setUid(uid.getText().toString());
        } else {
            valid = false;
        }
        if (password != null && validateField(password)) {
            request.setPassword(password.getText().toString());
        } else {
            valid = false;
        }
        if (valid) {
            request.start();

            // An existing dialog is reused; ProgressDialog.show with cancelable true and this as
            // cancel listener routes a back-press to onCancel.
            if (progressDialog != null) {
                if (!progressDialog.isShowing())
                    progressDialog.show();
            } else
                progressDialog = ProgressDialog.show(activity, "", StringUtils.getString(StringIds.loading), true, true, this);

            if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
                AppStateManager.getInstance().setDataListener(stateListener);
            }
        } else {
            // The unstarted request is dropped so a later cancel has nothing to cancel.
            request = null;
            Toast.makeText(activity, StringIds.form_validation_error, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean validateField(TextView view) {
        int id = view.getId();
        if (id == ViewIds.uid) {
            // The email check applies only when the skin setting is exactly "0"; a missing setting
            // or any other value accepts any user id, even an empty one. Example: with "0", the
            // text abc fails and gets the invalid-format error.
            if ("0".equals(SkinConfig.getInstance().getString("enable_non_email_uid"))
                    && !Patterns.EMAIL_ADDRESS.matcher(view.getText().toString()).matches()) {
                view.setError(activity.getString(StringIds.invalid_email_format));
                return false;
            }
        } else if (id == ViewIds.password) {
            if (view.getText().toString().length() == 0) {
                view.setError(activity.getString(StringIds.textfield_required));
                return false;
            }
        }
        // Views with other ids are not checked.
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels the login manager's current task as well as this handler's own request.
        LoginManager manager = LoginManager.getInstance();
        manager.cancelCurrentTask();

        if (request != null) {
            request.cancel();
            request = null;
        }
        if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
            AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
        }
    }
}
