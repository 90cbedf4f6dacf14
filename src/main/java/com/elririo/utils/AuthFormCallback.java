/*
 * Service listener for the sign-in request started by AuthFormHandler. Both outcomes detach the
 * loyalty data listener when social loyalty is enabled, then hand UI work to a Runnable run
 * through the owner's activity; the error path first clears the owner's request and dismisses its
 * progress dialog.
 */
package com.elririo.utils;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;

class AuthFormCallback implements ServiceListener {
    final AuthFormHandler owner;

    AuthFormCallback(AuthFormHandler receiver) {
        owner = receiver;
    }

    @Override
    public void onRequestError(ServiceTask task, Exception error) {
        // Clearing request lets a later submit or cancel skip cancelling a task that has already
        // ended.
        owner.request = null;
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        if(AppStateManager.getInstance().isSocialLoyaltyEnabled())
        {
            AppStateManager.getInstance().setDataListener((LoyaltyActionListener)null);
        }
        // runOnUiThread runs the toast task at once if already on the UI thread, otherwise posts
        // it there.
        owner.activity.runOnUiThread(new ErrorToastTask(this, error));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        if(AppStateManager.getInstance().isSocialLoyaltyEnabled())
        {
            AppStateManager.getInstance().setDataListener((LoyaltyActionListener)null);
        }
        owner.activity.runOnUiThread(new DismissAndNotifyTask(this, task));
    }
}
