/*
 * Shows, for one page, either a Facebook like plugin in a web view or, when the page's id is among
 * the user's hidden pages, an unhide button. An injected script polls the loaded plugin every
 * second and reports the like state through a JavaScript bridge named Android. Adding a page runs
 * as a chain: addCategory starts a category create request, and onRequestSuccess passes the new
 * category to addPageToCategory, which starts a TocService save whose success posts a reload.
 * Failures at each step are posted back as runnables. The page, the hidden flag and the confirm
 * dialog are shared across these steps.
 */
package com.elririo.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elririo.model.Category;
import com.elririo.model.ModelFactory;
import com.elririo.model.Page;
import com.elririo.model.UserInfo;
import com.elririo.services.CategoryRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.TocService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.utils.DialogUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class FBLikeButtonWebView extends FrameLayout implements ServiceListener {
	/**
	 * Button size in dp; getButtonLayoutParams converts it to pixels for both the web view and the
	 * unhide button.
	 */
	public final int buttonWidthDp = 51;
	public final int buttonHeightDp = 24;
	Dialog dialog;
	protected Page page;
	protected Context context;
	protected ImageView unhideButton;
	protected WebView webView;
	private AlertDialog confirmDialog;
	/**
	 * Set by setupWebView when the page is hidden for the user. It later decides whether a saved
	 * page is removed from the hidden list.
	 */
	private boolean alreadyLiked = false;

	public FBLikeButtonWebView(Context context) {
		super(context);
		this.context = context;
	}

	public FBLikeButtonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FBLikeButtonWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	void addPageToCategory(final Category dummyCategory, final Page page2, boolean skipAddingCategory) {
		// Clears every page held in app state before the category list is rebuilt.
		AppStateManager.getInstance().clearAllPages();

		List<Category> allCategories = AppStateManager.getInstance().getCategories();

		// skipAddingCategory is for a category already in the list; otherwise the new category is
		// appended before filtering.
		if (!skipAddingCategory) {
			allCategories.add(dummyCategory);
		}

		List<Page> categoryPages = dummyCategory.getPages();
		// Fails when the category has no page list or the list rejects the page; the failure is
		// then posted to the view.
		if (categoryPages != null && categoryPages.add(page2)) {
			List<Category> tocCategories = new ArrayList<Category>();
			// Only categories with a logo URL go into the saved list and the request; the others
			// are dropped from app state too.
			for (Category category : allCategories) {
				if (category.getLogoURL() != null) tocCategories.add(category);

			}

			AppStateManager.getInstance().setCategories(tocCategories);

			TocService tocTask = ServiceFactory.getInstance().createTocService();
			tocTask.setCategories(tocCategories);
			// The new category is passed as pending so the save includes it, and this view
			// receives the result.
			tocTask.addPendingCategory(dummyCategory);
			tocTask.setListener(FBLikeButtonWebView.this);
			tocTask.start();

		} else {
			post(new AddPageFailedRunnable(this));
		}
	}

	/**
	 * A name of "Sports" gives the icon "icon_sports". The created category comes back in
	 * onRequestSuccess, which continues with addPageToCategory.
	 */
	void addCategory(String categoryName) {
		Category dummyCat = ModelFactory.getInstance().createCategory();
		dummyCat.setName(categoryName);
		// Lowercasing uses the app's locale setting, not the device default.
		dummyCat.setLogoURL("icon_"+ categoryName.toLowerCase(SettingsManager.getInstance().getLocale()));

		CategoryRequest catTask = ServiceFactory.getInstance().createCategoryCreateRequest();
		catTask.setCategory(dummyCat);
		catTask.setListener(FBLikeButtonWebView.this);
		catTask.start();
	}

	/**
	 * Returns the first category whose name equals the page's category name, or null.
	 */
	Category findCategoryFor(Page page) {
		for (Category category : AppStateManager.getInstance().getCategories()) {
			if (StringUtils.isEqual(category.getName(), page.getCategoryName())) return category;
		}

		return null;
	}

	private void buildAddPageDialog() {
		// A disabled view builds no dialog, so confirmDialog stays null and nothing is shown.
		if (!isEnabled()) return;

        String addLabel = getResources().getString(StringIds.toc_menu_add_page);
        String changeCategoryLabel = getResources().getString(StringIds.toc_change_page_list);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setTitle(getResources().getString(StringIds.toc_add_page_dialog_title));

        dialogBuilder.setMessage(context.getString(StringIds.toc_add_page_dialog_msg) + " " + page.getCategoryName());
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton(addLabel, new SaveClickListener(this));
        dialogBuilder.setNegativeButton(changeCategoryLabel, new NoOpClickListener(this));

        confirmDialog = dialogBuilder.create();
	}

	void showAlert(String message) {
		AlertDialog dialog = DialogUtils
				.createAlertDialog(context, message, null, null);
		dialog.show();
	}

	private FrameLayout.LayoutParams getButtonLayoutParams() {
		final Resources r = getResources();
		// At a density of 2.0, 51 by 24 dp become 102 by 48 pixels; the int casts truncate any
		// fractions.
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonWidthDp, r.getDisplayMetrics());
		float bottomY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonHeightDp, r.getDisplayMetrics());
		FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams((int) dp, (int) bottomY);
		return webViewLayoutParams;
	}

	protected WebView createWebView(Context context, String javaScript, WebViewClient webViewClient) {
		WebView webView = new WebView(context);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setLayoutParams(getButtonLayoutParams());
		configureWebView(webView, javaScript);
		webView.setWebViewClient(webViewClient);

		return webView;
	}

	protected ImageView createUnhideButton(Context context) {
		ImageView unhideButton = new ImageView(context);
		unhideButton.setImageResource(DrawableResources.unhide_button_state_selector);
		unhideButton.setOnClickListener(unhideClickListener);
		unhideButton.setLayoutParams(getButtonLayoutParams());

		return unhideButton;
	}
	
	public void reloadPage(){
		// Reloads through the page's own JavaScript rather than by calling WebView.reload.
		webView.loadUrl("javascript:window.location.reload( true )");
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void configureWebView(WebView webView, String javaScript) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// The bridge name must stay Android, because that is the object the injected script calls
		// for showLike and showNoLike.
		webView.addJavascriptInterface(new LikeStatusBridge(this), "Android");
		webView.setOnTouchListener(new UrlTouchListener(this, javaScript));
	}

	protected WebViewClient getWebViewClient() {
		WebViewClient webViewClient = new FBLikeButtonWebViewClient(this);
		return webViewClient;
	}

	protected String getPageUrl() {
		String template = "https://www.facebook.com/plugins/like.php?layout=standard&show_faces=false&locale=en_US&action=like&colorscheme=light&href=%s";

		// The page URL replaces %s as the plugin's href parameter.
		return String.format(template, page.getPageURL());
	}

	/**
	 * Checks the first link's class and the first form's action. A like class or an action
	 * containing disconnect means liked, and a no-like class or connect means not liked.
	 * disconnect is tested first because it also contains connect. With neither, the script tries
	 * again a second later, with no limit.
	 */
	protected String getJavaScript() {
		return "javascript:"
		+ "setTimeout(function find(){"
		+ "var spans = document.getElementsByTagName('a'); "
		+ "var sp = spans[0]; "
		+ "var className = sp!=null?sp.className:\"\"; "
		+ "var forms = document.getElementsByTagName('form'); "
		+ "var form = forms[0]; "

		+ "var actionNode = form!=null?form.getAttributeNode('action'):null; "
		+ "var value = actionNode!=null?actionNode.value:\"\";"


		+ "if (className.indexOf('like_button_like') > 0 || value.search('disconnect') > 0) { Android.showLike(); }"
		+ " else if (className.indexOf('like_button_no_like') > 0 || value.search('connect') > 0) { Android.showNoLike(); }"
		+ " else { setTimeout(find, 1000); }" + " }, 1000);";
	}

	/**
	 * Click handler for the unhide button, created once per view.
	 */
	private View.OnClickListener unhideClickListener = new LikeClickListener(this);

	protected void onPageChanged(Page page2) {
		// to be implemented by subclass
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Failures are posted so that their runnables run on the UI thread.
		if( task instanceof CategoryRequest ) {
			post( new CreateCategoryFailedRunnable(this) );
		} else if( task instanceof TocService ) {
			post(  new SaveTocFailedRunnable(this) );
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object arg1) {
		// A created category continues the add chain with this view's page, and it is appended to
		// the category list.
		if( task instanceof CategoryRequest && arg1 != null ) {						
			Category category = (Category) arg1;
			addPageToCategory(category, page, false);
		} else if( task instanceof TocService ) {
			// When the page was hidden, its id is removed from the user's hidden pages once the
			// save succeeds; a reload is then posted.
			if ( alreadyLiked ) {
				UserInfo userInfo = AppStateManager.getInstance().getUserInfo() ;
				if ( userInfo != null ) {
					userInfo.getHiddenPages().remove( String.valueOf( this.page.getId() ) ) ;
				}
			}
			
			post( new RetryLoadRunnable( this )) ;
		}
	}

	public void setFromWhere( int fromWhere ) {
	}
	
	/**
	 * Shows the add dialog each time the view becomes visible while enabled, and builds the dialog
	 * only the first time it is needed.
	 */
	protected void onVisibilityChanged( boolean visible ) {
		if(visible && isEnabled()) {
			if (confirmDialog==null)
			{
				buildAddPageDialog();
			}
			if (isEnabled() && confirmDialog!=null)
			{
				confirmDialog.show();
			}
		}
	}

	public void setOnPageLikedListener( LayoutCallback onLikeFacebookCallback ) {
	}

	public void setupWebView( final Page page )
	{
		this.page = page; 
		// User info must be present. The page counts as hidden when any hidden id equals its id.
		List<String> userHiddenPageIds = AppStateManager.getInstance().getUserInfo().getHiddenPages();
		for(String id : userHiddenPageIds)
		{
			if(StringUtils.isEqual(id,page.getId()))
			{
				alreadyLiked = true;
				break;
			}
		}
		
		// A hidden page gets only the unhide button; no web view is created.
		if(alreadyLiked)
		{
			unhideButton = createUnhideButton(context);
			addView(unhideButton);
		}
		else
		{
			final WebViewClient webViewClient = getWebViewClient();
			webView = createWebView(context, getJavaScript(), webViewClient);
			addView(this.webView);
		}

		// Offline, the unhide button is disabled and the web view is hidden but still laid out.
		// Online, only the web view loads, since the button needs no loading.
		if( !AppStateManager.getInstance().isNetworkConnected() ){
			if( unhideButton != null ){
				unhideButton.setEnabled( false );
			}
			if( this.webView != null ){
				this.webView.setVisibility( View.INVISIBLE );
			}
		}else if( webView != null ){
			webView.loadUrl(getPageUrl());
		}
	}
}
