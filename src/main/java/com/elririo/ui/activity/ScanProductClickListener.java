/*
 * Opens the product scanner for a result when the device reports a camera; otherwise it shows a
 * short no-camera toast.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class ScanProductClickListener implements android.view.View.OnClickListener {
   final AccountActivity activity;

   ScanProductClickListener(AccountActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      if(this.activity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
         Intent scannerIntent = new Intent(this.activity.getApplicationContext(), ProductScannerActivity.class);
         // Request code 0 lets the activity's result handler tell the scanner's reply apart.
         this.activity.startActivityForResult(scannerIntent, 0);
      } else {
         Toast.makeText(this.activity, StringUtils.getString(StringIds.no_back_camera), Toast.LENGTH_SHORT).show();
      }

   }
}
