/*
 * Blurs a bitmap off the UI thread and fades the result in over the login screen. doInBackground
 * takes the first parameter as the source bitmap and passes it to BitmapUtils.blur. onPostExecute
 * then runs on the UI thread: it puts the blurred bitmap into the blur mask image view of the
 * controller's activity and starts a fade-in animation.
 */
package com.elririo.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elririo.ui.AnimationIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.BitmapUtils;

class BlurBackgroundTask extends AsyncTask {

	LoginScreenController controller;
	BlurBackgroundTask(LoginScreenController controller)
	{
		this.controller = controller;
	}
	
	protected Bitmap loadBlur(final Bitmap... params) 
	{
    	final Bitmap inputBmp = params[0];
        Bitmap outBmp = BitmapUtils.blur(inputBmp, 25);
        return outBmp;
	}
	
	 protected void showBlur(Bitmap result) {
         super.onPostExecute(result);
         // A null blur result leaves the mask image unchanged and starts no animation.
         if (result != null) {
             final View root = this.controller.activity.findViewById(android.R.id.content);
             final ImageView blurMask = (ImageView) root.findViewById(ViewIds.blur_mask_image);
             blurMask.setImageBitmap(result);
             Animation fadeInAnimation = AnimationUtils.loadAnimation(
                		this.controller.activity, AnimationIds.fade_in);
             blurMask.startAnimation(fadeInAnimation);
         }
     }

	@Override
	protected Object doInBackground(Object[] params) {
		return loadBlur((Bitmap) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBlur((Bitmap) result);
	}

}
