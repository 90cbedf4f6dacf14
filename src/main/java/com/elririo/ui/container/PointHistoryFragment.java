/*
 * Lists loyalty transactions as a point history tab. onCreateView builds the list and its
 * TransactionAdapter, then starts a SocialLoyaltyRewardsService of Transaction type. The service
 * reports back through the ServiceCallback methods, which post runnables to the UI thread to fill
 * the adapter or show a failure. One request is held in service at a time; it is replaced on each
 * load and cleared on success, on error and when the view is destroyed. setCallback must be called
 * before the view is created, because loading calls the title bar's showProgress.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.SocialLoyaltyRewardsService;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.ViewUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.List;

public class PointHistoryFragment extends TabFragment implements ServiceCallback {
    /**
     * Holds the request in flight, or null when there is none. Both completion callbacks set it
     * back to null, so a finished task is not cancelled later.
     */
    private SocialLoyaltyRewardsService service;
    TransactionAdapter adapter;
    ListView listView;
    private View rootView;

    public PointHistoryFragment() {
    }

    private void setupViews(View view) {
        TextView description = (TextView) view.findViewById(ViewIds.tab_description);
        TextView header1 = (TextView) view.findViewById(ViewIds.header1);
        TextView header2 = (TextView) view.findViewById(ViewIds.header2);
        TextView header3 = (TextView) view.findViewById(ViewIds.header3);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setEmptyView(view.findViewById(ViewIds.empty_view));
        listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        description.setText(StringUtils.getString(StringIds.points_history_description));
        header1.setText(StringUtils.getString(StringIds.recently_earned).toUpperCase(SettingsManager.getInstance().getLocale()));
        header2.setVisibility(View.GONE);
        header3.setText(StringUtils.getString(StringIds.points).toUpperCase(SettingsManager.getInstance().getLocale()));
        adapter = new TransactionAdapter(this, getActivity());
        listView.setAdapter(adapter);
        // A tab marked as loading gets a forced, retryable refresh, which also clears the flag;
        // otherwise the load runs non-retryable.
        if (isLoading()) {
            if (callback != null) {
                callback.showProgress();
            }
            refresh();
        } else {
            loadTransactions(false);
        }
    }

    private void loadTransactions(boolean flag) {
        // An earlier request is cancelled unless it reports isSkipNetwork and this load is not
        // forced. For example, flag false with a skip-network request leaves that request running,
        // yet service is replaced either way.
        if (service != null && (!service.isSkipNetwork() || flag)) {
            service.cancel();
        }
        // Shows the loading text in the empty view until a result or a failure replaces it with
        // the empty-history text.
        ViewUtils.setEmptyViewResource(listView, StringIds.loading, true);
        service = ServiceFactory.getInstance().createLoyaltyRewardsService();
        service.setItemType(com.elririo.services.SocialLoyaltyRewardsService.SocialLoyaltyActionItemType.Transaction);
        // Only forced loads from refresh are retryable, while every load is cacheable.
        service.setRetryable(flag);
        service.setCacheable(true);
        service.setListener(this);
        callback.showProgress();
        service.start();
    }

    @Override
    public void onRequestError(ServiceTask serviceTask, Exception e) {
        // Clears service first so later loads and onDestroyView leave the finished task alone; the
        // failure runnable is posted only while an activity is attached.
        service = null;
        if (serviceTask instanceof SocialLoyaltyRewardsService) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TransactionsLoadFailedRunnable(this));
            }
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask serviceTask, Object result) {
        service = null;
        // Only a List result from the rewards service reaches the adapter.
        if (serviceTask instanceof SocialLoyaltyRewardsService && result instanceof List) {
            List transactions = (List) result;
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TransactionsLoadedRunnable(this, transactions));
            }
        }
    }

    @Override
    public void refresh() {
        // Forces a retryable reload and clears the loading flag.
        loadTransactions(true);
        setLoading(false);
    }

    @Override
    public void onResult(ServiceTask serviceTask, Object arg1) {
        // onResult only swaps the adapter data through TransactionsUpdateRunnable. Unlike
        // onRequestSuccess, it leaves service, the progress indicator and the empty text
        // untouched.
        if (serviceTask instanceof SocialLoyaltyRewardsService && arg1 instanceof List) {
            List transactions = (List) arg1;
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new TransactionsUpdateRunnable(this, transactions));
            }
        }
    }

    @Override
    public String getTitle() {
        return StringUtils.getString(StringIds.my_point_history);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle ignored) {
        rootView = inflater.inflate(LayoutIds.rewards_content, parent, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels any running request before the list it would fill is torn down.
        if (service != null) {
            service.cancel();
            service = null;
        }
        super.onDestroyView();
    }
}
