/*
 * Runnable that ends a pending request on the shared owner: it clears the owner's request slot,
 * dismisses any progress dialog, and asks the callback to load categories only after a session
 * start.
 */
package com.elririo.utils;

import com.elririo.services.ServiceTask;
import com.elririo.services.StartSessionService;

class DismissAndNotifyTask implements Runnable {

  final ServiceTask request;

  final AuthFormCallback host;

  DismissAndNotifyTask(final AuthFormCallback host, final ServiceTask request) {
    this.host = host;
    this.request = request;
  }

  @Override
  public void run() {
    this.host.owner.request = null;
    if (this.host.owner.progressDialog != null) {
      this.host.owner.progressDialog.dismiss();
    }
    // Other request types finish with no follow-up, and a null callback skips it too.
    if (this.request instanceof StartSessionService && this.host.owner.callback != null) {
      this.host.owner.callback.getCategories();
    }
  }
}
