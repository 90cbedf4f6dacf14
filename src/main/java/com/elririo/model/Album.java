package com.elririo.model;

import java.io.Serializable;

/**
 * A photo album of a page.
 */
public interface Album extends Serializable {

	String getId();

	String getName();

	String getTitle();

	String getDescription();

	String getCoverUrl();

	int getPhotoCount();

	int getSize();
}
