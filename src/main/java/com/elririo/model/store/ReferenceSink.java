/*
 * Declares something that can be told which page id it belongs to.
 */
package com.elririo.model.store;

/**
 * Result of a store entry that takes the page it refers to.
 */
public interface ReferenceSink {

	void setPageId(String pageId);
}
