/*
 * Shows the brand details once a page load finishes, or a not-found message when the activity
 * still has no page.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elririo.services.PageRequest;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

import java.text.MessageFormat;

class BrandDetailsLoadRunnable implements Runnable {

    final BrandDetailsActivity activity;
    final ServiceTask result;

    BrandDetailsLoadRunnable(BrandDetailsActivity activity, ServiceTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // A non-null page on the activity marks success; the ServiceTask is read only for its page
        // id on failure.
        if (this.activity.page != null) {
            this.activity.loadCategory();

            this.activity.findViewById(ViewIds.brand_detail).setVisibility(View.VISIBLE);
            this.activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);

            this.activity.getLabel();

            try {
                finalize();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            this.activity.findViewById(ViewIds.brand_detail).setVisibility(View.INVISIBLE);
            this.activity.findViewById(ViewIds.empty_spinner).setVisibility(View.INVISIBLE);

            // Throws ClassCastException unless result is a PageRequest; MessageFormat puts the
            // page id into placeholder {0} and treats single quotes in the resource text as
            // quoting.
            String message = MessageFormat.format(this.activity.getString(StringIds.page_details_not_found), ((PageRequest) result).getPageId());

            TextView errorView = (TextView) this.activity.findViewById(ViewIds.empty_text);
            errorView.setText(message);
        }
    }
}
