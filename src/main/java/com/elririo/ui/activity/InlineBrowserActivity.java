/*
 * Hosts a WebView that loads a URL from the launch extras. Around it sit a title bar, optional
 * share buttons for a store item, and optional back, forward, refresh/stop and open-externally
 * controls. The layout depends on whether it runs inside an AlertMainActivity or alone. onCreate
 * builds the view through getProducts and configures the WebView, and the first page is loaded in
 * onFragmentsReady. BrowserWebViewClient reports page events back through the WebPageListener
 * methods, which drive the idle flag and the button states. Every load goes through loadUrl, which
 * hands shop URLs to ShopPageLauncher instead of the WebView.
 */
package com.elririo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

import com.elririo.model.UserInfo;
import com.elririo.model.store.StoreItem;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.BrowserWebViewClient;
import com.elririo.ui.container.WebPageListener;
import com.elririo.utils.ShareContentProvider;
import com.elririo.utils.ShopPageLauncher;
import com.elririo.utils.StoreItemShareContentProvider;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;

/**
 * An web browser that displays web pages in an alert style. An inline browser has a title bar and
 * navigation bar.
 */
@SuppressLint("NewApi")
public class InlineBrowserActivity extends BaseAlertFragmentActivity implements OnClickListener,
        WebPageListener {

    protected WebView webView;
    protected TitleBar titleBar;
    /**
     * currentUrl is the last URL passed to loadUrl. lastUrl is the URL seen at the previous
     * onFragmentsReady and is compared against to avoid reloading the same page. startUrl, when
     * non-empty, stops onFragmentsReady from loading.
     */
    protected String currentUrl;
    protected String lastUrl;
    protected String startUrl;
    private BrowserWebViewClient webClient;
    private String title;
    private ProgressBar progressBar;

    private View backButton;
    private View forwardButton;
    private View refreshButton;
    private View stopButton;
    private View openInBrowserButton;
    /**
     * Set from the is_webWidget extra. Widget pages get the JavaScript bridge, no zoom, no wide
     * viewport and no open-in-browser button.
     */
    private boolean isWebWidget;

    private ShareContentProvider shareHelper;
    private View facebookButton;
    private View twitterButton;
    private View smsButton;
    private View emailButton;
    /**
     * Set from the item extra in onCreate before getProducts runs, because getProducts uses it to
     * decide on the share buttons.
     */
    private StoreItem storeItem;

    /**
     * True when no load is in progress: loadUrl sets it false, while stopPageLoad and
     * onPageFinished set it true. It chooses refresh or stop in the title bar and decides whether
     * reload goes back through loadUrl.
     */
    private boolean idle = true;

    /**
     * Reads the url extra and prefixes the http scheme when the value has no scheme separator,
     * then lets AppStateManager replace tokens in it. A missing extra passes null to
     * replaceTokens.
     */
    protected String getCategories() {
        Bundle extras = getIntent().getExtras();
        String url = extras != null ? extras.getString("url") : null;
        if (url != null && !url.contains("://")) {
            url = "http://" + url;
        }
        return AppStateManager.getInstance().replaceTokens(url);
    }

    protected void getProducts() {
        Bundle extras = getIntent().getExtras();
        title = extras != null ? extras.getString("title") : null;
        if (StringUtils.isEmpty(title)) {
            title = StringUtils.getString(StringIds.app_name);
        }

        // Inside an AlertMainActivity the title bar is part of the layout. Standalone, a custom
        // window title is requested, which must happen before setContentView, and setFeatureInt
        // fills it afterwards.
        if (getParent() != null && getParent() instanceof AlertMainActivity) {
            View titleBarView;
            setContentView(LayoutIds.inline_web_browser_with_titlebar);
            titleBarView = findViewById(ViewIds.unify_title_bar);
            titleBar = new TitleBar(titleBarView);
            titleBar.setTitle(title);
            titleBar.setTitleBarListener(new EmbeddedBrowserTitleBarListener(this));

        } else {
            View titleBarView;
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(LayoutIds.inline_web_browser);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
            titleBarView = findViewById(ViewIds.unify_title_bar);
            titleBar = new TitleBar(titleBarView);
            titleBar.setTitle(title);
            titleBar.setTitleBarListener(new BrowserTitleBarListener(this));
            // Share buttons appear only for a store item with both a name and a URL, and Facebook
            // only for a signed-in non-anonymous user. The more button's icon is then replaced by
            // a share icon and updateButtons is called.
            if (storeItem != null
                    && StringUtils.isNotEmpty(storeItem.getName())
                    && StringUtils.isNotEmpty(storeItem.getUrl())) {
                UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
                if (userInfo != null && !userInfo.isAnonymous()) {
                    facebookButton = titleBar.addButton(this, StringUtils.getString(StringIds.facebook),
                            DrawableResources.fb_white, this, 3, true);
                }
                twitterButton = titleBar.addButton(this, StringUtils.getString(StringIds.twitter),
                        DrawableResources.twitter_white, this, 3, true);
                emailButton = titleBar.addButton(this, StringUtils.getString(StringIds.email),
                        DrawableResources.mail_white, this, 3, true);
                smsButton = titleBar.addButton(this, StringUtils.getString(StringIds.sms),
                        DrawableResources.sms_white, this, 3, true);
                ImageView icon = (ImageView) titleBar.getMoreButton().findViewById(ViewIds.icon);
                if (icon != null) {
                    icon.setImageResource(DrawableResources.trela_an_share);
                }
                titleBar.updateButtons();
            }
        }
        // Runs after both branches, so the navigation buttons are handled whichever layout was
        // chosen.
        setupNavButtons();
    }

    /**
     * Opens the current page in an external browser.
     */
    public void getLabel() {
        // While idle the WebView URL is ignored in favour of currentUrl. During a load the WebView
        // URL is used unless it is null.
        String url = webView.getUrl();
        if (idle) {
            url = currentUrl;
        } else if (url == null) {
            url = currentUrl;
        }
        Uri uri = Uri.parse(url.trim());
        Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
        startActivity(marketIntent);

    }

    /**
     * When idle, reload goes back through loadUrl, so shop URLs are again routed away from the
     * WebView. While loading, the WebView reloads its own page.
     */
    protected void reloadPage() {
        if (idle) {
            // if we're not navigating
            loadUrl(currentUrl);
        } else {
            // if we're navigating
            webView.reload();
        }
    }

    protected void stopPageLoad() {
        idle = true;
        webView.stopLoading();
        updateNavigationButtons();
    }

    /**
     * Any running load is stopped first. The move happens only if history allows it, and button
     * visibility is refreshed either way.
     */
    protected void goForward() {
        webView.stopLoading();
        if (webView.canGoForward()) {
            webView.goForward();
        }
        updateNavigationButtons();
    }

    protected void goBack() {
        webView.stopLoading();
        if (webView.canGoBack()) {
            webView.goBack();
        }
        updateNavigationButtons();
    }

    /**
     * Returns early when setupNavButtons created no title-bar buttons. Otherwise back and forward
     * follow the WebView history, and refresh shows while idle while stop shows during a load.
     */
    protected void updateNavigationButtons() {
        if (backButton == null) {
            return;
        }

        if (webView != null && webView.canGoBack()) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        if (webView != null && webView.canGoForward()) {
            forwardButton.setVisibility(View.VISIBLE);
        } else {
            forwardButton.setVisibility(View.GONE);
        }

        if (idle) {
            refreshButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        } else {
            refreshButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
        }

        if (isWebWidget) {
            openInBrowserButton.setVisibility(View.GONE);
        } else {
            openInBrowserButton.setVisibility(View.VISIBLE);
        }
    }

    public void doRefresh(View v) {
        reloadPage();
    }

    public void doBack(View v) {
        goBack();
    }

    public void doForward(View v) {
        goForward();
    }

    public void doCancel(View v) {
        stopPageLoad();
    }

    public void doOpenInBrowser(View v) {
        getLabel();
    }

    /**
     * Lets a hosting AlertMainActivity prepare before the fragment is shown.
     */
    @Override
    public void showFragment(Fragment fragment, Bundle bundle) {
        if (getParent() instanceof AlertMainActivity) {
            ((AlertMainActivity) getParent()).beforeShowFragment();
        }
        super.showFragment(fragment, bundle);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first, then goes to the host activity, and only then
        // finishes normally.
        if (webView.canGoBack()) {
            goBack();
        } else if (getParent() != null && getParent() instanceof AlertMainActivity) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Missing extras mean not a widget and no store item. The share provider is built even
        // when the item is null.
        isWebWidget = extras != null ? extras.getBoolean("is_webWidget", false) : false;
        storeItem = (StoreItem) (extras != null ? extras.getSerializable("item") : null);
        shareHelper = new StoreItemShareContentProvider(this, storeItem);

        // getProducts must run before the findViewById calls below because it sets the content
        // view.
        getProducts();
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
        webView = (WebView) findViewById(ViewIds.webview);

        webClient = new BrowserWebViewClient(this);
        webView.setWebViewClient(webClient);
        // The openFileChooser overloads match different platform callback signatures, and all of
        // them forward to the one-argument version.
        webView.setWebChromeClient(new WebChromeClient() {

            /*
            * File upload
            */
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                return false;
            }

            public void openFileChooser(ValueCallback uploadMsg) {

            }
        });
        webView.setDownloadListener(webClient.getDownloadListener());
        // On API 11 and later the WebView draws with a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // The JavaScript bridge named Android is added only for web widgets.
        if (isWebWidget) {
            webView.addJavascriptInterface(new A2JWidgetInterface(this), "Android");
        }
        webView.getSettings().setBuiltInZoomControls(!isWebWidget);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(!isWebWidget);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        // The app version name is appended to the default user agent.
        String ua = webView.getSettings().getUserAgentString();
        ua += " SampleApp/" + SettingsManager.getInstance().getAppVersionName();
        webView.getSettings().setUserAgentString(ua);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setupNavigationBar();
    }

    /**
     * Handles the skin-controlled bottom bar. Back and forward move through history only when
     * possible and then update the icon of the opposite button. The icons of both buttons are
     * updated again when the page finishes.
     */
    private OnClickListener navClickListener = new OnClickListener() {
        @Override
        public void onClick(View theView) {
            switch (theView.getId()) {
                case ViewIds.page_back:
                    if (webView.canGoBack()) {
                        goBack();
                    }
                    updateForwardButton();
                    break;

                case ViewIds.page_forward:
                    if (webView.canGoForward()) {
                        goForward();
                    }
                    updateBackButton();
                    break;

                case ViewIds.page_reload:
                    reloadPage();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onUrlLoading(String pageURL) {
        // A page named error.jsp carrying that particular errorCode query value sends the user to
        // login instead of loading. Any other URL goes through loadUrl.
        Uri uri = Uri.parse(pageURL);
        if ("error.jsp".equalsIgnoreCase(uri.getLastPathSegment())
                && "102".equalsIgnoreCase(uri.getQueryParameter("errorCode"))) {
            AppStateManager.getInstance().redirectToLogin(this, "com.elririo.ui.activity.LoginActivity", this);
        } else {
            loadUrl(pageURL);
        }
    }

    @Override
    public void onPageStarted(String url) {
        // The page progress bar is used when the layout has one; otherwise the title bar's
        // progress indicator is used.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (titleBar != null) {
            titleBar.showProgress();
        }
        updateNavigationButtons();
    }

    @Override
    public void onPageFinished(String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        } else if (titleBar != null) {
            titleBar.hideProgress();
        }
        // A finished page means no load is running, so refresh replaces stop and both bottom-bar
        // icons follow the history.
        idle = true;

        updateNavigationButtons();
        updateBackButton();
        updateForwardButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView's onResume and onPause are called through reflection, and any failure to find or
        // invoke them is ignored.
        if (webView != null) {
            try {
                Method m = WebView.class.getDeclaredMethod("onResume");
                m.invoke(webView);
            } catch (Exception e) {
                ;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (webView != null) {
            try {
                Method m = WebView.class.getDeclaredMethod("onPause");
                m.invoke(webView);
            } catch (Exception e) {
                ;
            }
        }
    }

    @Override
    protected void onFragmentsReady() {
        super.onFragmentsReady();
        // Loads only when the URL is non-empty, no startUrl is set, and the URL either differs
        // from the previous one, ignoring case, or is a shop URL, which is always reopened. For
        // example, returning with the same non-shop URL loads nothing. lastUrl is updated in every
        // case.
        String url = getCategories();
        if (StringUtils.isNotEmpty(url) && StringUtils.isEmpty(startUrl)
                && (!url.equalsIgnoreCase(lastUrl) ||
                url.toLowerCase(SettingsManager.getInstance().getLocale())
                        .startsWith(SettingsManager.getInstance().getDefaultShopUrl()))) {
            loadUrl(url);
        }
        lastUrl = url;
    }

    @Override
    protected Bundle createUpgradeBundle() {
        // The upgrade, validation and loyalty bundles each carry only the page title, under the
        // same key.
        Bundle bundle = new Bundle();
        bundle.putString("title bar title", title);
        return bundle;

    }

    @Override
    protected Bundle createValidationBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title bar title", title);
        return bundle;
    }

    @Override
    protected Bundle createLoyaltyBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title bar title", title);
        return bundle;
    }

    protected void loadUrl(String url) {
        // idle is cleared before routing. The URL is lowercased with the configured locale and
        // checked against the default shop URL prefix. A matching URL is opened by
        // ShopPageLauncher, and webClient.finishLoading is called because the WebView never starts
        // a load for it.
        idle = false;
        currentUrl = url;
        if (url.toLowerCase(SettingsManager.getInstance().getLocale())
                .startsWith(SettingsManager.getInstance().getDefaultShopUrl())) {
            ShopPageLauncher.open(getHostActivity(), url);
            webClient.finishLoading();
        } else {
            webView.loadUrl(url);
        }
    }

    protected void setupNavButtons() {
        // Buttons are created only when the title bar has no more button. Otherwise these fields
        // stay null and updateNavigationButtons returns at once.
        if (titleBar.getMoreButton() == null) {
            backButton = titleBar.addButton(this,
                    StringUtils.getString(StringIds.back),
                    DrawableResources.back,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InlineBrowserActivity.this.doBack(v);
                        }
                    },
                    3, false);
            forwardButton = titleBar.addButton(this,
                    StringUtils.getString(StringIds.forward),
                    DrawableResources.forward,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InlineBrowserActivity.this.doForward(v);
                        }
                    }, 3, false);
            refreshButton = titleBar.addButton(this,
                    StringUtils.getString(StringIds.refresh),
                    DrawableResources.refresh,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InlineBrowserActivity.this.doRefresh(v);
                        }
                    }, 3, false);
            stopButton = titleBar.addButton(this,
                    StringUtils.getString(StringIds.stop),
                    DrawableResources.stop,
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            InlineBrowserActivity.this.doCancel(v);
                        }
                    }, 3, false);
            openInBrowserButton = titleBar.addButton(this,
                    StringUtils.getString(StringIds.open_in_browser),
                    DrawableResources.open_in_browser,
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            InlineBrowserActivity.this.doOpenInBrowser(v);
                        }
                    }, 3, false);
        }
        updateNavigationButtons();
    }

    @Override
    public void onClick(View v) {
        // Only the share buttons are routed here, and they are matched by identity. A button that
        // was never created stays null and never matches a clicked view.
        if (v == facebookButton) {
            shareHelper.shareOnFacebook();
        } else if (v == twitterButton) {
            shareHelper.shareOnTwitter();
        } else if (v == smsButton) {
            shareHelper.shareBySms();
        } else if (v == emailButton) {
            shareHelper.shareByEmail();
        }
    }

    /**
     * Loads the launch URL through loadUrl without the lastUrl and startUrl checks made in
     * onFragmentsReady.
     */
    public void loadInitialUrl() {
        loadUrl(getCategories());
    }

    private void setupNavigationBar() {
        // A skin value of 0, which is also the default when the key is absent, hides the bottom
        // bar. Any other value shows it, with the back and forward icons starting disabled.
        long shopbar = SkinConfig.getInstance().getLong("shop/show_bottom_toolbar", 0L);
        if (shopbar == 0L) {
            findViewById(ViewIds.navigation_bar).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.navigation_bar).setVisibility(View.VISIBLE);
            findViewById(ViewIds.page_back).setOnClickListener(navClickListener);
            findViewById(ViewIds.page_forward).setOnClickListener(navClickListener);
            findViewById(ViewIds.page_reload).setOnClickListener(navClickListener);
            ((ImageView) findViewById(ViewIds.page_forward)).setImageDrawable(getResources()
                    .getDrawable(DrawableResources.icon_page_forward_disable));
            ((ImageView) findViewById(ViewIds.page_back)).setImageDrawable(getResources()
                    .getDrawable(DrawableResources.icon_page_back_disable));
        }
    }

    /**
     * The icons only reflect whether history allows the move. Disabled-looking icons still receive
     * clicks, which the listener guards with canGoForward and canGoBack.
     */
    private void updateForwardButton() {
        if (!webView.canGoForward()) {
            ((ImageView) findViewById(ViewIds.page_forward))
                    .setImageDrawable(getResources().getDrawable(
                            DrawableResources.icon_page_forward_disable));
        } else {
            ((ImageView) findViewById(ViewIds.page_forward)).setImageDrawable(getResources()
                    .getDrawable(DrawableResources.icon_page_forward));
        }
    }

    private void updateBackButton() {
        if (!webView.canGoBack()) {
            ((ImageView) findViewById(ViewIds.page_back)).setImageDrawable(getResources()
                    .getDrawable(DrawableResources.icon_page_back_disable));
        } else {
            ((ImageView) findViewById(ViewIds.page_back)).setImageDrawable(getResources()
                    .getDrawable(DrawableResources.icon_page_back));
        }
    }
}
