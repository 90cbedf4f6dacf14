package com.elririo.model;

/**
 * Text and link shown by a content message.
 */
public interface MessageContent {

	String getTitle();
}
