/*
 * Builds the list rows for a mixed list of albums and videos held in the inherited items list, all
 * inflated from one layout. getView reuses the recycled row when one is passed in. It then fills
 * the title, description, stacked image and footer in a different way for each item type. Finally
 * it stores the item as the row's tag. setDefaultTitle supplies the title shown when an item's own
 * title is empty.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.Album;
import com.elririo.model.Video;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.StackedPhotoLoaderImageView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.StringUtils;

public class AlbumListAdapter extends ContainerAdapter {

	/**
	 * Fallback text for items with an empty title; stays null until setDefaultTitle is called.
	 */
	private String defaultTitle;
	private Context context;

	public AlbumListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Album covers are looked up by the cache key derived from the cover URL, while videos pass
	 * their thumbnail URL directly.
	 */
	private String getAlbumCover(Album album) {
		return BitmapUtils.toCacheKey(album.getCoverUrl());
	}

	public void setDefaultTitle(String defaultTitle) {
		this.defaultTitle = defaultTitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// If it's not recycled, initialize some attributes
			LayoutInflater inflater = LayoutInflater.from(super.context);
			row = inflater.inflate(LayoutIds.menu_list_item_facebook, parent, false);
		}

		StackedPhotoLoaderImageView icon = (StackedPhotoLoaderImageView) row.findViewById(ViewIds.icon);
		// Either set data on album, or set on video
		int footerDrawable;
		String footerText;
		// Anything that is not an Album is cast to Video, so items of any other type would throw
		// ClassCastException here.
		if (items.get(position) instanceof Album) {
			Album album = (Album) items.get(position);

			((TextView) row.findViewById(ViewIds.title)).setText(StringUtils.isEmpty(album.getTitle()) ? defaultTitle : album.getTitle());
			((TextView) row.findViewById(ViewIds.description)).setText(album.getDescription());

			icon.setBorderColor(Color.LTGRAY);
			// Resource 0 clears any background left on a recycled row.
			icon.setBackgroundResource(0);
			icon.setImage(getAlbumCover(album), 0);
			
			footerDrawable = DrawableResources.icon_camera;
			// The photo count fills the howmany_photos format string for the footer.
			footerText = StringUtils.format(context.getResources().getString(StringIds.howmany_photos), album.getPhotoCount());

		} else {
			Video video = (Video) items.get(position);
			((TextView) row.findViewById(ViewIds.title)).setText(StringUtils.isEmpty(video.getTitle()) ? defaultTitle : video.getTitle());
			((TextView) row.findViewById(ViewIds.description)).setText(video.getDescription());

			icon.setBorderRatio(320);
			icon.setStackLayer(0);
			icon.setImage(video.getThumbnailUrl(), 0);
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			footerDrawable = DrawableResources.icon_video;
			// Videos get empty footer text so that a recycled album row does not keep showing its
			// photo count.
			footerText = "";
		}

		((TextView) row.findViewById(ViewIds.footer)).setText(footerText);
		((TextView) row.findViewById(ViewIds.footer)).setCompoundDrawablesWithIntrinsicBounds(footerDrawable, 0, 0, 0);
		row.setTag(items.get(position)); // Reassociate the item with this row
		
		return row;
	}

}
