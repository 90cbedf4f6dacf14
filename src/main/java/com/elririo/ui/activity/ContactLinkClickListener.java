/*
 * Click listener for a contact link on the account screen. A tel: URL opens the dialer with that
 * number filled in. Any other URL opens in InlineBrowserActivity under the given title.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactLinkClickListener implements View.OnClickListener {
    final String url;
    final AccountActivity activity;
    final String title;

    ContactLinkClickListener(AccountActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    public void onClick(View view) {

        // The prefix check is case sensitive, so a URL starting with TEL: goes to the browser.
        if ( url.startsWith( "tel:" ) ) {
            Intent dialIntent = new Intent( Intent.ACTION_DIAL, Uri.parse( url ) );
            activity.startActivity( dialIntent );
        } else {
            Intent intent = new Intent( activity.getApplicationContext(),
                    InlineBrowserActivity.class );
            intent.putExtra( "title", title );
            intent.putExtra( "url", url );
            activity.startActivity( intent );
        }

    }
}
