/*
 * Shows a post feed and acts as the callback for feed and interaction requests. A feed result goes
 * through loadStream into the adapter, or to an empty view. An interaction result replaces the
 * matching post in the feed and refreshes visible rows. The activity set by setCallingActivity
 * must be present before any callback, since it posts the UI work.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elririo.model.Post;
import com.elririo.model.PostFeed;
import com.elririo.model.PostGroup;
import com.elririo.services.InteractivityMode;
import com.elririo.services.InteractivityService;
import com.elririo.services.NewsFeedService;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.ui.view.PostItemView;
import com.elririo.ui.view.ViewType;
import com.elririo.utils.ViewUtils;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.log.UserAction;

import java.util.ArrayList;
import java.util.List;

public class StreamListView extends ScrollSettleListView implements ServiceCallback {
	
	Activity activity;

	// The stream
	private PostFeed stream;
	
	private ViewType viewType = ViewType.kLargeView;
	
	
	public StreamListView(Context context) {
		super(context);
	}
	
	private void loadStream(Object data) {
		this.stream = (PostFeed) data;
		
		// A null feed, null groups or zero groups shows the no-news empty view instead of touching
		// the adapter.
		if (data != null && 
				stream.getGroups() != null &&
					stream.getGroups().size() > 0) {							
			if(getAdapter() == null){
				// set the adapter
				setAdapter(new StreamAdapter(activity));
			}
			// set the stream
			((ContainerAdapter) getAdapter()).setData(data);
			// update the adapter
			activity.runOnUiThread(new NotifyDataChangedRunnable(this));
		}
		else {
			// no stream, set empty view
			ViewUtils.setEmptyViewResource(this, StringIds.no_news, false);
		}
	}
	
	
	@Override
	protected void onScrollSettled() {
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return;
		}
		
		// collect the visible items
		ArrayList<Post> vis = new ArrayList<Post>();
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		
		if (getAdapter() != null) {
			// Section headers in the visible range return PostGroup items and are dropped, so only
			// posts are tracked.
			for (int index = start; index <= end; ++index) {
				Object item = getAdapter().getItem(index);
				
				// must be a Post object
				if (item != null && item instanceof Post) {
					vis.add((Post) item);
				}
			}
			
			if (vis.size() > 0) {
				// send for visibility tracking
				ActionTracker.trackPosts(vis);
			}
		}
	}

	@Override
	public void onRequestError(ServiceTask request, Exception e) {
		// Interaction failures get a toast, and a news feed failure switches to the network error
		// empty view. Other requests are ignored.
		if (request instanceof InteractivityService) {
			activity.runOnUiThread(new ErrorResultRunnable(this, request, e));
		}
		else if (request instanceof NewsFeedService) {
			activity.runOnUiThread(new NetworkErrorRunnable(this));
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask request, Object result) {
		if (request instanceof InteractivityService) {
			InteractivityService resolved = (InteractivityService) request;
			Post newRet = (Post) result;
			
			Post origPost = resolved.getPost();
			
			if (resolved.getMode() == InteractivityMode.SHARE) {
				ActionTracker.trackPostAction(origPost, UserAction.FBShare);			
			}
			
			// replace the original post with the updated one in every group
			for (PostGroup pg : this.stream.getGroups()) {
				// Posts are matched by id, and the first match in each group is replaced at the
				// same index, so row positions do not move. The break ends iteration right after
				// the list changes.
				for (Post p : pg.getPosts()) {
					if (p.getPostId().equals(origPost.getPostId())) {
						List<Post> posts = pg.getPosts();
						
						int index = posts.indexOf(p);
						posts.remove(p);
						posts.add(index, newRet);
						
						break;
					}
				}
			}
			
			// update list view
			int firstIdx = this.getFirstVisiblePosition();
			int endIdx = this.getLastVisiblePosition();
			
			// Adapter positions map to child views by subtracting the first visible position; with
			// rows 10 to 14 visible, row 12 is child 2.
			for (int idx = firstIdx; idx <= endIdx; ++idx) {
				Object pv = this.getAdapter().getItem(idx);
				if (pv instanceof Post && origPost.getPostId().equals(((Post) pv).getPostId())) {
					View v = this.getChildAt(idx - firstIdx);
					if (v instanceof PostItemView) {
						activity.runOnUiThread(new LikeResultRunnable(this, resolved, v, newRet));						
					}
				}
			}
		}
		else if (request instanceof NewsFeedService) {
			this.loadStream(result);
		}
	}

	@Override
	public void onResult(ServiceTask request, Object result) {
		// Only news feed results are handled here, routed through the same path as
		// onRequestSuccess.
		if (request instanceof NewsFeedService) {
			onRequestSuccess(request, result);
		}
	}
	
	
	public ViewType getViewType() {
		return viewType;
	}
	
	/**
	 * Also installs a fresh StreamAdapter, replacing any adapter set before.
	 */
	public void setCallingActivity(Activity act) {
		this.activity = act;
		this.setAdapter(new StreamAdapter(this.activity));
	}
	
	/**
	 * Stores the feed only when it is a PostFeed; unlike loadStream, it does not update the
	 * adapter.
	 */
	public void setStream(Object data) {
		if (data instanceof PostFeed) {
			this.stream = (PostFeed) data;
		}
	}
	
	public void setViewType(ViewType viewType) {
		this.viewType = viewType;
	}
}
