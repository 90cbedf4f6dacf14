package com.elririo.ui.container;

import android.app.ProgressDialog;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class ShowLoadingTask implements Runnable {

    final LoginFragment2 fragment;

    ShowLoadingTask(LoginFragment2 loginFragment2) {
        this.fragment = loginFragment2;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this.fragment) {
            // A dialog opens only while loading is still wanted and none is open, so repeated
            // onLoginStarted calls show a single dialog.
            if (this.fragment.loading && this.fragment.loadingDialog == null) {
		// The dialog is cancelable and uses the fragment as its cancel listener, so cancelling it
		// runs onCancel.
		this.fragment.loadingDialog = ProgressDialog.show(this.fragment.getActivity(), "", StringUtils.getString(StringIds.loading_wait), true, true, this.fragment);
            }
        }
    }
}
