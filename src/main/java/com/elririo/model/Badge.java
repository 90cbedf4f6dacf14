/*
 * Read-only badge view: its two ids, the owning page, two image URLs and the pincode that unlocks
 * it.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * A badge a page awards: images, and the pin code that unlocks it.
 */
public interface Badge extends Serializable {

	String getId();

	String getBadgeId();

	String getPageId();

	String getImageUrl();

	String getBackgroundUrl();

	String getPincode();
}
