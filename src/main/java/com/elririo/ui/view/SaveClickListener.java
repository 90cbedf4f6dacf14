/*
 * Dialog button listener that saves the owner's current page. It shows an indeterminate progress
 * dialog, then adds the page to its matching category, or creates a category named after the page
 * when none matches.
 */
package com.elririo.ui.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.elririo.model.Category;
import com.elririo.ui.StringIds;

class SaveClickListener implements DialogInterface.OnClickListener {

     final FBLikeButtonWebView owner;

     SaveClickListener(FBLikeButtonWebView ownerView) {
          owner = ownerView;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          Category category = owner.findCategoryFor(owner.page);
          // Kept on the owner so the failure runnables can dismiss it later.
          owner.dialog = ProgressDialog.show(owner.context, "", owner.getResources().getString(StringIds.saving), true);
          if (category != null) {
               owner.addPageToCategory(category, owner.page, true);
          } else {
               owner.addCategory(owner.page.getName());
          }
     }

}
