package com.elririo.model;

/**
 * An image in several sizes: the url and its size variants.
 */
public interface ImageSource {

	String getUrl();

	String getThumbnailUrl();

	String getSmallUrl();

	String getMediumUrl();

	String getLargeUrl();

	String getOriginalUrl();
}
