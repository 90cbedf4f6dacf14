package com.elririo.ui.container;

import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;

class EmailValidateClickListener implements View.OnClickListener {
    final PasswordResetFragment fragment;

    EmailValidateClickListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a request is set, so repeated taps do not start another.
        if (fragment.request == null) {
            boolean isFromatCorrect = fragment.requestPasswordReset();
            // A false result from requestPasswordReset is reported as a bad email format. request is
            // reset so the next tap is not ignored.
            if (!isFromatCorrect) {
                fragment.request = null;
                Toast.makeText(fragment.getActivity(), StringIds.invalid_email_format, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
