/*
 * Shows loyalty action plans as a stack of inflated RewardsPlanSection rows in a tab. onCreateView
 * looks up the row container and the empty view, then starts a Plan-type
 * SocialLoyaltyRewardsService. Its callbacks post ShowPlansRunnable, UpdatePlansRunnable or
 * PlansLoadFailedRunnable to the UI thread, and each of these ends in showPlans or the empty view.
 * setCallback must run before the view is created, because loading calls showProgress.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.model.SocialLoyaltyActionPlan;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.SocialLoyaltyRewardsService;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.RewardsPlanSection;
import com.elririo.utils.StringUtils;

import java.util.List;

public class RewardsPlanFragment extends TabFragment implements ServiceCallback {
    private SocialLoyaltyRewardsService service;
    private View rootView;
    private ViewGroup container;
    EmptyView emptyView;

    public RewardsPlanFragment() {
    }

    private void loadPlans(boolean forceUpdate) {
        // A running request is left uncancelled only when it skips the network and this load is
        // not forced; the field is replaced in either case.
        if (service != null && (!service.isSkipNetwork() || forceUpdate)) {
            service.cancel();
        }
        service = ServiceFactory.getInstance().createLoyaltyRewardsService();
        service.setItemType(com.elririo.services.SocialLoyaltyRewardsService.SocialLoyaltyActionItemType.Plan);
        // forceUpdate from refresh makes the request retryable.
        service.setRetryable(forceUpdate);
        service.setCacheable(true);
        service.setListener(this);
        callback.showProgress();
        // emptyView must already be found, which holds because onCreateView looks it up before
        // calling loadPlans.
        emptyView.setLoadingText(StringIds.loading);
        service.start();
    }

    @Override
    public void onRequestError(ServiceTask serviceTask, Exception e) {
        // Clears service before posting, and posts nothing once the fragment has no activity.
        service = null;
        Activity activity = getActivity();
        if (serviceTask instanceof SocialLoyaltyRewardsService && activity != null) {
            activity.runOnUiThread(new PlansLoadFailedRunnable(this));
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask serviceTask, Object result) {
        service = null;
        if (serviceTask instanceof SocialLoyaltyRewardsService && result instanceof List) {
            List actionPlans = (List) result;
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ShowPlansRunnable(this, actionPlans));
            }
        }
    }

    public void showPlans(List<SocialLoyaltyActionPlan> plans) {
        // Removes earlier rows first, so repeated calls from ShowPlansRunnable and
        // UpdatePlansRunnable replace the rows instead of adding to them.
        container.removeAllViews();
        if (plans != null && plans.size() != 0) {
            // Rows alternate grey_3 and white, starting with grey_3. After the loop, odd tells the
            // colour the next row would have, and the trailing empty space takes grey_4 or white
            // from it. With 3 plans the rows are grey_3, white, grey_3, and odd ends false, so the
            // space is white; with 2 plans the space is grey_4.
            boolean odd = true;
            for (SocialLoyaltyActionPlan actionPlan : plans) {
                // The section is inflated with a null parent, so its layout params come from the
                // container's defaults when addView adds it.
                RewardsPlanSection section = (RewardsPlanSection) LayoutInflater.from(getActivity()).inflate(LayoutIds.rewards_plan_section, null);
                section.populate(actionPlan);
                section.setBackgroundColor(odd ? getActivity().getResources().getColor(ColorResources.grey_3) : getActivity().getResources().getColor(ColorResources.white));
                container.addView(section);
                odd = !odd;
            }
            rootView.findViewById(ViewIds.empty_space).setBackgroundColor(odd ? getActivity().getResources().getColor(ColorResources.grey_4) : getActivity().getResources().getColor(ColorResources.white));
        } else {
            // A null or empty list shows the empty view with the empty_earn_points text instead of
            // rows.
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyText(StringIds.empty_earn_points);
        }
    }

    @Override
    public void refresh() {
        loadPlans(true);
        setLoading(false);
    }

    @Override
    public void onResult(ServiceTask serviceTask, Object arg1) {
        // Updates re-render through UpdatePlansRunnable without touching progress or the empty
        // view.
        if (serviceTask instanceof SocialLoyaltyRewardsService && arg1 instanceof List) {
            List actionPlans = (List) arg1;
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UpdatePlansRunnable(this, actionPlans));
            }
        }
    }

    @Override
    public String getTitle() {
        return StringUtils.getString(StringIds.earn_more);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle ignored) {
        rootView = inflater.inflate(LayoutIds.rewards_plan_fragment_layout, parent, false);
        container = (ViewGroup) rootView.findViewById(ViewIds.container);
        emptyView = (EmptyView) rootView.findViewById(ViewIds.empty_view);
        loadPlans(false);
        return rootView;
    }
}
