/*
 * Flattens a PostFeed into list rows. Each group with at least one post adds a section header
 * followed by its posts, and empty or null groups add nothing. getCount, getItem, getItemViewType
 * and getView all walk the groups the same way, subtracting each group's row count until the
 * position falls inside one. Music views are registered with the MusicPlayer and tracked, so they
 * can be unregistered when the data becomes empty.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.Post;
import com.elririo.model.PostFeed;
import com.elririo.model.PostGroup;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LinkPostView;
import com.elririo.ui.view.MusicPostView;
import com.elririo.ui.view.OtherPostView;
import com.elririo.ui.view.PhotoPostView;
import com.elririo.ui.view.PostItemView;
import com.elririo.ui.view.SectionPostView;
import com.elririo.ui.view.VideoPostView;
import com.elririo.ui.view.ViewType;
import com.elririo.utils.MusicListener;
import com.elririo.utils.MusicPlayer;
import com.elririo.utils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StreamAdapter extends ContainerAdapter {
		
	// The stream
	private PostFeed stream;
	
	/**
	 * A list of views that need to respond to events such as the MusicListener
	 */
	private Set<View> pendingViews = new HashSet<View>();
	
	public StreamAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Computes the view type from the post object
	 * 
	 * @param p post to compute type from
	 * @return appropriate type for the PostItemView
	 */
	private int viewTypeFor(Post p) {
		// Types 4 to 8 are used when the feed has a page and 1 to 3 otherwise, with 0 left for
		// headers, so all types fit under getViewTypeCount's 9. Paged video and SWF posts share
		// type 7.
		int itemViewType = -1;
		if (stream.getPage() != null) {
			switch(p.getMediaType()) {
				case kMediaPhoto:
					itemViewType = 6;
					break;
				case kMediaVideo:
				case kMediaSWF:
					itemViewType = 7;
					break;
				case kMediaLink:
					itemViewType = 5;
					break;
				case kMediaMusic:
					itemViewType = 8;
					break;
				default:
					// generic item view type
					itemViewType = 4;
					break;
			}
		}
		else if (p.isDeleted()) {
			// Without a page, deletion is checked before music, so a deleted music post gets type
			// 3.
			itemViewType = 3;
		}
		else if (p.isMusicPost()) {
			itemViewType = 2;
		}
		else {
			itemViewType = 1;
		}
		

		return itemViewType;
	}
	
	/**
	 * Clears all pending music views from the MusicPlayer's listeners list
	 */
	private void clearPendingViews() {
		// unregister all pending listen-able views
		for (View v : pendingViews) {
			MusicPlayer.getInstance().removeListener((MusicListener) v);
		}
		
		// cleanup
		pendingViews.clear();
	}

	@Override
	protected View bindSection(Object item,
			View convertView,
			ViewGroup parent) {
		RelativeLayout v = null;
		// Start with layout inflation
		
		if (convertView instanceof RelativeLayout) {
			// Only a RelativeLayout convertView is reused; anything else is ignored and a fresh
			// section bar is inflated.
			v = (RelativeLayout) convertView;
		}
		
		if (v == null) {
			v = (RelativeLayout) inflater.inflate(LayoutIds.section_bar, null);
		}
		
		// set the title text
		TextView sectionTitle = (TextView) v.findViewById(ViewIds.section_header_text);
		// Titles are uppercased with the English locale so the result does not depend on the
		// device locale. A null item or an empty title leaves whatever text the view already has.
		if (item != null && StringUtils.isNotEmpty(((PostGroup) item).getTitle())) {
			sectionTitle.setText(((PostGroup) item).getTitle().toUpperCase(Locale.ENGLISH));
		}
		
		return v;
	}
	
	@Override
	public void setData(Object data) {
		this.data = data;
		this.stream = (PostFeed) this.data;
		
		// When the new feed yields no rows, every tracked music view is unregistered; otherwise
		// existing registrations are kept.
		if (getCount() == 0) {
			// clear listen-able views
			clearPendingViews();
		}
	}

	@Override
	protected View bindView(Object item,
			View convertView,
			ViewGroup parent) {
		View v = null; 
		
		// A feed with a page selects the small per-media views, matching the 4 to 8 range of
		// viewTypeFor; without a page, section-style views are used.
		ViewType type = stream.getPage() != null? 
												ViewType.kSmallView :
													ViewType.kLargeView;
		
		// check the view type
		if (type == ViewType.kSmallView) {
			// newer view style
			if (convertView != null && convertView instanceof PostItemView) {
				((PostItemView) convertView).setPost((Post) item);
				((PostItemView) convertView).refresh();
				v = convertView;
			}
			else {								
				switch(((Post) item).getMediaType()) {
					case kMediaPhoto:
						v = new PhotoPostView(context, (Post) item);
						break;
					case kMediaVideo:
					case kMediaSWF:
						v = new VideoPostView(context, (Post) item);
						break;
					case kMediaLink:
						v = new LinkPostView(context, (Post) item);
						break;
					case kMediaMusic: 
						v = new MusicPostView(context, (Post) item);
						
						pendingViews.add(v);
						MusicPlayer.getInstance().addListener((MusicPostView) v);
						break;					
					default:
						// any other post type
						v = new OtherPostView(context, (Post)item);
						break;
				}
			}
		}
		else {
			// compute type from post
			int t = viewTypeFor((Post) item);
			// old post view
			if (convertView != null && convertView instanceof SectionPostView) {
				((SectionPostView) convertView).setPost((Post) item);
				((SectionPostView) convertView).setViewType(type);
				v = convertView;
			}
			else {
				v = new SectionPostView(context, (Post) item, type);
			}
			
			// Type 2 marks a non-deleted music post in an unpaged feed. Such rows are registered
			// with the player whether they are new or recycled, and the set ignores a view it
			// already tracks.
			if (t == 2) {
				pendingViews.add(v);
				MusicPlayer.getInstance().addListener((SectionPostView) v);
			}
		}
		
		return v;
	}
	
	@Override
	public int getCount() {
		// With no feed, or a feed whose groups are null or empty, the list has no rows.
		if (this.stream == null) {
			return 0;
		}
		
		List<PostGroup> pg =  this.stream.getGroups();
		
		if (pg == null || pg.size() == 0) {
			return 0;
		}
		
		int total = 0;
		for (PostGroup group : pg) {
			List<Post> posts = group.getPosts();
			if (posts != null && posts.size() > 0) {
				// Each non-empty group takes one header row plus one row per post; for groups of
				// 2, 0 and 3 posts the count is 3 + 0 + 4 = 7.
				total += posts.size() + 1;
			}
		}
		
		return total;
	}

	@Override
	public Object getItem(int position) {
		Object ret = null;
	
		// With groups of 2 and 3 posts, position 0 is the first header and 1 and 2 are its posts.
		// Position 3 is the second header and 4 to 6 are its posts. Positions past the end return
		// null.
		for (PostGroup group : this.stream.getGroups()) {
			List<Post> posts = group.getPosts();
			if (posts == null || posts.size() == 0) {
				continue;
			}
			
			if (position == 0) {
				ret = group;
				break;
			}
			
			if (position < posts.size() + 1) {
				ret = posts.get(position - 1);
				break;
			}
			
			position -= posts.size() + 1;
		}
			
		return ret;
	}
	
	
	@Override
	public boolean isEnabled(int position) {
		// Headers have type 0 and are disabled; post rows are enabled.
		return (getItemViewType(position) != 0);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		int ret = -1;
		
		// Returns 0 for a header and viewTypeFor's value for a post, using the same group walk as
		// getItem. Positions past the end give -1.
		for (PostGroup group : this.stream.getGroups()) {
			List<Post> posts = group.getPosts();
			if (posts == null || posts.size() == 0) {
				continue;
			}
			if (position == 0) {
				ret = 0;
				break;
			}
			if (position < posts.size() + 1) {
				ret = viewTypeFor(posts.get(position - 1));
				break;
			}
			
			position -= posts.size() + 1;
		}
		
		return ret;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		for (PostGroup group : this.stream.getGroups()) {
			List<Post> posts = group.getPosts();
			if (posts == null || posts.size() == 0) {
				continue;
			}
			
			if (position == 0) {
				// Groups without posts are skipped above, so this binds the header.
				v = posts != null && posts.size() > 0?
						bindSection(group, convertView, parent) : null;
				break;
			}
			
			if (position < posts.size() + 1) {
				v = bindView(posts.get(position - 1), convertView, parent);
				break;
			}
			
			position -= posts.size() + 1;
		}
		
		return v;
	}
	
	
	@Override
	public int getViewTypeCount() {
		// section view type plus the large and small post view types
		return 9;
	}

}
