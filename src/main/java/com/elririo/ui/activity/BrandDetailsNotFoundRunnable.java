/*
 * Shows the page-not-found message for a failed page request, keeping any already loaded details
 * visible.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elririo.services.PageRequest;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

import java.text.MessageFormat;

class BrandDetailsNotFoundRunnable implements Runnable {

    final BrandDetailsActivity activity;
    final ServiceTask result;

    BrandDetailsNotFoundRunnable(BrandDetailsActivity activity, ServiceTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Details are hidden only when no page was loaded, so content from an earlier load stays
        // on screen.
        if (this.activity.page == null) {
            this.activity.findViewById(ViewIds.brand_detail).setVisibility(View.INVISIBLE);
        }
        this.activity.findViewById(ViewIds.empty_spinner).setVisibility(View.INVISIBLE);

        // As in BrandDetailsLoadRunnable, result must be a PageRequest and its page id fills {0}.
        String message = MessageFormat.format(this.activity.getString(StringIds.page_details_not_found), ((PageRequest) result).getPageId());

        TextView errorView = (TextView) this.activity.findViewById(ViewIds.empty_text);
        errorView.setText(message);
    }
}
