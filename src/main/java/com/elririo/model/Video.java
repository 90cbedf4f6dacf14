/*
 * Contract for a video: id, title, texts, playback and image urls, and media type.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * A video of a page, played by the media player.
 */
public interface Video extends Serializable {

	String getObjectId();

	String getTitle();

	String getSummary();

	String getDescription();

	String getUrl();

	String getImageUrl();

	String getThumbnailUrl();

	MediaType getMediaType();
}
