package com.elririo.model;

/**
 * A kind of feedback the user can send.
 */
public interface FeedbackType {

	String getId();
}
