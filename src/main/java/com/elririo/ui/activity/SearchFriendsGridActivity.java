/*
 * Grid picker of friends to receive vouchers from either an order or an offer, showing how many
 * remain and a Next title bar item. sourceMode records the source: 0 when an "order" extra exists,
 * otherwise 1, with the "offer" extra read instead. That mode chooses which object supplies the
 * ticket count. Friends come from a cacheable FriendsTask whose ServiceCallback results are posted
 * to UI-thread runnables. onStop cancels a live task, and onRestart starts a fresh one.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elririo.model.store.Friend;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.services.FriendsTask;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.SearchFriendGridView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.util.ArrayList;

public class SearchFriendsGridActivity extends BaseActivity implements ServiceCallback
{
    private TextView ticketsRemaining;

    private FriendsTask friendsTask;
    ArrayList<Friend> friends;

    SearchFriendGridView friendsGridView;
    Order order;
    Offer offer;
    
    /**
     * 0 for an order and 1 for an offer, set once in onCreate.
     */
    int sourceMode = 0;
    private boolean singleSelect = false;
    /**
     * True only between an onStop that cancelled a live task and the next onRestart.
     */
    private boolean friendsTaskCancelled = false;

    private void setupTitleBar()
    {
        // Needs FEATURE_CUSTOM_TITLE, which onCreate requests before setContentView.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        
        View v = findViewById(ViewIds.unify_title_bar);
        TitleBar titleBar = new TitleBar(v);

        titleBar.setTitle(0, getString(StringIds.select_friends), 3);
        titleBar.setBackListener(new SearchFriendsGridBackClickListener(this));
        titleBar.addMenuItem(SearchFriendsGridActivity.this, getString(StringIds.next), 0, 
                new NextSelectFriendsClickListener(this), 1);
    }

    public void updateTicketsRemaining(int remainingTickets)
    {
        // Counts below 2 use the singular string; 2 and more use the plural.
        String urgVoucherText = "";
        if (remainingTickets < 2)
        {
            urgVoucherText = StringUtils.format(getString(StringIds.voucher_remaining), remainingTickets);
        } else {
            urgVoucherText = StringUtils.format(getString(StringIds.vouchers_remaining), remainingTickets);
        }
        ticketsRemaining.setText(urgVoucherText);
    }
    
    @Override
    public void onRequestError(ServiceTask serviceTask, Exception ex)
    {
        if (serviceTask instanceof FriendsTask)
        {
            // Success and error both clear the task so onStop will not cancel a finished load.
            // onResult below keeps it.
            friendsTask = null;
            runOnUiThread(new FriendsGridLoadFailedRunnable(this));
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask serviceTask, Object result)
    {
        if (serviceTask instanceof FriendsTask)
        {
            friendsTask = null;
            runOnUiThread(new FriendsGridLoadedRunnable(this, result));
        }
    }

    @Override
    public void onResult(ServiceTask serviceTask, Object result)
    {
        if (serviceTask instanceof FriendsTask)
        {
            runOnUiThread(new FriendsGridUpdatedRunnable(this, result));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request 1 is passed back to this screen's caller, and the screen
        // closes.
        if (requestCode == 1
                && resultCode == RESULT_OK)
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
        setContentView(LayoutIds.search_friends_grid);

        order = (Order) getIntent().getExtras().get("order");
        
        if (order != null)
        	sourceMode = 0;
        else
        {
        	// take from offer
        	sourceMode = 1;
        	// When there is no order, the offer supplies the voucher count.
        	offer = (Offer)getIntent().getExtras().get("offer");
        }
        setupTitleBar();

        friendsGridView = (SearchFriendGridView) findViewById(ViewIds.search_view2);

        // The offer's remaining value is cast to int for the grid and for the label below.
        if (sourceMode == 0)
        	friendsGridView.setTicketCount(order.getAvailableQuantity());
        else if (sourceMode == 1)
        	friendsGridView.setTicketCount((int) offer.getRemaining());
        
        // Single selection stays on unless the extra is present and false.
        singleSelect = getIntent().getExtras().getBoolean("single_select", true);
        friendsGridView.setIsSingleSelectable(singleSelect);

        ticketsRemaining = (TextView)findViewById(ViewIds.tickets_remaining2);
        
        if (sourceMode == 0)
        	updateTicketsRemaining(order.getAvailableQuantity());
        else if (sourceMode == 1)
        	updateTicketsRemaining((int) offer.getRemaining());
         
        // Only cacheable is set here; the retry flag is left at the task's default.
        friendsTask = new FriendsTask();
        friendsTask.setCacheable(true);
        friendsTask.setListener(this);
        friendsTask.start();
    }

    @Override
    public void onStop()
    {
        if (friendsTask != null)
        {
            friendsTask.cancel();
            friendsTask = null;
            friendsTaskCancelled = true;
        }
        super.onStop();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // A task cancelled in onStop is started again when the screen returns.
        if (friendsTaskCancelled)
        {
            friendsTaskCancelled = false;
            // The same setup as in onCreate.
            friendsTask = new FriendsTask();
            friendsTask.setCacheable(true);
            friendsTask.setListener(this);
            friendsTask.start();
        }
    }
}
