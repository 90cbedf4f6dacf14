/*
 * Opens the privacy policy or terms of use in InlineBrowserActivity when one of the two legal
 * links is tapped, passing the address from AppStateManager as the "url" extra.
 */
package com.elririo.ui.container;

import android.content.Intent;
import android.view.View;

import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.InlineBrowserActivity;
import com.elririo.utils.settings.AppStateManager;

class LegalLinksClickListener implements View.OnClickListener {

    final LoginFragment2 fragment;

    LegalLinksClickListener(LoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.privacy_policy) {
            // While offline, a tap on the privacy link does nothing and shows no message, unlike
            // the login buttons.
            if (AppStateManager.getInstance().isNetworkConnected()) {
                Intent intent = new Intent(this.fragment.getActivity().getApplicationContext(), InlineBrowserActivity.class);
		intent.putExtra("url", AppStateManager.getInstance().getPrivacyPolicyUrl());
                this.fragment.startActivity(intent);
            }
        } else if (id == ViewIds.terms_of_use && AppStateManager.getInstance().isNetworkConnected()) {
            Intent intent2 = new Intent(this.fragment.getActivity().getApplicationContext(), InlineBrowserActivity.class);
            intent2.putExtra("url", AppStateManager.getInstance().getTermsOfUseUrl());
            this.fragment.startActivity(intent2);
        }
    }
}
