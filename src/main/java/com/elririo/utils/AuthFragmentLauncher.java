/*
 * Flattens the server response into string fragment arguments and adds the signup fragment over
 * the activity's content view.
 */
package com.elririo.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elririo.ui.container.SignupFragment;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Opens account creation when the server asks for a brand account: the values the server sent
 * prefill the signup fields (by field id) and the Facebook token goes along as "fb_token".
 */
public class AuthFragmentLauncher {

    public static void launch(Activity activity, JSONObject response, String fbToken) {
        Bundle args = new Bundle();
        if (response != null) {
            Iterator<String> keys = response.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = response.opt(key);
                // Skips nulls and nested objects; numbers, booleans and arrays are kept as their
                // string form.
                if (value != null && value != JSONObject.NULL && !(value instanceof JSONObject))
                    args.putString(key, String.valueOf(value));
            }
        }
        // Put after the copy, so it replaces any response key with the same name.
        args.putString("fb_token", fbToken);
        // The activity must be a FragmentActivity, or the cast fails.
        FragmentUtils.addFragment((FragmentActivity) activity, android.R.id.content, SignupFragment.class, args,
                SignupFragment.class.getName());
    }
}
