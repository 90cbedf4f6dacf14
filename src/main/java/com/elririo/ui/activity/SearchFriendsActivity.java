/*
 * Lists friends for the order in the "order" extra, with a count of vouchers left and a title bar
 * refresh item. Friends come from a FriendsTask whose callbacks post runnables to the UI thread.
 * Success and error end the task, while onResult only posts an update. A task still running when
 * the screen stops is cancelled and then reloaded in onRestart. A RESULT_OK for request 1 is
 * passed back to the caller, and the screen closes.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elririo.model.store.Friend;
import com.elririo.model.store.Order;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceTask;
import com.elririo.services.FriendsTask;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.SearchFriendsView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.util.ArrayList;

public class SearchFriendsActivity extends BaseActivity implements ServiceCallback
{
    protected SearchFriendsView friendsView;
    protected Order order;
    private TextView ticketsRemaining;
    private TitleBar titleBar;

    /**
     * The live load. Null once it has succeeded, failed or been cancelled.
     */
    private FriendsTask friendsTask;
    /**
     * True only between an onStop that cancelled a live load and the next onRestart.
     */
    private boolean friendsLoadCancelled;
    ArrayList<Friend> friends;

    private void setupTitleBar()
    {
        // This needs FEATURE_CUSTOM_TITLE requested before setContentView, which onCreate does
        // before calling here.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);

        View view = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(view);

        titleBar.setBackListener(new SearchFriendsBackClickListener(this));
        // order must already be read from the intent.
        titleBar.setTitle(order.getName());
        
        titleBar.addMenuItem(this, getString(StringIds.refresh), DrawableResources.refresh, new RefreshFriendsListener(this), 
                3, false);
    }

    void loadFriends(boolean cache)
    {
        // The flag swaps the two settings. For example, loadFriends(false) makes the task
        // cacheable and not retryable, while true makes it retryable and not cacheable.
        friendsTask = new FriendsTask();
        friendsTask.setListener(this);
        friendsTask.setRetryable(cache);
        friendsTask.setCacheable(!cache);
        friendsTask.start();

    }

    public void updateTicketsRemaining(int remainingTickets)
    {
        String urgVoucherText = "";
        // Counts below 2, such as 0 or 1, use the singular string; 2 and more use the plural.
        if (remainingTickets < 2)
        {
            urgVoucherText = StringUtils.format(getString(StringIds.voucher_remaining), remainingTickets);
        }
        else
        {
            urgVoucherText = StringUtils.format(getString(StringIds.vouchers_remaining), remainingTickets);
        }

        ticketsRemaining.setText(urgVoucherText);
    }

    @Override
    public void onRequestError(ServiceTask serviceTask, Exception ex)
    {
        if (serviceTask instanceof FriendsTask)
        {
            // Clearing the field keeps onStop from cancelling a task that has already ended.
            friendsTask = null;
            runOnUiThread(new FriendsLoadFailedRunnable(this));
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask serviceTask, Object result)
    {
        if (serviceTask instanceof FriendsTask)
        {
            friendsTask = null;
            runOnUiThread(new FriendsLoadedRunnable(this, result));
        }
    }

    @Override
    public void onResult(ServiceTask serviceTask, Object result)
    {
        // Unlike onRequestSuccess, this keeps friendsTask, so onStop can still cancel it.
        if (serviceTask instanceof FriendsTask)
        {
            runOnUiThread(new FriendsUpdatedRunnable(this, result));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request 1 is forwarded unchanged to whoever started this screen.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.search_friends_table);

        // The extra must be present, because the title bar, the ticket count and the label all
        // read it.
        order = (Order) getIntent().getExtras().get("order");

        setupTitleBar();

        friendsView = (SearchFriendsView) findViewById(ViewIds.search_view);
        friendsView.setTicketCount(order.getAvailableQuantity());
        friendsView.setOnItemClickListener(new FriendClickListener(this));

        ticketsRemaining = (TextView) findViewById(ViewIds.tickets_remaining);

        updateTicketsRemaining(order.getAvailableQuantity());

        loadFriends(false);
    }

    @Override
    public void onStop()
    {
        // Only a load still running is cancelled and remembered for onRestart.
        if (friendsTask != null)
        {
            friendsTask.cancel();
            friendsTask = null;
            friendsLoadCancelled = true;
        }
        super.onStop();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        if (friendsLoadCancelled)
        {
            friendsLoadCancelled = false;
            loadFriends(false);
        }
    }

}
