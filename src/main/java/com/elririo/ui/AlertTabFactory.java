/*
 * Turns a list of configured activity definitions into the ordered tab definitions of the main
 * screen. buildTabs maps each definition's controller type to one of the per-type builder methods.
 * Each builder sets a default activity class, title resource, tag id, tracking type, access flags
 * and an intent handler, and buildTabs then overrides title, icon and activity class from the
 * definition. The intent handlers rewrite an incoming intent's extras, mostly EXTRA_URL, from
 * deep-link data before the tab's activity opens. Web view and fallback tabs draw their tag ids
 * from two shared static counters that only grow.
 */
package com.elririo.ui;

import android.content.Intent;

import com.elririo.ui.activity.AccountActivity;
import com.elririo.ui.activity.BadgesActivity;
import com.elririo.ui.activity.EventsActivity;
import com.elririo.ui.activity.ExplorerActivity;
import com.elririo.ui.activity.GiftCardsActivity;
import com.elririo.ui.activity.InboxActivity;
import com.elririo.ui.activity.InlineBrowserActivity;
import com.elririo.ui.activity.NewsActivity;
import com.elririo.ui.activity.ProductScannerActivity;
import com.elririo.ui.activity.RootCatalogActivity;
import com.elririo.ui.activity.SocialActivity;
import com.elririo.ui.activity.StoreLocatorActivity;
import com.elririo.ui.activity.VouchersActivity;
import com.elririo.ui.activity.WebShopActivity;
import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.settings.AlertActivityDef;
import com.elririo.utils.settings.AlertControllerType;
import com.elririo.utils.settings.AlertTabDefinition;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlertTabFactory
{
    /**
     * Next tag id for inline browser tabs; it starts at 400 and only increases, so ids stay
     * distinct across every buildTabs call in the process.
     */
    private static int inlineIdCounter = 400;

    /**
     * Next tag id for placeholder tabs; it starts at 1000, well above the fixed tag ids 0 to 17
     * set by the built-in tab methods, and only increases.
     */
    private static int idCounter = 1000;


    /**
     * Builds the news tab with tag 2; unlike most built-in tabs it sets no intent handler and no
     * access flags.
     */
    public static AlertTabDefinitionImpl newsTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();

        impl.setActivityClass(NewsActivity.class);
        impl.setTitleResourceId(StringIds.news);
        impl.setTagId(2);
        impl.setActionItemType(ActionItemType.News);

        return impl;
    }

    /**
     * Builds one tab per usable definition in list order, then appends exactly one account tab at
     * the end. Definitions whose builder returns null are skipped; only the loyalty, rewards and
     * orders builders can return null, when their activity class can't be loaded. An empty list
     * yields a list holding only the default account tab, and with two Account definitions the
     * later one wins. Example: [News, Account, Stores] gives [news, stores, account].
     */
    public static List<AlertTabDefinition> buildTabs(List<AlertActivityDef> activities)
    {
        List<AlertTabDefinition> tabs = new ArrayList<AlertTabDefinition>();

        // Default account tab, created up front so the result always ends with an account tab even
        // when no definition asks for one.
        AlertTabDefinitionImpl accountTab = accountTab();

        for (int i = 0; i < activities.size(); i++)
        {
            AlertActivityDef activityDef = activities.get(i);

            AlertTabDefinitionImpl tab = null;

            AlertControllerType controllerType = activityDef.getControllerType();

            // Menu and Explore share the menu tab, and Receipts and Orders share the orders tab;
            // any type not listed here gets a placeholder tab with a fresh id from takeId.
            switch (controllerType)
            {
                case Inbox:
                    tab = inboxTab();
                    break;
                case Events:
                    tab = eventsTab();
                    break;
                case News:
                    tab = newsTab();
                    break;
                case Social:
                    tab = socialTab();
                    break;
                case Menu:
                case Explore:
                    tab = menuTab();
                    break;
                case Stores:
                    tab = storesTab();
                    break;
                case Linking:
                    tab = loyaltyTab();
                    break;
                case Vouchers:
                    tab = vouchersTab();
                    break;
                case Badges:
                    tab = badgesTab();
                    break;
                case GiftCards:
                    tab = giftCardsTab();
                    break;
                case Rewards:
                    tab = rewardsTab();
                    break;
                case Shop:
                    tab = shopTab();
                    break;
                case NativeShop:
                    tab = nativeShopTab();
                    break;
                case Receipts:
                case Orders:
                    tab = ordersTab();
                    break;
                // Each web view entry gets its own inline browser tab. The URL stored here is read
                // by the tab's intent handler when the tab opens, and the tracking id is stored as
                // a one-element string array.
                case WebView:
                    tab = inlineBrowserTab();
                    tab.setUrl(activityDef.getUrl());
                    tab.setActionItemType(ActionItemType.WebViewTab);
                    tab.setTrackingIds(new String[] { String.valueOf(activityDef.getTrackingId()) });
                    break;
                // Same as WebView, except that anonymous access is turned off.
                case WebViewWithAuth:
                    tab = inlineBrowserTab();
                    tab.setUrl(activityDef.getUrl());
                    tab.setAnonymousAllowed(false);
                    tab.setActionItemType(ActionItemType.WebViewTab);
                    tab.setTrackingIds(new String[] { String.valueOf(activityDef.getTrackingId()) });
                    break;
                case Account:
                    tab = accountTab();
                    break;
                case Container:
                    tab = containerTab();
                    break;
                // The scanner reuses a placeholder tab, so it gets an id from takeId and the
                // placeholder's intent handler; the title set here is replaced below if the
                // definition supplies one.
                case QRScanner:
                    tab = placeholderTab();
                    tab.setActivityClass(ProductScannerActivity.class);
                    tab.setTitle(StringUtils.getString(StringIds.qr_code_reader));
                    break;
                default:
                    tab = placeholderTab();
                    break;
            }

            // Null only when a reflective builder could not load its activity class.
            if (tab != null)
            {
                // Title precedence is the string resource named by the definition, then its plain
                // name, then the tab's own default title. If the named resource resolves to null,
                // the plain name is used instead.
                String title = null;

                if (StringUtils.isNotEmpty(activityDef.getNameResource()))
                    title = StringUtils.getStringByName(activityDef.getNameResource());

                if (title == null)
                    title = activityDef.getName();

                if (title != null)
                    tab.setTitle(title);

                // Icon settings come only from the definition; none of the builder methods set
                // them.
                tab.setMenuIconResourceName(activityDef.getIcon());
                tab.setMenuIconBackgroundColor(activityDef.getIconBackgroundColor());

                // A named class replaces the builder's default activity class. If loading fails
                // the exception is swallowed and the default stays, which for containerTab means
                // no activity class at all.
                if (StringUtils.isNotEmpty(activityDef.getClassName()))
                {
                    try
                    {
                        Class<?> activityClass = Class.forName(activityDef.getClassName());

                        if (activityClass != null) // fallback to default activity if no controller found
                            tab.setActivityClass(activityClass);
                    }
                    catch (Exception ex)
                    {
                        // ignore
                    }
                }

                // The account tab is held back rather than added, so it ends up last whatever its
                // position in the list.
                if (controllerType == AlertControllerType.Account)
                {
                    accountTab = tab;
                }
                else
                {
                    tabs.add(tab);
                }
            }
        }

        tabs.add(accountTab);

        return tabs;
    }

    /**
     * Inbox tab with tag 0; it sets no access flags.
     */
    public static AlertTabDefinitionImpl inboxTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(InboxActivity.class);
        impl.setTitleResourceId(StringIds.inbox);
        impl.setTagId(0);
        impl.setActionItemType(ActionItemType.Inbox);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                // Only a non-empty notification id is copied into the messageID extra, which the inbox
                // opens; a link's gift card and ticket ids go to the extras the inbox reads for them.
                String notificationId = IntentUtils.getNotificationId(intent);

                if (StringUtils.isNotEmpty(notificationId))
                    intent.putExtra("messageID", notificationId);
                if (StringUtils.isNotEmpty(IntentUtils.getParam(intent, "giftcardid")))
                    intent.putExtra("gift_card_id", IntentUtils.getParam(intent, "giftcardid"));
                if (StringUtils.isNotEmpty(IntentUtils.getParam(intent, "ticketid")))
                    intent.putExtra("ticketID", IntentUtils.getParam(intent, "ticketid"));
            }
        });

        return impl;
    }

    /**
     * Events tab, tag 3. Its handler keeps any URL already on the intent, and only when getUrl
     * returns null does it look up the events pane URL, storing it in EXTRA_URL only if that is
     * non-empty.
     */
    public static AlertTabDefinitionImpl eventsTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(EventsActivity.class);
        impl.setTitleResourceId(StringIds.events);
        impl.setTagId(3);
        impl.setActionItemType(ActionItemType.Event);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                String url = IntentUtils.getUrl(intent);

                // An empty but non-null URL also counts as present here, so no pane lookup
                // happens.
                if (url == null)
                {
                    url = IntentUtils.getPanesUrl(intent, PaneId.Events);

                    if (StringUtils.isNotEmpty(url))
                        intent.putExtra(IntentUtils.EXTRA_URL, url);
                }
            }
        });

        return impl;
    }

    /**
     * Social tab, tag 7, closed to anonymous users; its handler falls back to the Deals pane URL
     * when the intent carries no URL.
     */
    public static AlertTabDefinitionImpl socialTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(SocialActivity.class);
        impl.setTitleResourceId(StringIds.social);
        impl.setTagId(7);
        impl.setActionItemType(ActionItemType.Social);
        impl.setAnonymousAllowed(false);
        // Unlinked users are admitted only when the skin value
        // social/ignore_loyalty_to_view_social is non-zero; the default of 0 denies them.
        impl.setUnlinkedAllowed(SkinConfig.getInstance().getLong("social/ignore_loyalty_to_view_social", 0L) != 0L);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                String url = IntentUtils.getUrl(intent);

                if (url == null)
                {
                    url = IntentUtils.getPanesUrl(intent, PaneId.Deals);

                    if (StringUtils.isNotEmpty(url))
                        intent.putExtra(IntentUtils.EXTRA_URL, url);
                }
            }
        });

        return impl;
    }

    /**
     * Menu tab, tag 5, used for both the Menu and Explore types; its handler falls back to the
     * Menu pane URL when the intent carries none.
     */
    public static AlertTabDefinitionImpl menuTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(ExplorerActivity.class);
        impl.setTitleResourceId(StringIds.menu);
        impl.setTagId(5);
        impl.setActionItemType(ActionItemType.Menu);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                String url = IntentUtils.getUrl(intent);

                if (url == null)
                {
                    url = IntentUtils.getPanesUrl(intent, PaneId.Menu);

                    if (StringUtils.isNotEmpty(url))
                        intent.putExtra(IntentUtils.EXTRA_URL, url);
                }
            }
        });

        return impl;
    }

    /**
     * Web shop tab, tag 11. QR or barcode data found in the intent becomes EXTRA_URL, overwriting
     * any value already stored under that key.
     */
    public static AlertTabDefinitionImpl shopTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(WebShopActivity.class);
        impl.setTitleResourceId(StringIds.shop);
        impl.setTagId(11);
        impl.setActionItemType(ActionItemType.Shop);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                String barcodeData = IntentUtils.getQrCodeDataFromIntent(intent);

                if (StringUtils.isNotEmpty(barcodeData))
                {
                    intent.putExtra(IntentUtils.EXTRA_URL, barcodeData);
                }
            }
        });

        return impl;
    }

    /**
     * Vouchers tab, tag 8, which refuses anonymous and unverified users but admits unlinked ones.
     * A non-empty generation code from the intent is passed on as EXTRA_URL.
     */
    public static AlertTabDefinitionImpl vouchersTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(VouchersActivity.class);
        impl.setTitleResourceId(StringIds.vouchers);
        impl.setTagId(8);
        impl.setActionItemType(ActionItemType.Vouchers);
        impl.setAnonymousAllowed(false);
        impl.setUnverifiedAllowed(false);
        impl.setUnlinkedAllowed(true);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                final String generationCode = IntentUtils.getGenerationCode(intent);

                if (StringUtils.isNotEmpty(generationCode))
                    intent.putExtra(IntentUtils.EXTRA_URL, generationCode);
            }
        });

        return impl;
    }

    /**
     * Account tab, tag 12, with no action item type and no intent handler; it refuses anonymous
     * users.
     */
    public static AlertTabDefinitionImpl accountTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(AccountActivity.class);
        impl.setTitleResourceId(StringIds.account);
        impl.setTagId(12);
        impl.setAnonymousAllowed(false);

        return impl;
    }

    /**
     * Loads the loyalty activity by name, so the tab is built only when that class is present;
     * otherwise it returns null, which buildTabs skips. Tag 9; it admits unverified users but not
     * anonymous or unlinked ones.
     */
    public static AlertTabDefinitionImpl loyaltyTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();

        Class<?> activityClass = null;

        try
        {
            activityClass = Class.forName("com.elririo.ui.activity.LoyaltyCardActivity");
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }

        impl.setActivityClass(activityClass);
        impl.setTitleResourceId(StringIds.loyalty);
        impl.setTagId(9);
        impl.setActionItemType(ActionItemType.Loyalty);
        impl.setAnonymousAllowed(false);
        impl.setUnverifiedAllowed(true);
        impl.setUnlinkedAllowed(false);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                final String generationCode = IntentUtils.getGenerationCode(intent);

                if (StringUtils.isNotEmpty(generationCode))
                    intent.putExtra(IntentUtils.EXTRA_URL, generationCode);
            }
        });

        return impl;
    }

    /**
     * Same reflective pattern as loyaltyTab for the rewards activity. Tag 16, titled with the
     * activities string; it refuses anonymous, unverified and unlinked users.
     */
    public static AlertTabDefinitionImpl rewardsTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();

        Class<?> activityClass = null;

        try
        {
            activityClass = Class.forName("com.elririo.ui.activity.RewardsActivity");
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }

        impl.setActivityClass(activityClass);
        impl.setTitleResourceId(StringIds.activities);
        impl.setTagId(16);
        impl.setActionItemType(ActionItemType.Rewards);
        impl.setAnonymousAllowed(false);
        impl.setUnverifiedAllowed(false);
        impl.setUnlinkedAllowed(false);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                final String generationCode = IntentUtils.getGenerationCode(intent);

                if (StringUtils.isNotEmpty(generationCode))
                    intent.putExtra(IntentUtils.EXTRA_URL, generationCode);
            }
        });

        return impl;
    }

    /**
     * Reflective orders tab, tag 17, tracked as Receipt. Unlinked users are admitted only when
     * receipt_list/ignore_linking_loyalty_card is non-zero. Its handler puts a placed-orders id,
     * not a URL, into EXTRA_URL.
     */
    public static AlertTabDefinitionImpl ordersTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();

        Class<?> activityClass = null;

        try
        {
            activityClass = Class.forName("com.elririo.ui.activity.PlacedOrdersActivity");
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }

        impl.setActivityClass(activityClass);
        impl.setTitleResourceId(StringIds.orders);
        impl.setTagId(17);
        impl.setActionItemType(ActionItemType.Receipt);
        impl.setAnonymousAllowed(false);
        impl.setUnverifiedAllowed(false);
        impl.setUnlinkedAllowed(SkinConfig.getInstance().getLong("receipt_list/ignore_linking_loyalty_card", 0L) != 0L);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                String url = IntentUtils.getPlacedOrdersId(intent);

                if (StringUtils.isNotEmpty(url))
                    intent.putExtra(IntentUtils.EXTRA_URL, url);
            }
        });

        return impl;
    }

    /**
     * Native catalog shop tab; it shares tag 11, the shop title and the Shop tracking type with
     * shopTab.
     */
    public static AlertTabDefinitionImpl nativeShopTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(RootCatalogActivity.class);
        impl.setTitleResourceId(StringIds.shop);
        impl.setTagId(11);
        impl.setActionItemType(ActionItemType.Shop);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                // The shop pane URL takes priority, and the generation code is consulted only when
                // no pane URL is found, so this handler writes at most one of them into EXTRA_URL.
                String url = IntentUtils.getPanesUrl(intent, PaneId.Shop);

                if (StringUtils.isNotEmpty(url))
                    intent.putExtra(IntentUtils.EXTRA_URL, url);

                if (StringUtils.isNotEmpty(url)) // already handled
                {
                    return;
                }

                final String generationCode= IntentUtils.getGenerationCode(intent);

                if (StringUtils.isNotEmpty(generationCode))
                {
                    intent.putExtra(IntentUtils.EXTRA_URL, generationCode);
                }
            }
        });

        return impl;
    }

    /**
     * Store locator tab, tag 6. Its handler reads the storeId entry from any barcode content on
     * the intent and passes it as EXTRA_URL. A missing barcode, a missing extras map or an empty
     * id leaves the intent unchanged.
     */
    public static AlertTabDefinitionImpl storesTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(StoreLocatorActivity.class);
        impl.setTitleResourceId(StringIds.stores);
        impl.setTagId(6);
        impl.setActionItemType(ActionItemType.StoreLocator);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                final BarCodeContent barCodeContent = IntentUtils.getBarCodeContent(intent);

                if (barCodeContent != null)
                {
                    final Map<String, String> extras = barCodeContent.getExtras();

                    if (extras != null)
                    {
                        final String storeId = extras.get("storeId");

                        if (StringUtils.isNotEmpty(storeId))
                            intent.putExtra(IntentUtils.EXTRA_URL, storeId);
                    }
                }
            }
        });

        return impl;
    }

    /**
     * Container tab with only tag 14 and no activity class, title or handler; its activity class
     * can come only from the definition's class name in buildTabs.
     */
    public static AlertTabDefinitionImpl containerTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setTagId(14);

        return impl;
    }

    /**
     * Badges tab, tag 13, with the same URL fallback as eventsTab but using the badges pane.
     */
    public static AlertTabDefinitionImpl badgesTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(BadgesActivity.class);
        impl.setTitleResourceId(StringIds.badges);
        impl.setTagId(13);
        impl.setActionItemType(ActionItemType.Badges);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                String url = IntentUtils.getUrl(intent);

                if (url == null)
                {
                    url = IntentUtils.getPanesUrl(intent, PaneId.Badges);

                    if (StringUtils.isNotEmpty(url))
                        intent.putExtra(IntentUtils.EXTRA_URL, url);
                }
            }
        });

        return impl;
    }

    /**
     * Gift cards tab, tag 15, with the same access rules and generation-code handler as
     * vouchersTab.
     */
    public static AlertTabDefinitionImpl giftCardsTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();
        impl.setActivityClass(GiftCardsActivity.class);
        impl.setTitleResourceId(StringIds.gift_cards);
        impl.setTagId(15);
        impl.setActionItemType(ActionItemType.GiftCard);
        impl.setAnonymousAllowed(false);
        impl.setUnverifiedAllowed(false);
        impl.setUnlinkedAllowed(true);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                final String generationCode = IntentUtils.getGenerationCode(intent);

                if (StringUtils.isNotEmpty(generationCode))
                    intent.putExtra(IntentUtils.EXTRA_URL, generationCode);
            }
        });

        return impl;
    }

    /**
     * Synchronized so two callers never receive the same id. It returns the current value and then
     * increments, so successive calls give 400, then 401.
     */
    private synchronized static int takeInlineId()
    {
        return inlineIdCounter++;
    }

    /**
     * Same post-increment scheme for placeholder ids, starting at 1000.
     */
    private synchronized static int takeId()
    {
        return idCounter++;
    }

    /**
     * Builds a browser tab open to anonymous, unverified and unlinked users, with a fresh tag id;
     * buildTabs sets its URL after this returns.
     */
    private static AlertTabDefinitionImpl inlineBrowserTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();

        impl.setTagId(takeInlineId());
        impl.setActivityClass(InlineBrowserActivity.class);
        impl.setAnonymousAllowed(true);
        impl.setUnverifiedAllowed(true);
        impl.setUnlinkedAllowed(true);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                // The URL is read from impl when the tab opens, which picks up the value buildTabs
                // set after construction. The panez_host parameter is then filled with the current
                // storefront URL on every open, so a storefront change applies without rebuilding
                // the tabs.
                final String url = impl.getUrl();
                String dynamicUrl = url;

                dynamicUrl = QueryBuilder.replaceParam(dynamicUrl, "panez_host", SettingsManager.getInstance().getStorefrontUrl());

                intent.putExtra(IntentUtils.EXTRA_URL, dynamicUrl);

                final String initialInput = impl.getInitialInput();

                if (StringUtils.isNotEmpty(initialInput))
                    intent.putExtra(IntentUtils.EXTRA_INITIAL_INPUT, initialInput);
            }
        });

        return impl;
    }

    /**
     * Fallback tab with a fresh id from takeId, open to anonymous users, with no activity class
     * unless buildTabs supplies one.
     */
    private static AlertTabDefinitionImpl placeholderTab()
    {
        final AlertTabDefinitionImpl impl = new AlertTabDefinitionImpl();

        impl.setTagId(takeId());
        impl.setAnonymousAllowed(true);

        impl.setIntentHandler(new AbstractIntentHandler()
        {
            @Override
            public void onHandlingIntent(Intent intent)
            {
                // Only the tab whose id equals ResourceIds.voice_search_tab copies the intent's
                // query into EXTRA_URL; for other placeholder tabs the handler does nothing.
                if (impl.getId() == ResourceIds.voice_search_tab)
                {
                    String query = IntentUtils.getQuery(intent);
                    intent.putExtra(IntentUtils.EXTRA_URL, query);
                }
            }
        });

        return impl;
    }
}
