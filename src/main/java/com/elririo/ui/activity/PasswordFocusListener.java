/*
 * Swaps the password container's background between a selected and a plain drawable as focus
 * enters or leaves the view this listener is attached to.
 */
package com.elririo.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elririo.ui.DrawableResources;
import com.elririo.ui.ViewIds;

/**
 * setBackground needs API level 16, and this annotation silences lint's check for it.
 */
@SuppressLint("NewApi")
class PasswordFocusListener implements View.OnFocusChangeListener {
   final UpgradeSessionActivity activity;

   PasswordFocusListener(UpgradeSessionActivity activity) {
      this.activity = activity;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      Drawable background;
      if(hasFocus) {
         background = this.activity.getResources().getDrawable(DrawableResources.edit_text_background_with_selected);
      } else {
         background = this.activity.getResources().getDrawable(DrawableResources.edit_text_background);
      }

      // The background is set on password_layout, not on the view whose focus changed.
      this.activity.findViewById(ViewIds.password_layout).setBackground(background);
   }
}
