/*
 * Read-only view of a content message's title, texts, category, link, button label, and page and
 * product ids.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * Text and link a content message shows.
 */
public interface MessageContent extends Serializable {

	String getTitle();

	String getDescription();

	String getDetail();

	String getCategory();

	String getUrl();

	String getButtonTitle();

	String getPageId();

	String getProductId();
}
