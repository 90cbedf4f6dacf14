/*
 * Multi-select friend list built on BaseSelectionActivity's hooks, whose Invite title bar item
 * sends an invitation feed to the friends chosen. The overrides give the screen its title and
 * Invite item, skip the extra views and hide the header.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.elririo.model.store.Friend;
import com.elririo.ui.StringIds;
import com.elririo.ui.view.IconIds;
import com.elririo.utils.FBActionHelper;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

public class SelectFriendsActivity extends BaseSelectionActivity
{
    void inviteFriends(List<Friend> friends)
    {
        // An empty or null selection sends nothing.
        if (friends == null || friends.size() == 0)
        {
            return;
        }
        
        StringBuffer param = new StringBuffer();
        for (Friend friend : friends)
        {
            // Friends without an id are skipped. For example, ids "1", "" and "3" give "1,3,", and
            // the trailing comma is removed below.
            if (StringUtils.isNotEmpty(friend.getId()))
            {
                param.append(friend.getId()).append(",");
            }
        }
        
        // Nothing is sent when no friend had an id.
        if (param.length() > 0)
        {
            param.deleteCharAt(param.length() - 1);
            
            Bundle args = new Bundle();
            args.putString("message", AppStateManager.getInstance().getUserInfo().getFullName() + " has sent you an invitation to join the Example Club.");
            args.putString("to", param.toString());
            
           FBActionHelper.showFeed(this, args, new InviteSentListener(this));
        }
    }
    
    @Override
    protected void setupTitleBar()
    {
        // super runs first so titleBar exists before the title and item are set.
        super.setupTitleBar();
        
        titleBar.setTitle(getString(StringIds.select_friends));
        titleBar.addMenuItem(this, getResources().getString(StringIds.invite), IconIds.DEFAULT_ICON, new InviteFriendsListener(this), 1);
    }

    @Override
    protected void setupExtraViews()
    {
        // This activity doesnot need this
    }
    
    @Override
    protected void setupListView()
    {
        friendsListView.initialize(0, 2);
        friendsListView.setMultiSelectionEnabled(true);
        
        // The header may be absent, so it is checked before being hidden.
        if (headerView != null)
        {
            headerView.setVisibility(View.GONE);
        }
    }
}
