package com.elririo.model;

/**
 * A video of a page.
 */
public interface Video {

	String getTitle();
}
