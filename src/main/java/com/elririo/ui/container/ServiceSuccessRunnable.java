/*
 * Applies a successful loyalty service result on the UI thread. A finished membership submission
 * removes the fragment, pops the back stack and notifies the host activity, which must implement
 * FragmentCallback. A finished customer lookup notifies the host only when the user info read in
 * setupViews already has a member id.
 */
package com.elririo.ui.container;

import com.elririo.services.MembershipRequest;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserInfoService;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;

class ServiceSuccessRunnable implements Runnable {
  final LoyaltyLandingFragment fragment;
  final ServiceTask task;

  ServiceSuccessRunnable(final LoyaltyLandingFragment fragment, final ServiceTask task) {
    this.fragment = fragment;
    this.task = task;
  }

  @Override
  public void run() {
    fragment.loader.hideLoading();
    if (task instanceof MembershipRequest) {
      fragment.membershipRequest = null;
      FragmentUtils.removeFragment(fragment.getActivity(), fragment, false, false);
      FragmentUtils.popBackStack(fragment.getActivity());
      ((FragmentCallback) fragment.getActivity()).onFragmentReady(fragment, null);
      fragment.membershipRequest = null;
    } else if (task instanceof UserInfoService) {
      fragment.userInfoService = null;
      // userInfo is null when the form was never built, and that case counts as not a member.
      boolean alreadyAMember =
          fragment.userInfo != null ? StringUtils.isNotEmpty(fragment.userInfo.getMemberId()) : false;
      if (alreadyAMember) {
        ((FragmentCallback) fragment.getActivity()).onFragmentReady(fragment, null);
      }
    }
  }
}
