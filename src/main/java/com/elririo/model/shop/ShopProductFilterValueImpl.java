/*
 * Holds one filter value parsed from JSON. The object is created empty and filled by
 * parseFromJson.
 */
package com.elririo.model.shop;

import org.json.JSONObject;

/**
 * One filter value read from an entry of a filter group's "items" array.
 */
public class ShopProductFilterValueImpl implements ShopProductFilterValue {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String imageUrl;

    /**
     * Must be called before the getters, which return null until then; a missing key becomes "".
     */
    public void parseFromJson(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        // An empty string here means the value has no image.
        imageUrl = json.optString("image_url");
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
}
