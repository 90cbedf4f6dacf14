package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elririo.services.MessageRequest;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

/**
 * Process the content details request failure response, show the error message
 */
class ContentDetailsErrorRunnable implements Runnable {

    /**
     * Reference to the content details activity which created this runnable.
     */
    final ContentDetailsActivity activity;
    /**
     * The content details request that failed.
     */
    final ServiceTask response;

    ContentDetailsErrorRunnable(ContentDetailsActivity activity, ServiceTask response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // A failure of either request clears both task fields. Failures of other request types are
        // ignored.
        if (response instanceof MessageRequest || response instanceof StoreItemService) {
            activity.messageTask = null;
            activity.storeItemTask = null;
            activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
            activity.setLoading(false);
            // INVISIBLE rather than GONE keeps the spinner's space in the layout.
            activity.findViewById(ViewIds.empty_spinner).setVisibility(View.INVISIBLE);
            ((TextView)activity.findViewById(ViewIds.empty_text)).setText(StringIds.loading_fail);
        }
    }
}
