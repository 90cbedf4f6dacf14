/*
 * Feedback kind, exposed to callers only by its id.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * A kind of feedback the user can send.
 */
public interface FeedbackType extends Serializable {

	String getId();
}
