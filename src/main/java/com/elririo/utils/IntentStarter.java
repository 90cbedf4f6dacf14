/*
 * Keeps the fragment only to reach its current activity when forwarding a result.
 */
package com.elririo.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.Session;

/**
 * Hands the activity results that a fragment receives to the active Facebook session, so a
 * Facebook login started from the fragment completes.
 */
public class IntentStarter {
    final Fragment fragment;

    public IntentStarter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Session session = Session.getActiveSession();
        // Nothing is forwarded when no session is active or the fragment has no activity; the
        // result is then lost.
        if (session != null && fragment.getActivity() != null)
            session.onActivityResult(fragment.getActivity(), requestCode, resultCode, data);
    }
}
