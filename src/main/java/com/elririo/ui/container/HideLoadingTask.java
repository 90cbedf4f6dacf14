package com.elririo.ui.container;

class HideLoadingTask implements Runnable {

    final LoginFragment2 fragment;

    HideLoadingTask(LoginFragment2 loginFragment2) {
        this.fragment = loginFragment2;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this.fragment) {
            // This skips when loading was requested again in the meantime, which keeps the newer
            // attempt's dialog.
            if (this.fragment.loadingDialog != null && !this.fragment.loading) {
                // a cancelled dialog is no longer showing but must still be released
                if (this.fragment.loadingDialog.isShowing()) {
                    this.fragment.loadingDialog.dismiss();
                }
                this.fragment.loadingDialog = null;
            }
        }
    }
}
