/*
 * A Runnable that sets the fragment's list empty view to the failed friend search message when it
 * runs.
 */
package com.elririo.ui.container;

import com.elririo.ui.StringIds;
import com.elririo.utils.ViewUtils;

class SearchFailRunnable implements Runnable
{
    final SelectRecipientFragment fragment;

    SearchFailRunnable(SelectRecipientFragment selectrecipientfragment)
    {
        super();
        fragment = selectrecipientfragment;
    }

    public void run()
    {
        ViewUtils.setEmptyViewResource(fragment.listView, StringIds.search_fb_friends_fail, false);
    }
}
