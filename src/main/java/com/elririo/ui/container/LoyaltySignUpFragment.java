/*
 * Asks the user whether they already hold a loyalty card before signing up. onCreateView inflates
 * the screen and wires both choice buttons to onClick. It also builds the title bar and gives the
 * root listeners that swallow touches and clicks. onClick turns the pressed button into a
 * has_loyalty flag for openSignUp, which adds a SignupFragment over android.R.id.content. onResume
 * refreshes the offline banner and removes this fragment once a signed-in, non-anonymous user
 * exists.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.model.UserInfo;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.FragmentFBActionHelper;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

public class LoyaltySignUpFragment extends Fragment
    implements android.view.View.OnClickListener
{

    private View loyaltyBanner;
    private FragmentFBActionHelper loyaltyHelper;
    private TitleBar titleBar;
    private UserInfo userInfo;

    public LoyaltySignUpFragment()
    {
    }

    /**
     * Reuses the fragment's own arguments when present, so has_loyalty is added next to any extras
     * already passed in. The SignupFragment class name serves as the transaction tag.
     */
    private void openSignUp(boolean flag)
    {
        Bundle bundle = getArguments();
        Bundle bundle1 = bundle;
        if(bundle == null)
            bundle1 = new Bundle();
        bundle1.putBoolean("has_loyalty", flag);
        FragmentUtils.addFragment(getActivity(), android.R.id.content, SignupFragment.class, bundle1, SignupFragment.class.getName());
    }

    private void setupTitleBar(View view)
    {
        titleBar = new TitleBar(view);
        titleBar.setLeftButtonListener(new SignUpClickListener(this));
        titleBar.setTitle(getResources().getString(StringIds.sign_up_for_loyalty));
    }

    private void updateBannerVisibility()
    {
        if(loyaltyBanner != null)
        {
            int j;
            // The banner shows only while offline.
            if(AppStateManager.getInstance().isNetworkConnected())
                j = View.GONE;
            else
                j = View.VISIBLE;
            loyaltyBanner.setVisibility(j);
        }
    }

    public void onClick(View view)
    {
        boolean flag;
        // Only has_card_button yields true; no_loyalty_button or any other view opens sign-up
        // without loyalty.
        if(view.getId() != ViewIds.no_loyalty_button && view.getId() == ViewIds.has_card_button)
            flag = true;
        else
            flag = false;
        openSignUp(flag);
    }

    public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Inflates against the container for layout params without attaching, because the fragment
        // manager attaches the returned view.
        viewgroup = (ViewGroup)layoutinflater.inflate(LayoutIds.sign_up_navi, viewgroup, false);
        viewgroup.findViewById(ViewIds.has_card_button).setOnClickListener(this);
        viewgroup.findViewById(ViewIds.no_loyalty_button).setOnClickListener(this);
        setupTitleBar(viewgroup.findViewById(ViewIds.unify_title_bar));
        loyaltyHelper = new FragmentFBActionHelper(this);
        // The root consumes every touch and has an empty click handler, so taps on blank areas do
        // not reach views behind this fragment.
        viewgroup.setOnTouchListener(new ConsumeTouchListener2(this));
        viewgroup.setOnClickListener(new NoOpClickListener(this));
        // With no cardholder fields configured, the choice is skipped and sign-up opens without
        // loyalty. Pending transactions are run first.
        if(AppStateManager.getInstance().getAccountFields().getExistingUserFields() == null)
        {
            FragmentUtils.executePendingTransactions(getActivity());
            openSignUp(false);
        }
        return viewgroup;
    }

    public void onResume()
    {
        super.onResume();
        updateBannerVisibility();
        userInfo = AppStateManager.getInstance().getUserInfo();
        // A null or anonymous user keeps the screen open; a real user means sign-up has finished,
        // so the fragment removes itself.
        if(userInfo != null && !userInfo.isAnonymous())
            FragmentUtils.removeFragment(getActivity(), this, false, false);
    }
}
