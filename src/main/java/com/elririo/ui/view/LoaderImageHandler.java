/*
 * Applies LoaderImageView's load results on the handler's thread: message 0 sets the view's
 * currentDrawable, then calls onImageShown, then tells the loadDelegate if there is one.
 */
package com.elririo.ui.view;

import android.os.Handler;
import android.os.Message;

/** Handler callback of LoaderImageView: message 0 shows the current drawable, message 1 the no-image drawable. */
class LoaderImageHandler implements Handler.Callback {

	final LoaderImageView view;

	LoaderImageHandler(LoaderImageView view) {
		this.view = view;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 0 with no drawable yet does nothing, and other codes are ignored but still
		// reported as handled.
		if (msg.what == 0 && view.currentDrawable != null) {
			view.setImageDrawable(view.currentDrawable);
			view.onImageShown();
			if (view.loadDelegate != null) {
				view.loadDelegate.onImageLoaded();
			}
		} else if (msg.what == 1) {
			view.showNoImage();
		}
		return true;
	}
}
