/*
 * Asks the user to validate their account by showing their email address, with a button to resend
 * the confirmation email. The title bar's left action, its Done button and the resend button each
 * get their own listener. The service callbacks clear pendingRequest and post the failure or
 * success handling to the UI thread. onDestroy cancels a request that has not answered yet, and
 * pressing back finishes with RESULT_CANCELED.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elririo.services.ResendConfirmationService;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

public class ValidateAccountActivity extends BaseActivity implements ServiceListener {

    ProgressDialog progressDialog;
    /**
     * The resend request still waiting for an answer, or null; both callbacks clear it, so
     * onDestroy cancels only a request that has not yet answered.
     */
    ResendConfirmationService pendingRequest = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.validate_account);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);

        View toolbarView = this.findViewById(ViewIds.unify_title_bar);
        TitleBar titleBar = new TitleBar(toolbarView);
        titleBar.setTitle(StringUtils.getString(StringIds.validate_account));
        titleBar.setLeftAction(new ValidateAccountCancelListener(this));
        titleBar.setRightButton(this, StringUtils.getString(StringIds.done), 0, new ValidateAccountCloseListener(this), 1);

        View resend = findViewById(ViewIds.resend_button);
        resend.setOnClickListener(new ResendEmailClickListener(this));

        TextView emailText = (TextView) findViewById(ViewIds.email_text);
        if (emailText != null) {
            // Shows the email address from the stored user info.
            emailText.setText(AppStateManager.getInstance().getUserInfo().getEmail());
        }
    }

    @Override
    public void onRequestError(ServiceTask t, Exception e) {
        // The request is forgotten before the UI work is posted, so a later onDestroy does not
        // cancel a request that has already finished.
        this.pendingRequest = null;
        runOnUiThread(new ResendEmailFailureRunnable(this, e));
    }

    @Override
    public void onRequestSuccess(ServiceTask t, Object data) {
        this.pendingRequest = null;
        runOnUiThread(new ResendEmailSuccessRunnable(this));
    }

    @Override
    public void onDestroy() {
        if (this.pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so the caller
        // receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

}
