/*
 * Blurs one bitmap off the main thread and fades the result into the activity's blur mask image.
 * doInBackground takes the first parameter and hands it to blurBitmap. onPostExecute casts the
 * result back to a Bitmap and passes it to showBlurredImage.
 */
package com.elririo.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elririo.ui.AnimationIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.BitmapUtils;

class BlurImageTask extends AsyncTask {
   final UpgradeSessionActivity activity;

   BlurImageTask(UpgradeSessionActivity activity) {
      this.activity = activity;
   }

   protected Bitmap blurBitmap(Bitmap... bitmaps) {
      // Only the first bitmap is used, and the blur strength argument is fixed at 25.
      return BitmapUtils.blur(bitmaps[0], 25);
   }

   protected void showBlurredImage(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      // A null result leaves the mask image untouched and starts no animation.
      if(bitmap != null) {
         ImageView maskImage = (ImageView)this.activity.findViewById(android.R.id.content).findViewById(ViewIds.blur_mask_image);
         maskImage.setImageBitmap(bitmap);
         Animation fadeIn = AnimationUtils.loadAnimation(this.activity, AnimationIds.fade_in);
         maskImage.startAnimation(fadeIn);
      }

   }

   protected Object doInBackground(Object[] params) {
      return this.blurBitmap((Bitmap)params[0]);
   }

   protected void onPostExecute(Object result) {
      this.showBlurredImage((Bitmap)result);
   }
}
