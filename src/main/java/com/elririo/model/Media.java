package com.elririo.model;

/**
 * A medium attached to a post or held by an album: photo, video, link, music.
 */
public interface Media {

	MediaType getType();

	void setType(MediaType type);

	String getSource();
}
