/*
 * Opens the tapped item of the media list. An album opens the photo gallery and a video opens the
 * media player, each through the activity's intentLauncher with the item's fields as extras.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Album;
import com.elririo.model.Video;
import com.elririo.utils.StringUtils;

class StoreMediaItemClickListener implements android.widget.AdapterView.OnItemClickListener {
   final StoreMediaListActivity activity;

   StoreMediaItemClickListener(StoreMediaListActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Albums are checked first, so when both lists are set the position always indexes albums.
      // When neither list is set, the tap does nothing.
      if(this.activity.albums != null) {
         Album album = (Album)this.activity.albums.get(position);
         Intent galleryIntent = new Intent(this.activity, PhotoGalleryActivity.class);
         galleryIntent.putExtra("albumID", album.getId());
         galleryIntent.putExtra("albumSize", album.getSize());
         galleryIntent.putExtra("albumName", album.getName());
         this.activity.intentLauncher.launch(galleryIntent);
      } else if(this.activity.videos != null) {
         Video video = (Video)this.activity.videos.get(position);
         Intent playerIntent = new Intent(this.activity, MediaPlayerActivity.class);
         playerIntent.putExtra("url", video.getUrl());
         String description;
         // An empty description falls back to the summary; for example, description "" and summary
         // "Trailer" sends "Trailer" as desc.
         if(StringUtils.isNotEmpty(video.getDescription())) {
            description = video.getDescription();
         } else {
            description = video.getSummary();
         }

         playerIntent.putExtra("desc", description);
         playerIntent.putExtra("objectID", video.getObjectId());
         playerIntent.putExtra("mediaType", video.getMediaType());
         playerIntent.putExtra("imageUrl", video.getImageUrl());
         playerIntent.putExtra("title", video.getTitle());
         this.activity.intentLauncher.launch(playerIntent);
      }

   }
}
