/*
 * Lists a user's orders and receipts, either as a tab child of AlertMainActivity or as a
 * standalone screen. onCreate calls resolveArguments, which picks the mode from the parent
 * activity and builds the title bar. Later the base class calls onFragmentsReady, which runs
 * getCategories, then setupTabs and updateRefreshVisibility. In the hosted mode, setupTabs builds
 * one fragment per configured receipt tab, a header button per fragment and a ViewPager.
 * currentTab is shared by header clicks and pager swipes so the highlight and the visible page
 * stay in step.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.ValidationFragment;
import com.elririo.ui.fragment.PendingOrdersFragment;
import com.elririo.ui.fragment.PlacedOrderListFragment;
import com.elririo.ui.fragment.ReceiptsFragment;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AlertActivityDef;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SkinConfig;

import java.util.ArrayList;
import java.util.List;

public class PlacedOrdersActivity extends BaseAlertFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    protected AlertMainActivity mainActivity;
    private boolean hasParentTabs;
    private String pendingOrderId;
    private TitleBar titleBar;
    private View refreshView;
    private PlacedOrder placedOrder;
    private LinearLayout tabHeader;
    private ViewPager tabPager;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<PlacedOrderListFragment> fragments;
    private int currentTab = 0;

    /**
     * Only an AlertMainActivity parent counts as hosted. Any other parent, or none, gives
     * standalone mode, which is also the only mode that reads the "placed order" extra. The title
     * bar is built in both modes.
     */
    private void resolveArguments() {
        if (getParent() == null || !(getParent() instanceof AlertMainActivity)) {
            this.mainActivity = null;
            this.hasParentTabs = false;
            if (getIntent().getExtras() != null) {
                this.placedOrder = (PlacedOrder) getIntent().getExtras().get("placed order");
            }
        } else {
            this.mainActivity = (AlertMainActivity) getParent();
            this.hasParentTabs = true;
        }
        setupTitleBar();
    }

    /**
     * Positions outside the header's child range are ignored. For three tabs and position 1, tab 1
     * gets grey_1 and tabs 0 and 2 get grey_4.
     */
    private void highlightTab(int position) {
        if (position >= 0 && position < this.tabHeader.getChildCount()) {
            for (int i = 0; i < this.tabHeader.getChildCount(); i++) {
                View tab = this.tabHeader.getChildAt(i);
                if (i == position) {
                    tab.setBackgroundColor(getResources().getColor(ColorResources.grey_1));
                } else {
                    tab.setBackgroundColor(getResources().getColor(ColorResources.grey_4));
                }
            }
        }
    }

    /**
     * The order matters: fragments first because the header reads their titles, the header before
     * highlightTab because it colours header children, and the adapter before setCurrentItem.
     */
    private void setupTabs() {
        if (this.hasParentTabs) {
            createFragments();
            createTabHeader();
            highlightTab(this.currentTab);
            this.pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), this.fragments);
            this.tabPager = (ViewPager) findViewById(ViewIds.tab_container);
            this.tabPager.setOnPageChangeListener(this);
            this.tabPager.setAdapter(this.pagerAdapter);
            this.tabPager.setCurrentItem(this.currentTab);
            this.tabPager.setBackgroundColor(getResources().getColor(ColorResources.grey_4));
        }
        // The likes-sync flag is cleared even when getProducts does nothing, as it does when no
        // pager adapter exists in standalone mode.
        if (AppStateManager.getInstance().isLikesSyncNeeded()) {
            getProducts();
            AppStateManager.getInstance().setLikesSyncNeeded(false);
        }
        // Clearing the flag makes later getCategories calls, such as from openPendingOrder, skip
        // rebuilding. Rebuilding would append a second set of buttons to the existing header.
        this.hasParentTabs = false;
    }

    /**
     * Tabs follow the order of SkinConfig's receipt items. Entries whose controller type is
     * neither PendingOrders nor CompleteOrders are skipped, so a tab index counts only recognised
     * entries.
     */
    private void createFragments() {
        List<AlertActivityDef> modeDefs = SkinConfig.getInstance().getReceiptItems();
        this.fragments = new ArrayList<>();
        for (int i = 0; i < modeDefs.size(); i++) {
            AlertActivityDef mode = modeDefs.get(i);
            switch (mode.getControllerType()) {
                case PendingOrders:
                    PendingOrdersFragment pendingOrdersFrag = new PendingOrdersFragment();
                    pendingOrdersFrag.setTitleBar(this.titleBar);
                    this.fragments.add(pendingOrdersFrag);
                    break;
                case CompleteOrders:
                    ReceiptsFragment receiptsFrag = new ReceiptsFragment();
                    receiptsFrag.setTitleBar(this.titleBar);
                    this.fragments.add(receiptsFrag);
                    break;
                default:
                    break;
            }
        }
        // Fall back to the receipts list when no tab is configured
        if (this.fragments.isEmpty()) {
            ReceiptsFragment defaultFrag = new ReceiptsFragment();
            defaultFrag.setTitleBar(this.titleBar);
            this.fragments.add(defaultFrag);
        }
        // On the first build currentTab is 0, and the fallback above guarantees at least one
        // fragment, so this lookup has an element to return.
        this.currentFragment = this.fragments.get(this.currentTab);
    }

    private void createTabHeader() {
        this.tabHeader = (LinearLayout) findViewById(ViewIds.tab_header);
        for (int i = 0; i < this.fragments.size(); i++) {
            PlacedOrderListFragment frag = this.fragments.get(i);
            RelativeLayout tabButton = (RelativeLayout) LayoutInflater.from(this).inflate(LayoutIds.tab_button, this.tabHeader, false);
            ((TextView) tabButton.findViewById(ViewIds.tab_name)).setText(frag.getTitle());
            // onClick reads this index back to switch pages, so it must match the fragment's
            // position in the pager adapter.
            tabButton.setTag(Integer.valueOf(i));
            tabButton.setOnClickListener(this);
            this.tabHeader.addView(tabButton);
        }
        // A lone tab hides the header entirely.
        if (this.tabHeader.getChildCount() == 1) {
            this.tabHeader.setVisibility(View.GONE);
        }
    }

    private void setupTitleBar() {
        this.titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
        if (this.mainActivity != null) {
            this.titleBar.setTitle(StringUtils.getString(StringIds.receipts));
        } else {
            this.titleBar.setTitle(StringUtils.getString(StringIds.return_receipts));
        }
        this.titleBar.setBackListener(new TitleBarListener(this));
        // The refresh button's view is kept so updateRefreshVisibility can hide or show it later.
        this.refreshView = this.titleBar.addButton(this, StringUtils.getString(StringIds.refresh), DrawableResources.refresh, new PlacedOrdersRefreshListener(this), 3, false);
    }

    private void updateRefreshVisibility() {
        // Both refresh and the title bar's action button are hidden when loyalty linking is needed
        // and there is no user, no member id, or no parent tab activity. In standalone mode they
        // are therefore hidden whenever linking is needed.
        if (needsLinkLoyalty() && (this.userInfo == null || !StringUtils.isNotEmpty(this.userInfo.getMemberId()) || this.mainActivity == null)) {
            this.refreshView.setVisibility(View.GONE);
            this.titleBar.getActionButton().setVisibility(View.GONE);
            return;
        }
        this.refreshView.setVisibility(View.VISIBLE);
        this.titleBar.getActionButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        // When a header click has already set currentTab, the swipe callback finds the same
        // position and does nothing more.
        if (this.currentTab != position) {
            this.currentTab = position;
            highlightTab(this.currentTab);
            this.tabPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Runs when the base class reports fragments ready and when openPendingOrder has no order id
     * to open.
     */
    protected void getCategories() {
        setupTabs();
        updateRefreshVisibility();
    }

    protected void getProducts() {
        // Reloads apply only to signed-in, non-anonymous users once the pager exists. Fragments
        // that are already loaded reload now, and the others are flagged to reload when they load.
        if (this.userInfo != null && !this.userInfo.isAnonymous() && this.pagerAdapter != null) {
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                PlacedOrderListFragment frag = (PlacedOrderListFragment) this.pagerAdapter.getItem(i);
                if (frag != null) {
                    if (frag.isLoaded()) {
                        frag.reload();
                    } else {
                        frag.setReloadPending(true);
                    }
                }
            }
        }
    }

    public TitleBar getLabel() {
        return this.titleBar;
    }

    @Override
    public void onBackPressed() {
        // The fragment back stack is popped first. With an empty stack, a standalone screen closes
        // itself and a hosted one passes the press to its parent.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || getParent() == null) {
            super.onBackPressed();
        } else {
            getParent().onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            // currentTab is set before setCurrentItem so the onPageSelected call that follows sees
            // the same position and skips its own highlighting.
            this.currentTab = ((Integer) tag).intValue();
            highlightTab(((Integer) tag).intValue());
            this.tabPager.setCurrentItem(((Integer) tag).intValue());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(LayoutIds.activity_my_purchases);
        resolveArguments();
    }

    @Override
    protected Bundle createUpgradeBundle() {
        // This bundle gives the sign-in screen its title, empty-state image and text.
        Bundle bundle = new Bundle();
        bundle.putString("title bar title", StringUtils.getString(StringIds.receipts));
        bundle.putInt("empty image res id", DrawableResources.icon_empty_receipts);
        bundle.putString("empty text", StringUtils.getString(StringIds.sign_in_empty_receipts));
        return bundle;
    }

    @Override
    protected Bundle createValidationBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ValidationFragment.TITLE, StringUtils.getString(StringIds.receipts));
        return bundle;
    }

    @Override
    protected Bundle createLoyaltyBundle() {
        // This bundle gives the loyalty-link screen its title, image, explanation and
        // card-creation text, under its own capitalised keys.
        Bundle bundle = new Bundle();
        bundle.putString("Title", StringUtils.getString(StringIds.receipts));
        bundle.putInt("EmptyImageResId", DrawableResources.icon_empty_receipts);
        bundle.putString("EmptyText", StringUtils.getString(StringIds.link_loyalty_for_receipts));
        bundle.putString("CreateLoyaltyCardFirst", StringUtils.getString(StringIds.create_loyalty_card));
        return bundle;
    }

    @Override
    protected void onFragmentsReady() {
        getCategories();
    }

    @Override
    public void onFragmentReady(Fragment fragment, Bundle fragmentArguments) {
        // The parent tab activity is told a child fragment opened before the base class handles
        // the fragment.
        if (getParent() instanceof AlertMainActivity) {
            ((AlertMainActivity) getParent()).onChildFragmentOpened();
        }
        super.onFragmentReady(fragment, fragmentArguments);
    }

    public void openPendingOrder(Bundle args) {
        // A non-empty id in args replaces any stored pending id. The stored id is cleared once its
        // details screen starts, so it opens only once. With no id at either place, the screen
        // just refreshes through getCategories.
        String orderId = args.getString("placed order id");
        if (StringUtils.isNotEmpty(orderId)) {
            this.pendingOrderId = orderId;
        }
        if (StringUtils.isNotEmpty(this.pendingOrderId)) {
            Intent intent = new Intent(this, PlacedOrderDetailsActivity.class);
            intent.putExtra("placed order id", this.pendingOrderId);
            startActivity(intent);
            this.pendingOrderId = null;
            return;
        }
        getCategories();
    }
}
