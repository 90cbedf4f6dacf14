/*
 * Switches the password reset screen to its sent state: a success message, a read-only email line
 * and a resend button. Each view is looked up on the fragment's rootView and skipped if it is
 * absent.
 */
package com.elririo.ui.container;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.ui.ColorResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class ResetPasswordSentRunnable implements Runnable {
    final PasswordResetFragment fragment;

    ResetPasswordSentRunnable(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TextView resetMessage = (TextView) fragment.rootView.findViewById(ViewIds.resetmessage);
        if (resetMessage != null) {
            resetMessage.setText(StringIds.password_send_message_succeed);
        }
        EditText email = (EditText) fragment.rootView.findViewById(ViewIds.email);
        if (email != null) {
            email.setBackgroundDrawable(null);
            email.setTextColor(fragment.getResources().getColor(ColorResources.text_primary));
            // The size is in sp; gravity 17 is Gravity.CENTER, and making the field unfocusable
            // stops any further typing.
            email.setTextSize(17.0f);
            email.setGravity(17);
            email.setFocusable(false);
        }
        Button btn = (Button) fragment.rootView.findViewById(ViewIds.button);
        if (btn != null) {
            btn.setText(StringIds.resend_email);
        }
    }
}
