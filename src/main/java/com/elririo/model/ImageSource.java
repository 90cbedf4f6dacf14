/*
 * Read-only image view with one main URL and five size-specific URLs.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * An image in several sizes: the url and its size variants.
 */
public interface ImageSource extends Serializable {

	String getUrl();

	String getThumbnailUrl();

	String getSmallUrl();

	String getMediumUrl();

	String getLargeUrl();

	String getOriginalUrl();
}
