package com.elririo.ui.activity;

import android.view.View;

import com.elririo.model.Message;
import com.elririo.model.ModelFactory;
import com.elririo.model.store.StoreItem;
import com.elririo.services.MessageRequest;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;

/**
 * Process the content details request success response, bind the item business data to the view
 */
class ContentDetailsResultRunnable implements Runnable {

    /**
     * Reference to the content details activity which created this runnable.
     */
    final ContentDetailsActivity activity;

    /**
     * The data returned in the response, usually the content business model object, Message or StoreItem object.
     */
    final Object data;

    /**
     * The content details request that produced the response.
     */
    final ServiceTask response;

    ContentDetailsResultRunnable(ContentDetailsActivity activity, ServiceTask response, Object data) {
        this.activity = activity;
        this.response = response;
        this.data = data;
    }

    @Override
    public void run() {
        if (response instanceof MessageRequest) {
            // The response is applied when the current message has no id yet or the returned one
            // has an id. Otherwise it is ignored, and messageTask and the loading state stay as
            // they are.
            if (StringUtils.isEmpty(activity.message.getMessageId()) || StringUtils.isNotEmpty(((Message)data).getMessageId())) {
                activity.messageTask = null;

                activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
                activity.setLoading(false);
                activity.message = (Message)data;
                activity.content = activity.message.getContent();
                activity.bindContent();
            }
        } else if (response instanceof StoreItemService) {
            activity.storeItemTask = null;
            activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
            activity.setLoading(false);
            // Loading is cleared even when the data is not a StoreItem. A StoreItem is converted
            // into a Message so both paths bind the same way.
            if (data instanceof StoreItem) {
                activity.message = ModelFactory.getInstance().createMessage((StoreItem)data);
                activity.content = activity.message.getContent();
                activity.bindContent();
            }
        }
    }
}
