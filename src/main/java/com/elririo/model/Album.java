package com.elririo.model;

/**
 * A photo album of a page.
 */
public interface Album {

	String getId();
}
