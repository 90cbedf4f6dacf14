/*
 * Media view with a type, several URLs (source, main, thumbnail, image and backup) and texts; the
 * type, main URL, thumbnail and preview can also be changed.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * A medium of a post or an album: photo, video, link or music, with its urls and texts.
 */
public interface Media extends Serializable {

	MediaType getType();

	void setType(MediaType type);

	String getSource();

	String getUrl();

	void setUrl(String url);

	String getThumbnailUrl();

	void setThumbnailUrl(String url);

	void setPreviewUrl(String url);

	String getImageUrl();

	String getBackupUrl();

	String getCaption();

	String getDescription();
}
