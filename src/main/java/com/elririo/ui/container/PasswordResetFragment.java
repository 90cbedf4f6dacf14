/*
 * Screen for requesting a password reset by email. It builds the form, checks the address against
 * Android's email pattern when the field loses focus and again before sending, then runs a
 * PasswordResetService request. While a request runs, a cancelable progress dialog is shown.
 * Cancelling that dialog, or pausing the fragment, cancels the request and clears the field. The
 * service reports back through onRequestSuccess or onRequestError. Each of these clears the
 * request, dismisses the dialog and, if the fragment is still attached, posts a follow-up runnable
 * to the UI thread.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.services.PasswordResetService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.TitleBar;

/**
 * Email forgot password fragment
 * 
 */
public class PasswordResetFragment extends Fragment implements DialogInterface.OnCancelListener,
        View.OnFocusChangeListener, ServiceListener
{
    /**
     * Created by the first valid send and reused on later sends; this fragment is its cancel
     * listener.
     */
    private ProgressDialog progressDialog;

    View rootView;

    /**
     * The current request, or null when none is pending; set by requestPasswordReset and cleared
     * by cancellation or by either callback.
     */
    PasswordResetService request;

    InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        rootView = inflater.inflate(LayoutIds.password_reset, container, false);
        rootView.setOnTouchListener(new ConsumeTouchListener(this));

        TitleBar titleBar = new TitleBar(rootView.findViewById(ViewIds.unify_title_bar));
        titleBar.setTitle(getString(StringIds.password_recovery));
        titleBar.setOnBackClickListener(new KeyboardDismissClickListener(this));

        Button send = (Button) rootView.findViewById(ViewIds.button);
        send.setOnClickListener(new EmailValidateClickListener(this));

        rootView.findViewById(ViewIds.email).setOnFocusChangeListener(this);

        return rootView;
    }

    /**
     * Returns true for any view other than the email field. For the email field it sets an inline
     * error and returns false when the text fails Patterns.EMAIL_ADDRESS; for example, "name@" has
     * no domain and fails.
     */
    private boolean validateEmail(TextView tv)
    {
        String str = tv.getText().toString();
        boolean isValidated = true;
        if (tv.getId() == ViewIds.email)
        {
            if (!Patterns.EMAIL_ADDRESS.matcher(str).matches())
            {
                String msg = getString(StringIds.invalid_email_format);
                tv.setError(msg);
                isValidated = false;
            }
        }
        return isValidated;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // The cast assumes the listener sits only on EditText views, as set up in onCreateView.
        // Validation runs on focus loss, so the error appears once the user leaves the field.
        EditText tv = (EditText) v;
        if (!hasFocus)
        {
            validateEmail(tv);
        }
    }

    /**
     * Returns whether the email was valid. A new service is created and stored in request on every
     * call, even when validation then fails; in that case it is never started and no dialog is
     * shown.
     */
    final boolean requestPasswordReset()
    {
        // The listener is set before start so the result reaches onRequestSuccess or onRequestError.
        request = ServiceFactory.getInstance().createPasswordResetService();
        request.setListener(this);
        boolean isValidated = false;
        EditText tv = (EditText) rootView.findViewById(ViewIds.email);
        if (tv != null)
        {
            isValidated = validateEmail(tv);
        }

        if (isValidated)
        {
            request.setUid(tv.getText().toString());
        }

        if (isValidated)
        {
            // A dialog left from an earlier send is shown again rather than recreated.
            if (progressDialog != null)
            {
                if (!progressDialog.isShowing())
                {
                    progressDialog.show();
                }
            }
            else
            {
                // The dialog is indeterminate and cancelable, with this fragment as its cancel
                // listener, so backing out of it calls onCancel.
                progressDialog = ProgressDialog.show(getActivity(), "",
                        getString(StringIds.loading), true, true, this);
            }
            request.start();
        }

        return isValidated;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onPause()
    {
        // Cancels and drops any pending request when the fragment pauses; nothing restarts it
        // later, so the user has to send again.
        if (request != null)
        {
            request.cancel();
            request = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestError(ServiceTask task, Exception exceptionToThrow)
    {
        // Clearing request first means a later onPause or dialog cancel finds nothing to cancel.
        request = null;
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }

        // getActivity() returns null once the fragment is detached; in that case the error is
        // dropped with no message. runOnUiThread posts the work to the UI thread, whichever thread
        // delivers the callback.
        Activity activity = getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new AccountNotExistRunnable(this, exceptionToThrow));
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object results)
    {
        request = null;
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }

        // Uses the same detached-fragment check as the error path before posting the success
        // runnable.
        Activity activity = getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new ResetPasswordSentRunnable(this));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (request != null)
        {
            request.cancel();
            request = null;
        }
    }

}
