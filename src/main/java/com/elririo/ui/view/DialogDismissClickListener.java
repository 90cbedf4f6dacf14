/*
 * Click listener that cancels the login activity's dialog when the owner's context is a
 * LoginActivity that returns a dialog. In any other context the click does nothing.
 */
package com.elririo.ui.view;

import android.app.Dialog;
import android.view.View;

import com.elririo.ui.activity.LoginActivity;

class DialogDismissClickListener implements View.OnClickListener {

     final GeofencingDisplayView owner;

     DialogDismissClickListener(GeofencingDisplayView geofencingDisplayView) {
          owner = geofencingDisplayView;
     }

     @Override
     public void onClick(View v) {

          if (owner.context != null && owner.context instanceof LoginActivity) {
               Dialog dialog = ((LoginActivity) owner.context).getDialog();
               if (dialog != null) {
                    dialog.cancel();
               }
          }
     }

}
