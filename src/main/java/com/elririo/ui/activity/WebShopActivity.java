/*
 * Shows the shop inside an in-app browser, with product search and barcode scanning in front of
 * it. Page URLs come from AppStateManager templates: ~SHOP_ID~, ~UPC~ and ~SEARCHSTR~ are filled
 * in here, and replaceTokens fills the rest. lastShopId and lastUserParam record the shop id and
 * encoded user id behind the last built URL. onResume compares them with current values and resets
 * the page when either has changed. A scan result comes back through onActivityResult with request
 * code 0 and becomes a UPC search. A store choice comes back with code 1 and refreshes the store
 * label.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.UserInfo;
import com.elririo.model.store.Shop;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EditTextInputView;
import com.elririo.ui.view.ProductSearchView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SkinConfig;
import com.google.zxing.client.android.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebShopActivity extends InlineBrowserActivity implements View.OnClickListener {
	
	/**
	 * Set from getParent() in getProducts. When the web view has no back history, back goes to
	 * this activity.
	 */
	private Activity parentActivity;
	ProductSearchView searchView;
	View searchLayout;
	EditTextInputView searchBox;
	/**
	 * Starts empty. It is updated wherever a shop URL is built, so onResume only detects real
	 * changes.
	 */
	private String lastUserParam = "";
	private String lastShopId = "";
	private TitleBar titleBar2;

	//-------------------------------------------------------------------------------
	//  PRIVATES
	//-------------------------------------------------------------------------------
	private void updateForwardButton() {
		// Builds the title bar. A search button is added when a search locator URL exists.
		// Otherwise a scanner button is added, but only if scanning is allowed and a UPC locator
		// URL exists. The refresh button is always added.
		View bar = findViewById(ViewIds.unify_title_bar);
		titleBar2 = new TitleBar(bar);
		titleBar2.setTitle(getResources().getString(StringIds.shop));
		titleBar2.setBackListener(new WebShopBackListener(this));
		if (StringUtils.isNotEmpty(AppStateManager.getInstance().getSearchProductLocatorUrl())) { 
			titleBar2.addButton(this, null, DrawableResources.icon_search_recipient, new WebShopSearchListener(this), 2);
		}
		else if (AppStateManager.getInstance().isProductScanAllowed()) {
			if (StringUtils.isNotEmpty(AppStateManager.getInstance().getUpcProductLocatorUrl())) { 
				titleBar2.addButton(this, null, DrawableResources.icon_scanner, new WebShopScanListener(this), 2);
			}
		} 
		titleBar2.addButton(
			this, 
			getResources().getString(StringIds.refresh), 
			DrawableResources.refresh, 
			new WebShopRefreshListener(this), 3, false);
	}
	
	private String updateBackButton() {
		// Returns the user's alert uid URL-encoded as UTF-8, for example "a b" becomes "a+b". It
		// returns "" when there is no user or uid, or when encoding fails.
		String encoded = "";
		UserInfo info = AppStateManager.getInstance().getUserInfo();
		try {
			if (info != null && info.getAlertUid() != null) {
				encoded = URLEncoder.encode(info.getAlertUid(), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (encoded == null) encoded = "";
		return encoded;
	}
	
	private String getShopId() {
		// The default shop's id as text, or "" when no default shop is set.
		Shop shop = AppStateManager.getInstance().getDefaultUserShop();
		String shopId = shop != null ? String.valueOf(shop.getId()) : "";
		if (shopId == null) shopId = "";
		return shopId ;
	}

	private void hideFirstTimeOverlay() {
		View view = findViewById(ViewIds.shop_first_time_ux);
		if (view!=null) view.setVisibility(View.GONE);		
	}	

	final void startBarcodeScan() {
		PackageManager pm = getPackageManager();
		// Without a camera the user gets a toast and no scanner opens. On SDK versions above 7
		// ProductScannerActivity is used, and older versions use the zxing CaptureActivity.
		// Request code 0 routes the scan back to onActivityResult.
		boolean hasCam = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		if( hasCam) {
			Intent intent = null;
			int sdkVersion = Build.VERSION.SDK_INT;
			if (sdkVersion > 7) {
				intent = new Intent(this, ProductScannerActivity.class);
			}
			else {
				intent = new Intent(this, CaptureActivity.class);
			}
			intent.putExtra("name", StringUtils.getString(StringIds.barcode_or_qr_code));
			startActivityForResult(intent, 0);
		} else {
			Toast.makeText(this, getString(StringIds.no_back_camera), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setupSearch()
	{
		// Wires the search box key handler and IME back handler to the search panel.
		searchLayout = findViewById(ViewIds.search_view_layout);
		searchView = (ProductSearchView)findViewById(ViewIds.search_view);
		searchView.initialize();
		
		searchBox = (EditTextInputView) searchView.findViewById(ViewIds.search_box);
		searchBox.setOnKeyListener(new WebShopSearchKeyListener(this));
		
		View button2 = searchLayout.findViewById(ViewIds.scan_button);
		// The scan button is shown and clickable only when a UPC locator URL exists and scanning
		// is allowed. Otherwise it is hidden and its listener removed.
		if (!StringUtils.isEmpty(AppStateManager.getInstance().getUpcProductLocatorUrl()) && AppStateManager.getInstance().isProductScanAllowed()) {
			button2.setVisibility(View.VISIBLE);
			button2.setOnClickListener(this);
		}
		else {
			button2.setVisibility(View.GONE);
			button2.setOnClickListener(null);
		}
		
		searchBox.setOnEditTextImeBackListener(new WebShopImeBackListener(this));
	}

	/**
	 * Lets code outside this class run the private search.
	 */
	static void access$2000(WebShopActivity activity, String query, boolean isUpc) {
		activity.search(query, isUpc);
	}

	private void search(String query, boolean isUpc) {
		String shopId = getShopId();
		String name = updateBackButton(); 
		// Records the values used for this URL, so the next onResume does not treat them as
		// changed and reload the shop page.
		lastShopId = shopId;
		lastUserParam = name;
		
		// UPC queries use the UPC locator template and text queries use the search template. The
		// chosen template must be non-null for the replace calls below.
		String urlTemplate = isUpc? 
				AppStateManager.getInstance().getUpcProductLocatorUrl() :
				AppStateManager.getInstance().getSearchProductLocatorUrl();
		
		String searchToken = query;
		// a scanned 12-digit code gets a leading zero
		if (isUpc && StringUtils.isNotEmpty(searchToken)) {
			if (searchToken.length() == 12) {
				searchToken = "0" + searchToken;
			}
		}
		
		try {
			// Example: "red shoes" becomes "red+shoes".
			searchToken = URLEncoder.encode(searchToken, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Keep original string if encoding does not work
		}
		
		// The same encoded token fills both placeholders, so either template may use either one.
		// The shop id is inserted unencoded.
		String url = urlTemplate.replace("~UPC~", searchToken);
		url = url.replace("~SEARCHSTR~", searchToken);
		url = url.replace("~SHOP_ID~", shopId);
		
		url = AppStateManager.getInstance().replaceTokens(url);
		loadUrl(url);		
	}


	//-------------------------------------------------------------------------------
	//  OVERRIDES
	//-------------------------------------------------------------------------------
	public void setupNavigationBar() {
		// Loads the start URL built by getCategories.
		loadUrl(getCategories());
	}
	
	public void restoreUrl(Bundle savedInstanceState) {
		// Does nothing without saved state. A saved URL gets the last shop id and the app tokens
		// filled in again. An empty saved URL falls back to the start URL.
		if (savedInstanceState != null) {
			startUrl = savedInstanceState.getString("url");
			if (StringUtils.isNotEmpty(startUrl)) {
				startUrl = startUrl.replace("~SHOP_ID~", lastShopId != null ? lastShopId : "");
				startUrl = AppStateManager.getInstance().replaceTokens(startUrl);
			}		
			else {
				startUrl = getCategories();
			}
			loadUrl(startUrl);
		}
	}
	
	@Override
	protected String getCategories() {
		// Refreshes both tracking fields as a side effect. Inside AlertMainActivity the start URL
		// is the shop template with the default shop id. Anywhere else the base class provides it.
		lastShopId = getShopId();
		lastUserParam = updateBackButton();
		String url = "";
		if (getParent() != null && getParent() instanceof AlertMainActivity) {
			url = AppStateManager.getInstance().getShopUrl().replace("~SHOP_ID~", lastShopId != null ? lastShopId : "");
			url = AppStateManager.getInstance().replaceTokens(url);
		} 
		else {
			url = super.getCategories(); 
		}
		return url;
	}
		
	@Override
	protected void getProducts() {
		// Android requires window features to be requested before setContentView. The title bar
		// and search setup then need the inflated layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.tillys_shop);
		parentActivity = getParent();
		updateForwardButton();
		
		setupSearch();
		
		updateNavigationButtons();
	}	

	@Override
	protected void setupNavButtons() {
	}

	@Override
	protected void updateNavigationButtons() {
	}


	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent intent) {
		// Code 0 carries a scan in the "res" extra. It is searched as a UPC, and an open search
		// panel is closed and cleared. Code 1 follows the store locator and refreshes the store
		// label.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contents = (String) intent.getExtras().get("res");
				// Handle successful scan
				if (StringUtils.isNotEmpty(contents)) {
					search(contents, true);
					if (searchLayout.getVisibility() == View.VISIBLE) {
						searchLayout.setVisibility(View.GONE);
						searchBox.setText("");
						searchView.setVisibility(false);
					}
				}
			}
		}
		else if (requestCode == 1) {
			Shop shop = AppStateManager.getInstance().getDefaultUserShop();
			TextView storenameText = (TextView)findViewById(ViewIds.my_store);
			// Shows "name, city" of the default shop, or the "set now" text when there is none.
			storenameText.setText(shop != null? shop.getShopName() + ", " + shop.getCity() : getString(StringIds.set_now));
		}
	}

	@Override
	public void onBackPressed() {
		// Back walks the web history first, then goes to the parent activity, and finishes only
		// when there is neither.
		if (webView.canGoBack()) {
			goBack();
		}
		else if (parentActivity != null) {
			parentActivity.onBackPressed();
		}
		else {
			finish();
		}
	}
	
	@Override
	public void onClick(View view) {
		// Location, search, my-store, overlay and scan clicks are routed here. Both store entries
		// return with request code 1.
		if (view.getId() == ViewIds.location) { 
			Intent intent = new Intent(this, StoreLocatorActivity.class);
			intent.putExtra("my_location", true);
			startActivityForResult(intent, 1);
		}
		else if (view.getId() == ViewIds.search_button) { 
			searchView.setVisibility(true);
		}
		else if (view.getId() == ViewIds.my_store_button) { 
			startActivityForResult(new Intent(this, StoreLocatorActivity.class), 1);
		}
		else if (view.getId() == ViewIds.shop_first_time_ux) {
			hideFirstTimeOverlay();
		}
		else if (view.getId() == ViewIds.scan_button) { 
			startBarcodeScan();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// The hardware search key opens the search panel instead of the system search.
			searchView.setVisibility(true);
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		Shop shop = AppStateManager.getInstance().getDefaultUserShop();
		TextView storenameText = (TextView)findViewById(ViewIds.my_store);
		// Refreshed on every resume, because the default shop may have changed on another screen.
		storenameText.setText(shop != null? shop.getShopName() + ", " + shop.getCity() : getString(StringIds.set_now));

		String shopId = getShopId();
		String name = updateBackButton(); 
		// Example: after sign-in the encoded uid changes from "" to a value, so the fields are
		// updated and the shop page is reset.
		if (StringUtils.isChanged(name, lastUserParam) || StringUtils.isChanged(shopId, lastShopId)) {
			lastUserParam = name;
			lastShopId = shopId;
			
			String url = AppStateManager.getInstance().getShopUrl().replace("~SHOP_ID~", shopId);
			url = AppStateManager.getInstance().replaceTokens(url);
			
			// Cleared so that back does not return to pages built for the previous user or shop.
			// The new URL is loaded only when no restored startUrl is pending.
			webView.clearHistory();
			if (StringUtils.isEmpty(startUrl)) {
				loadUrl(url);
			}
		}
		 
		UserInfo info = AppStateManager.getInstance().getUserInfo();
		// && binds tighter than ||. The overlay is hidden for a signed-in user with a favorite
		// store, or whenever the skin sets show_first_time_overlay to "0".
		if (info != null && !info.isAnonymous() && info.getFavoriteStore() != null ||
				"0".equals(SkinConfig.getInstance().getString("shop/show_first_time_overlay"))) {
			hideFirstTimeOverlay();
		}
		else {
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			// The key is written before inflating, so the overlay appears at most once per
			// install. Even then it appears only for anonymous users or users without a favorite
			// store.
			if (!prefs.contains("firt_time_launch")) {
				prefs.edit().putString("firt_time_launch", "dummy").commit();
				if (info == null || info.isAnonymous() || info.getFavoriteStore() == null) {
					// Attached to the content root, so the overlay sits above the shop page until
					// hideFirstTimeOverlay removes it from view.
					getLayoutInflater().inflate(LayoutIds.shop_first_time_ux, (ViewGroup) findViewById(android.R.id.content), true);
				}
			}
		}
		
		// Focus returns to the web page after the label and overlay updates.
		webView.requestFocus();
	}

}
