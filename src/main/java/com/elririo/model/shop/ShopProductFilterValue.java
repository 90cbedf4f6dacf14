/*
 * Declares one selectable value of a filter group, with an id, a name and an optional image URL.
 */
package com.elririo.model.shop;

import java.io.Serializable;

/**
 * One selectable value of a catalog filter group.
 */
public interface ShopProductFilterValue extends Serializable {
    String getId();

    String getName();

    String getImageUrl();
}
