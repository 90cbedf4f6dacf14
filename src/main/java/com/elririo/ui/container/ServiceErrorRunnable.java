/*
 * Reports a failed loyalty service call on the UI thread after LoyaltyLandingFragment receives it.
 * It always hides the title bar loader. A failed membership submission shows a toast chosen from
 * the server's error code and clears the fragment's membershipRequest. A failed customer lookup
 * only clears userInfoService and shows no message.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.services.MembershipRequest;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserInfoService;
import com.elririo.utils.AlertServerException;

import org.json.JSONObject;

class ServiceErrorRunnable implements Runnable {
  final LoyaltyLandingFragment fragment;
  final ServiceTask task;
  final Exception error;

  ServiceErrorRunnable(final LoyaltyLandingFragment fragment, final ServiceTask task,
      final Exception error) {
    this.fragment = fragment;
    this.task = task;
    this.error = error;
  }

  @Override
  public void run() {
    fragment.loader.hideLoading();
    if (task instanceof MembershipRequest) {
      // Server errors carry a JSON body whose code selects the message. optInt returns 0 when the
      // code is missing, and any unlisted code keeps the generic failure message.
      if (error instanceof AlertServerException) {
        JSONObject jsonResponse = ((AlertServerException) error).getErrorJson();
        int errorMessage = com.elririo.ui.StringIds.link_account_failure_msg;
        switch (jsonResponse.optInt("code")) {
          case 619:
            errorMessage = com.elririo.ui.StringIds.link_account_error_invalid_params;
            break;
          case 802:
          case 806:
            errorMessage = com.elririo.ui.StringIds.link_account_error_internal;
            break;
          case 804:
            errorMessage = com.elririo.ui.StringIds.link_account_error_customer_id;
            break;
          case 807:
            errorMessage = com.elririo.ui.StringIds.link_account_error_email;
            break;
          case 813:
            errorMessage = com.elririo.ui.StringIds.link_account_error_linked_email;
            break;
          case 812:
            errorMessage = com.elririo.ui.StringIds.link_account_error_linked_account;
            break;
          case 811:
            errorMessage = com.elririo.ui.StringIds.link_account_error_linked_customer_id;
            break;
          case 613:
            errorMessage = com.elririo.ui.StringIds.link_account_error_linked_account;
            break;
          default:
            break;
        }
        Toast.makeText(fragment.getActivity(), fragment.getString(errorMessage), Toast.LENGTH_SHORT)
            .show();
      } else {
        // Errors that are not server errors, such as connection failures, always get the generic
        // failure message.
        Toast.makeText(fragment.getActivity(),
            fragment.getString(com.elririo.ui.StringIds.link_account_failure_msg),
            Toast.LENGTH_SHORT).show();
      }
      // Clearing the reference means the next submit has no finished request to cancel.
      fragment.membershipRequest = null;
    } else if (task instanceof UserInfoService) {
      fragment.userInfoService = null;
    }
  }
}
