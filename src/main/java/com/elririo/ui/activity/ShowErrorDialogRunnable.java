/*
 * Dismisses any open progress dialog on ProductDispatchActivity, then shows the activity's managed
 * dialog with id 16.
 */
package com.elririo.ui.activity;

class ShowErrorDialogRunnable implements Runnable {
    final ProductDispatchActivity activity;

    ShowErrorDialogRunnable(ProductDispatchActivity productDispatchActivity) {
        this.activity = productDispatchActivity;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            // Nulling the field records that no progress dialog is open anymore, so a second
            // dismiss is avoided.
            this.activity.progressDialog = null;
        }
        this.activity.showDialog(16);
    }
}
