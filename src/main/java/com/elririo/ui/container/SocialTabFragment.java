/*
 * restoreState takes the network name, looks up its URL in SkinConfig and loads it.
 * refreshCurrentView does the load and shows the progress bar, which SocialWebViewClient hides
 * when the page is done. onActivityCreated reads the arguments on first creation and otherwise
 * reloads the known URL. onResume reloads only when the refresh flag is set.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.webkit.WebView;

import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AlertActivityDef;
import com.elririo.utils.settings.AlertSocialNetworkDef;
import com.elririo.utils.settings.SkinConfig;

/**
 * Tab of SocialActivity for a web-only network (twitter, pinterest, instagram; argument
 * "configName"): shows the page of the network's first skin section that has a URL in a web view.
 * Facebook has its own SocialTabsFragment.
 */
public class SocialTabFragment extends BaseFragment {

    WebView webView;
    ProgressBar progressBar;
    private String configName;
    private String url;

    /** URL of the first section of the named network that has one, or null. */
    private String findUrl(String name) {
        for (AlertSocialNetworkDef network : SkinConfig.getInstance().getSocialNetworks()) {
            // Names must match exactly. A network without sections is skipped, and one whose
            // sections all lack a URL falls through to later networks of the same name.
            if (network.getSocialNetworkName().equals(name) && network.getSections() != null) {
                for (AlertActivityDef section : network.getSections()) {
                    if (StringUtils.isNotEmpty(section.getUrl())) {
                        return section.getUrl();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void refreshCurrentView() {
        // The flag is cleared before loading, so onResume does not reload a page that is already
        // loading.
        setRefreshNeeded(false);
        // With no view yet or no URL found, nothing loads and the progress bar is left as it is.
        if (webView != null && url != null) {
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    @Override
    public void restoreState(Bundle state) {
        String name = state.getString("configName");
        // The same name again is ignored, so restoring the current network does not reload its
        // page.
        if (name != null && !name.equals(configName)) {
            configName = name;
            url = findUrl(name);
            refreshCurrentView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.external_social_web, null);
        webView = (WebView) view.findViewById(ViewIds.external_web_view);
        progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SocialWebViewClient(this));
        // Inflating with a null parent drops the root's XML layout params, so params that fill the
        // container are set here.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (configName == null && getArguments() != null) {
            restoreState(getArguments());
        } else {
            refreshCurrentView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshNeeded()) {
            refreshCurrentView();
        }
    }
}
