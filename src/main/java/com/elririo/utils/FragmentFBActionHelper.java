/*
 * Turns LoginListener events into UI work for a fragment. Each event becomes a Step posted to the
 * UI thread of the fragment's activity, where it shows or hides one shared ProgressDialog and then
 * acts on the outcome. The progress field is only touched from those Steps, so it needs no lock.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.elririo.auth.LoginListener;
import com.elririo.ui.StringIds;

import org.json.JSONObject;

/**
 * Login listener for a fragment's Facebook sign-in: shows progress while the login runs, reports
 * a failure as a toast, opens account creation when a brand account is required, and closes the
 * fragment once signed in.
 */
public class FragmentFBActionHelper implements LoginListener {
    final Fragment fragment;
    private ProgressDialog progress;

    public FragmentFBActionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A detached fragment has no activity, so the event is dropped rather than queued.
     */
    private void runOnUi(Runnable task) {
        Activity activity = fragment.getActivity();
        if (activity != null)
            activity.runOnUiThread(task);
    }

    @Override
    public void onLoginStarted() {
        runOnUi(new Step(this, Step.SHOW_PROGRESS, null, null, null));
    }

    @Override
    public void onError(Throwable e) {
        runOnUi(new Step(this, Step.ERROR, e, null, null));
    }

    @Override
    public void onBrandAccountRequired(JSONObject values, String fbToken) {
        runOnUi(new Step(this, Step.BRAND_ACCOUNT, null, values, fbToken));
    }

    @Override
    public void onLoggedIn(boolean repeat, boolean finished) {
        runOnUi(new Step(this, Step.LOGGED_IN, null, null, null));
    }

    @Override
    public void onReady() {
        runOnUi(new Step(this, Step.HIDE_PROGRESS, null, null, null));
    }

    @Override
    public void onLoginCancelled() {
        // Cancel, dismiss and login prompt only close the progress dialog.
        onReady();
    }

    @Override
    public void onDismiss() {
        onReady();
    }

    @Override
    public void onPromptLogin() {
        onReady();
    }

    final void hideProgress() {
        // A second call finds progress null and does nothing.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /** One login event handled on the UI thread. */
    static class Step implements Runnable {
        static final int SHOW_PROGRESS = 0, HIDE_PROGRESS = 1, ERROR = 2, BRAND_ACCOUNT = 3, LOGGED_IN = 4;
        final FragmentFBActionHelper owner;
        final int kind;
        final Throwable error;
        final JSONObject values;
        final String token;

        Step(FragmentFBActionHelper owner, int kind, Throwable error, JSONObject values, String token) {
            this.owner = owner;
            this.kind = kind;
            this.error = error;
            this.values = values;
            this.token = token;
        }

        @Override
        public void run() {
            Activity activity = owner.fragment.getActivity();
            // Checked again because the activity can go away between posting and running.
            if (activity == null)
                return;
            if (kind == SHOW_PROGRESS) {
                // A second start while the dialog is up does not open another one. The dialog is
                // indeterminate and the user cannot cancel it, so a later Step has to close it.
                if (owner.progress == null)
                    owner.progress = ProgressDialog.show(activity, "", StringUtils.getString(StringIds.loading_wait), true, false);
                return;
            }
            // Every other kind closes the progress dialog first, so an error, a brand account
            // hand-off or a sign-in never leaves it on screen.
            owner.hideProgress();
            if (kind == ERROR) {
                // Falls back to the generic network error text when the error or its message is
                // null or empty.
                String message = error != null && StringUtils.isNotEmpty(error.getMessage()) ? error.getMessage()
                        : StringUtils.getString(StringIds.general_network_error);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            } else if (kind == BRAND_ACCOUNT) {
                AuthFragmentLauncher.launch(activity, values, token);
            } else if (kind == LOGGED_IN && owner.fragment.isAdded()) {
                FragmentUtils.removeFragment(owner.fragment.getActivity(), owner.fragment, false, false);
            }
        }
    }
}
