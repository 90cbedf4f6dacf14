/*
 * An authenticated GET whose only parameter is the auth token; each object in the reply's
 * "response" array is turned into a Friend through ModelFactory.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Friend;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the user's friends (user/me/friends) that wallet items can be sent to; yields a List of
 * Friend.
 */
public class FriendsTask extends CachedApiRequest {

    public FriendsTask() {
    }

    @Override
    protected String getEndpoint() {
        setHttpMethod(ServiceHttpMethod.Get);
        return buildUrl("user/me/friends");
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppStateManager.getInstance().getAuthToken());
        return params;
    }

    /**
     * Never returns null. A missing array gives an empty list, and non-object entries are skipped,
     * so an array of one string and two objects yields two Friends.
     */
    @Override
    protected Object parseResponse(JSONObject json) {
        List<Friend> friends = new ArrayList<Friend>();
        JSONArray response = json.optJSONArray("response");
        if (response != null) {
            for (int i = 0; i < response.length(); i++) {
                JSONObject item = response.optJSONObject(i);
                if (item != null) {
                    friends.add(ModelFactory.getInstance().parseFriend(item));
                }
            }
        }
        return friends;
    }
}
