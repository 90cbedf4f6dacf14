/*
 * Holds one sort order from the shop config. It is created empty and filled by parseJson.
 */
package com.elririo.model.shop;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One sort order offered by the shop config ("sort_options"); its id is sent as "sort_option_id".
 */
public class ShopProductSortOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String displayName;
    private boolean isDefault;

    /**
     * Until this runs, the id and name are null and isDefault is false.
     */
    public void parseJson(JSONObject json) {
        id = json.optString("id");
        // The display text comes from the JSON key "name".
        displayName = json.optString("name");
        // False when "default" is missing, so only an option the server marks explicitly counts as
        // the default.
        isDefault = json.optBoolean("default", false);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
