/*
 * Shows two paged tabs, a point history and a rewards plan, under a row of header buttons, with a
 * title bar that has a refresh item. onCreate only reads the starting tab from the "position"
 * extra and builds the title bar. The tabs are built on the first onFragmentsReady call, through
 * getCategories: getProducts creates the fragments, getLabel inflates one header button per
 * fragment, and then the pager is wired up. currentTab follows the page on screen and is the tab
 * that refreshes act on. When an account sync is needed, every tab is marked loading and reloads
 * when it is next shown.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.PointHistoryFragment;
import com.elririo.ui.container.RewardsPlanFragment;
import com.elririo.ui.container.TabFragment;
import com.elririo.ui.container.ValidationFragment;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;

public class RewardsActivity extends BaseAlertFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    /**
     * Index of the tab shown first. It must be 0 or 1, the two indexes built in getProducts, or
     * tabs.get throws there.
     */
    private int          initialPosition = 0;
    private LinearLayout tabHeader;
    private ViewPager    tabPager;
    private ArrayList<TabFragment> tabs;
    private TabFragment            currentTab;
    /**
     * Stays true until onFragmentsReady has run once. It guards the one-time tab build and holds
     * back the immediate refresh on that first pass.
     */
    private boolean                firstLoad = true;
    private TitleBar               titleBar;

    /**
     * Header child i is painted grey_4 when i equals nPosition and grey_1 otherwise. An index
     * outside the header's children leaves every colour as it is. This relies on child i matching
     * tab i, which getLabel ensures by adding buttons in the order of tabs.
     */
    private void highlightTab(int nPosition)
    {
        if (nPosition >= 0 && nPosition < tabHeader.getChildCount())
        {
            for (int i = 0; i < tabHeader.getChildCount(); i++)
            {
                View v = tabHeader.getChildAt(i);
                if (i == nPosition)
                {
                    v.setBackgroundColor(getResources().getColor(ColorResources.grey_4));
                }
                else
                {
                    v.setBackgroundColor(getResources().getColor(ColorResources.grey_1));
                }
            }
        }
    }

    /**
     * Order matters here: getLabel loops over the tabs that getProducts creates, and highlightTab
     * needs the tabHeader that getLabel looks up.
     */
    private void getCategories()
    {
        getProducts();
        getLabel();

        highlightTab(initialPosition);

        tabPager = (ViewPager) findViewById(ViewIds.tab_container);
        tabPager.setOnPageChangeListener(this);
        // The adapter gets the same list, so pager page i, tabs[i] and the header button tagged i
        // all refer to one tab.
        tabPager.setAdapter(new RewardsPagerAdapter(this, getSupportFragmentManager(), tabs));
        tabPager.setCurrentItem(initialPosition);
        tabPager.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    /**
     * The order is fixed, with the history at index 0 and the plan at index 1. Each tab gets the
     * title bar as its callback, so setupTitleBar must have run first, as it does in onCreate.
     */
    private void getProducts()
    {
        tabs = new ArrayList<TabFragment>();
        
        TabFragment pointHistory = new PointHistoryFragment();
        pointHistory.setCallback(titleBar);
        tabs.add(pointHistory);
        
        TabFragment rewardsPlan = new RewardsPlanFragment();
        rewardsPlan.setCallback(titleBar);
        tabs.add(rewardsPlan);
        
        currentTab = tabs.get(initialPosition);
    }

    private void getLabel()
    {
        tabHeader = (LinearLayout) findViewById(ViewIds.tab_header);

        for (int i = 0; i < tabs.size(); i++)
        {
            TabFragment tab = tabs.get(i);

            // The button is inflated with attachToRoot false so it takes its layout params from
            // tabHeader but is added explicitly by addView below.
            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(this).inflate(LayoutIds.tab_button, tabHeader, false);

            ((TextView) tabView.findViewById(ViewIds.tab_name)).setText(tab.getTitle());

            // The tag is the tab's index, which onClick reads back to choose the page.
            tabView.setTag(i);
            tabView.setOnClickListener(this);

            tabHeader.addView(tabView);
        }
    }

    private void setupTitleBar()
    { 
        View v = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(v);

        titleBar.setTitle(StringUtils.getString(StringIds.my_social_activities));
        titleBar.setBackListener(new RewardsBackClickListener(this));
        titleBar
        .addMenuItem(
            this,
            StringUtils.getString(StringIds.refresh),
            DrawableResources.refresh,
            new RewardsClickListener(this),
            3, false);
    }

    /**
     * Not private, so other classes in this package can call it. It does nothing until getProducts
     * has set currentTab.
     */
    final void refreshCurrentTab()
    {
        if (currentTab != null)
        {
            currentTab.refresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int arg0)
    {
        highlightTab(arg0);
        currentTab = tabs.get(arg0);

        // A tab marked loading, for example by the account sync in onFragmentsReady, refreshes the
        // first time it is paged to, with the title bar showing the spinner.
        if (currentTab.isLoading())
        {
            titleBar.showLoading();
            currentTab.refresh();
        }
    }

    @Override
    public void onFragmentReady(Fragment arg0, Bundle arg1)
    {
        // When hosted inside AlertMainActivity, the parent is told first, before the base class
        // handles the fragment.
        if (getParent() instanceof AlertMainActivity)
        {
            ((AlertMainActivity)getParent()).onChildFragmentReady();
        }
        super.onFragmentReady(arg0, arg1);
    }

    @Override
    public void onBackPressed()
    {
        // Fragments on this activity's back stack are popped first. With nothing to pop, a hosting
        // parent handles back, and a standalone activity falls back to the default.
        if ((getSupportFragmentManager().getBackStackEntryCount() > 0) || (getParent() == null))
        {
            super.onBackPressed();
        }
        else
        {
            getParent().onBackPressed();
        }
    }

    // main listener
    @Override
    public void onClick(View v)
    {
        Object tag = v.getTag();

        // Only header buttons carry Integer tags, so clicks from other views are ignored.
        if (tag instanceof Integer)
        {
            highlightTab((Integer) tag);
            tabPager.setCurrentItem((Integer) tag);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.activity_rewards);

        if (getIntent().getExtras() != null)
        {
            // The position falls back to 0 when the extra is absent.
            initialPosition = getIntent().getExtras().getInt("position", 0);
        }

        setupTitleBar();
    }

    @Override
    protected Bundle createUpgradeBundle()
    {
        // Each of the three bundle hooks supplies the title and empty-state content under its own
        // key spellings, which differ between bundles, so keep each key exactly as written.
        Bundle bundle = new Bundle();
        bundle.putString("title bar title", StringUtils.getString(StringIds.my_social_activities));
        bundle.putInt("empty image res id", DrawableResources.icon_empty_signin);
        bundle.putString("empty text", StringUtils.getString(StringIds.sign_in_empty_loyalty_rewards));
        
        return bundle;
    }

    @Override
    protected Bundle createValidationBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putString(ValidationFragment.TITLE_KEY, StringUtils.getString(StringIds.my_social_activities));
        
        return bundle;
    }

    @Override
    protected Bundle createLoyaltyBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putString("Title", StringUtils.getString(StringIds.my_social_activities));
        bundle.putInt("EmptyImageResId", DrawableResources.icon_empty_signin);
        bundle.putString("EmptyText", StringUtils.getString(StringIds.link_loyalty_for_rewards));
        bundle.putString("CreateLoyaltyCardFirst", StringUtils.getString(StringIds.create_loyalty_card));
        return bundle;
    }

    @Override
    public void onFragmentsReady()
    {
        // Example: on the first call the tabs are built, a pending sync marks both tabs loading
        // without refreshing any, and firstLoad turns false. On a later call with a sync pending,
        // the visible tab also refreshes at once.
        super.onFragmentsReady();
        
        if(firstLoad)
        {
            getCategories();
        }

        if (AppStateManager.getInstance().isAccountSyncNeeded())
        {
            for (TabFragment tab : tabs)
            {
                tab.setLoading(true);
                if (tab == currentTab && firstLoad == false)
                {
                    titleBar.showLoading();
                    currentTab.refresh();
                }
            }

            // The flag is cleared so that later calls do not mark the tabs loading again.
            AppStateManager.getInstance().setAccountSyncNeeded(false);
        }
        
        firstLoad = false;
    }
}
