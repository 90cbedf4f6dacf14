/*
 * Implemented as a Runnable so the toast can be posted to the UI thread; it uses the
 * TOCSearchView's context.
 */
package com.elririo.ui.view;

import android.widget.Toast;

import com.elririo.ui.StringIds;

/** Tells the user that an empty search was not run. */
class InvalidSearchRunnable implements Runnable {

    final TOCSearchView view;

    InvalidSearchRunnable(TOCSearchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Toast.makeText(view.getContext(), StringIds.search_term_empty, Toast.LENGTH_SHORT).show();
    }
}
