/*
 * Runnable that turns a failed request's exception into one long toast on the owner's activity.
 * Server alert errors pick a message by their JSON code. Certificate pinning failures, direct or
 * as the immediate cause, get a certificate message, and anything else gets a general network
 * error.
 */
package com.elririo.utils;

import android.widget.Toast;

import com.elririo.services.CertificatePinningException;
import com.elririo.ui.StringIds;

class ErrorToastTask implements Runnable {

  final Exception error;

  final AuthFormCallback host;

  ErrorToastTask(final AuthFormCallback host, final Exception error) {
    this.host = host;
    this.error = error;
  }

  @Override
  public void run() {
    String messageString;
    if (this.error instanceof AlertServerException) {
      // optInt yields 0 when the code is missing, so such alerts fall to the default message.
      switch (((AlertServerException) this.error).getErrorJson().optInt("code")) {
        case 832:
          messageString = StringUtils.getString(StringIds.invalid_login_format);
          break;
        case 836:
          messageString = StringUtils.getString(StringIds.unidentified_email_address);
          break;
        case 837:
          messageString = StringUtils.getString(StringIds.invalid_account_or_password);
          break;
        default:
          messageString = StringUtils.getString(StringIds.non_user_generated_errors);
          break;
      }
    } else if (this.error instanceof CertificatePinningException
               || this.error.getCause() != null && this.error.getCause() instanceof CertificatePinningException) {
      // Only one level of cause is inspected, so a pinning exception wrapped twice gets the
      // general network message.
      messageString = StringUtils.getString(StringIds.invalid_certificate_msg);
    } else {
      messageString = StringUtils.getString(StringIds.general_network_error);
    }
    Toast.makeText(this.host.owner.activity, messageString, Toast.LENGTH_LONG).show();
  }
}
