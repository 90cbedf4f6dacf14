/*
 * Applies a successful interaction result on the UI thread. For a like, the visible row is rebound
 * to the updated post, and every mode shows a short success toast.
 */
package com.elririo.ui.container;

import android.view.View;
import android.widget.Toast;

import com.elririo.model.Post;
import com.elririo.services.InteractivityMode;
import com.elririo.services.InteractivityService;
import com.elririo.ui.view.PostItemView;
import com.elririo.utils.InteractivityResultHandler;

class LikeResultRunnable implements Runnable {

    final StreamListView owner;
    final InteractivityService request;
    final View childView;
    final Post post;

    LikeResultRunnable(StreamListView container, InteractivityService resolved, View v, Post newRet) {
        owner = container;
        request = resolved;
        childView = v;
        post = newRet;
    }

	@Override
	public void run() {
		// Only a like changes what the row displays; other modes, such as a share, leave the row
		// as it is.
		if (request.getMode() == InteractivityMode.LIKE) {
			((PostItemView) childView).updatePost(post);			
		}
		
		Toast.makeText(owner.activity,
				InteractivityResultHandler.getSuccessMessage(owner.activity, request.getMode()),
				Toast.LENGTH_SHORT).show();
	}
	
}
