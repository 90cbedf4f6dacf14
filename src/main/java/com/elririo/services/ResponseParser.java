/*
 * A holder of static methods only, with a private constructor. parse returns the categories and
 * also replaces the stored list, so calling it has an effect even when the result is ignored.
 */
package com.elririo.services;

import com.elririo.model.Category;
import com.elririo.model.ModelFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the user's categories (user/me/categories) and makes them the app's current categories.
 */
class ResponseParser {

    private ResponseParser() {
    }

    /**
     * Parses the "response" array into categories, stores them in AppStateManager and returns them;
     * a reply without the array changes nothing and gives null.
     */
    static List<Category> parse(JSONObject json) {
        JSONArray response = json.optJSONArray("response");
        if (response == null) {
            return null;
        }
        // Non-object entries are skipped, so an empty or all-invalid array still stores an empty
        // list, whereas a missing array leaves the stored categories as they were.
        List<Category> categories = new ArrayList<Category>();
        for (int i = 0; i < response.length(); i++) {
            JSONObject item = response.optJSONObject(i);
            if (item != null) {
                categories.add(ModelFactory.getInstance().parseCategory(item));
            }
        }
        AppStateManager.getInstance().setCategories(categories);
        return categories;
    }
}
