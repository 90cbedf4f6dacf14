/*
 * Holds the app-wide state of a loyalty and shopping client as the Android Application object:
 * server-supplied settings (URLs, e-mail templates, fine print, gift-card rules, geofences), the
 * signed-in user and per-session sync flags. onCreate publishes the single instance through a
 * static field, then loadState reads a private file and copyStateFrom copies the stored fields
 * onto the live object. Setters that call scheduleSave queue an AppStateRefresher task on a
 * one-worker executor; the other setters change memory only until some later scheduleSave.
 * Transient fields (sync flags, caches, the current activity) are never written, so they start at
 * their defaults on each launch.
 */
package com.elririo.utils.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.elririo.auth.LoginManager;
import com.elririo.model.AccountFields;
import com.elririo.model.AccountType;
import com.elririo.model.Badge;
import com.elririo.model.Category;
import com.elririo.model.EncryptedAppState;
import com.elririo.model.FeedbackType;
import com.elririo.model.Geofence;
import com.elririo.model.Page;
import com.elririo.model.UserInfo;
import com.elririo.model.shop.ShopConfig;
import com.elririo.model.shop.ShoppingCartManager;
import com.elririo.model.store.OfferType;
import com.elririo.model.store.Shop;
import com.elririo.utils.LocationTracker;
import com.elririo.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Java serialization writes only the fields declared here, because Application itself is not
 * Serializable. A deserialized copy is built through Application's no-arg constructor and is not
 * attached to any context. That is why loadState copies its fields onto the live instance instead
 * of using the copy.
 */
public class AppStateManager extends Application implements Serializable {

	/**
	 * Set in onCreate, so getInstance returns null before the platform has created the
	 * Application.
	 */
	private static AppStateManager   	 instance;
	/**
	 * Static, so it is never part of the saved file; resetState sets it back to null.
	 */
	private static SimpleCallback		 sessionHolder = null;

	private UserInfo					 userInfo;
	private AccountFields				 accountFields;
	private List<Category> 				 categories;
	/**
	 * Cache of every category's pages, rebuilt on demand by getAllPages; setCategories and
	 * clearAllPages drop it.
	 */
	private transient List<Page>         allPages;
	private List<Page>					 featuredPages;
	/**
	 * Persisted and restored, unlike appInfoLoading below, which is false again after each
	 * restart.
	 */
	private boolean 					 appinfoPopulated = false; 
	private transient boolean			 appInfoLoading = false;
	private int							 compatibilityStatus = 0; 
	private String 						 privacyPolicyUrl;
	private String 						 finePrintCoupon;
	private String 						 finePrintTicket;
	private String 						 finePrintVoucher;
	private String 						 finePrintGiftCard;
	private transient Category 			 selectedCategory;
	private transient Page				 selectedPage;
	private String 						 emailSignature;
	private List<FeedbackType> 			 feedbackTypes;
	private List<Badge>    				 availableBadges;
	private String						 termsOfUseUrl;
	private String 						 updatedPrivacyPolicyUrl;
	private String 						 updatedTermsOfUseUrl;
	/**
	 * The sync flags are all transient: each launch starts with every flag false until a setter or
	 * setAllSyncFlags raises it.
	 */
	private transient boolean			 tokenRefreshNeeded = false;
	private transient boolean			 categoriesSyncNeeded = false;
	private transient boolean			 badgesSyncNeeded = false;
	private transient boolean			 geofencesSyncNeeded = false;
	private transient boolean			 shopSyncNeeded = false;
	private transient boolean 			 wifiSyncNeeded = false;
	private transient boolean 			 productSyncNeeded = false;
	private transient boolean 			 userSyncNeeded = false;
	private transient boolean 			 accountSyncNeeded = false;
	private transient boolean 			 tabsSyncNeeded = false;
	private transient boolean 			 likesSyncNeeded = false;
	private transient boolean 			 feedbackSyncNeeded = false;
	private transient LoyaltyActionListener 	 dataListener = null;
	private String						 widgetServer = "";
	private String						 deepLinkServer = "";
	private String						 wifiServiceUrl;
	/**
	 * Default used only until a saved state is loaded, since copyStateFrom overwrites it with the
	 * stored array.
	 */
	private String[]					 facebookPermissions = new String[] {"email","user_likes", "user_about_me"};
	private String						 registrationId;
	private String						 facebookAppID;
	private boolean						 categoriesLoaded = false;
	/**
	 * Transient so that an Activity reference is never serialized into the state file.
	 */
	private transient Activity           currentActivity;
	/**
	 * Persisted; its setter is one of the few that schedules a save straight away.
	 */
	private long						 lastCacheCleanupTime;
	private String						 upcProductLocatorUrl;
	private String 						 searchProductLocatorUrl = "";
	private String						 inviteEmailTemplate = "";
	private String 						 offerEmailTemplate = "";
	private String 						 giftEmailTemplate = "";
	private String 						 messageEmailTemplate = "";
	private String						 claimedEmailTemplate = "";
	private String						 receiptEmailTemplate = "";
	private String 						 productEmailTemplate = "";
	private List<AlertTabDefinition>	 tabDefinitions;
	private String						 shopUrl;
	private String						 giftCardProductID;
	private boolean 					 allowScanGiftCard;
	private String						 giftCardPurchaseUrl;
	private String 						 giftCardStoreID;
	private String						 giftCardValidationUrl;
	private String 						 giftCardPinHelpUrl;
	private String						 shopServer;
	private String 						 urlShortener;
	private boolean						 isSocialLoyaltyEnabled = false;
	private String                       socialLoyaltyInfoUrl;
	private String						 defaultPaymentMethodID;
	private boolean						 isGiftCardAlphaNumeric = false;
	private int 						 giftCardPinLength = 4;
	/**
	 * -2 marks the value as not yet chosen; getGiftCardIdLength replaces -2 or 0 with the skin
	 * setting on first read.
	 */
	private int 						 giftCardIdLength = -2;
	private boolean						 isGeofencingEnabled;
	private boolean						 hasPromptedUserForGeofencing = false;
	/**
	 * The executor and its queue are transient and created lazily by scheduleSave, so a restored
	 * copy never carries a thread pool.
	 */
	private transient ThreadPoolExecutor saveExecutor;
	private transient BlockingQueue<Runnable> saveQueue;
	private boolean						 productScanAllowed = false;
	private List<Geofence>				 geofences;
	private Date						 lastGeofenceUpdate = null;
	/**
	 * Changing this number makes an existing state file unreadable; loadState then swallows the
	 * error and the app starts from defaults.
	 */
	private static final long 			 serialVersionUID      = -2384139287010040764L;
	private Set<String>					 likedPostSet;
	private String                       imageServer;
	private boolean                      isPinDisabled = false;
	private String 						 receiptFooter;
	private boolean						 receiptRepurchaseEnabled;
	private boolean						 receiptSharingEnabled;
	private ShopConfig                   shopConfig;
	private List<AccountType>    		 supportedAuthenticationTypes;
	/**
	 * Transient cache of the smaller screen side in pixels; 0 means not yet measured.
	 */
	private transient int 				 minScreenDimension;
	private transient boolean 	         promptShown = false;
	private String 						 exploreCoverImageUrl = "";
	private boolean						 useBlockLayoutInExplore = false;
	private boolean 					 anonymousTokenIsRequired;
	private String						 adsAppId;
	private Date						 lastVersionCompatibilityCheckTime;
	private boolean 					 canCreateLoyaltyCard = false;
	private Shop 						 defaultShop;
	private boolean                      favorateShopRequired;
	private String                       membershipHelpUrl;
	private transient boolean			 loginPending = false;
	private transient boolean			 appInfoRefreshed = false;

	public boolean isFavorateShopRequired() {
		return favorateShopRequired;
	}


	/**
	 * Returns null until onCreate has run.
	 */
	public static AppStateManager getInstance(){
		return instance;
	}
	
	public static void setSessionHolder(SimpleCallback obj){
	    sessionHolder = obj;
	}
	
	public static SimpleCallback getSessionHolder(){
	    return sessionHolder;
	}
	
    /**
     * Synchronized with scheduleSave, which takes the same lock. Any Throwable, including a
     * missing file on first launch or a class mismatch, is ignored and the current field values
     * stay as they are.
     */
    private synchronized void loadState(){
		try{
			FileInputStream fin = getApplicationContext().openFileInput("app-state.dat");
			ObjectInputStream ois = new ObjectInputStream(fin);
			Object o = ois.readObject();
			// The object read is a separate AppStateManager, so its fields are copied onto this
			// instance and the published singleton stays the same object.
			if(o!=null && o instanceof AppStateManager){
				copyStateFrom((AppStateManager)o);
			}
		}catch(Throwable t){
		}
    }
	
	/**
	 * Builds the complete serialized form in memory before touching the file, so the write itself
	 * is a single call.
	 */
	final void saveState() {
	    try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// Every non-transient field is written, so each field type must be Serializable. If
			// serializing fails partway, the exception is swallowed and the file keeps its
			// previous contents, because it is only opened once the whole stream is built.
			oos.writeObject(this);
			oos.close();
			// MODE_PRIVATE replaces the previous contents and keeps the file private to the app;
			// the name must match the one loadState opens.
			FileOutputStream fos = getApplicationContext().openFileOutput("app-state.dat", Context.MODE_PRIVATE);
			fos.write(bos.toByteArray());
			fos.close();
	    } catch (Exception e) {
	    }
	} 
	
	/**
	 * Flattens pages in category order, skipping categories whose page list is null. Example:
	 * categories A(p1,p2), B(null), C(p3) give [p1,p2,p3]. When categories is null, allPages is
	 * left as it was.
	 */
	private void buildAllPages(){
		if(categories!=null) {
			allPages = new ArrayList<Page>();
			if(categories!=null){
				for(Category category: categories){
					if(category.getPages()!= null)
						allPages.addAll(category.getPages());
				}
			}
		}
	}
	
	/**
	 * Copies references, not deep copies, of the persisted fields. A new field meant to survive
	 * restarts needs a line here as well as being non-transient; otherwise it is written to the
	 * file but never restored.
	 */
	private void copyStateFrom(AppStateManager source) {
		userInfo = source.userInfo;
		categories = source.categories;
		featuredPages = source.featuredPages;
		compatibilityStatus = source.compatibilityStatus;
		privacyPolicyUrl = source.privacyPolicyUrl;
		termsOfUseUrl = source.termsOfUseUrl;
		updatedPrivacyPolicyUrl = source.updatedPrivacyPolicyUrl;
		updatedTermsOfUseUrl = source.updatedTermsOfUseUrl;
		wifiServiceUrl = source.wifiServiceUrl;
		finePrintCoupon = source.finePrintCoupon;
		finePrintTicket = source.finePrintTicket;
		finePrintVoucher = source.finePrintVoucher;
		finePrintGiftCard = source.finePrintGiftCard;
		feedbackTypes = source.feedbackTypes;
		emailSignature = source.emailSignature;
		availableBadges = source.availableBadges;
		facebookPermissions = source.facebookPermissions;
		facebookAppID = source.facebookAppID;
		widgetServer = source.widgetServer;
		deepLinkServer = source.deepLinkServer;
		registrationId = source.registrationId;
		categoriesLoaded = source.categoriesLoaded;
		lastCacheCleanupTime = source.lastCacheCleanupTime;
		upcProductLocatorUrl = source.upcProductLocatorUrl;
		searchProductLocatorUrl = source.searchProductLocatorUrl;
		inviteEmailTemplate = source.inviteEmailTemplate;
		offerEmailTemplate = source.offerEmailTemplate;
		giftEmailTemplate = source.giftEmailTemplate;
		messageEmailTemplate = source.messageEmailTemplate;
		claimedEmailTemplate = source.claimedEmailTemplate;
		receiptEmailTemplate = source.receiptEmailTemplate;
		productEmailTemplate = source.productEmailTemplate;
		tabDefinitions = source.tabDefinitions;
		shopUrl = source.shopUrl;
		giftCardProductID = source.giftCardProductID;
		allowScanGiftCard = source.allowScanGiftCard;
		giftCardPurchaseUrl = source.giftCardPurchaseUrl;
		giftCardStoreID = source.giftCardStoreID;
		giftCardPinHelpUrl = source.giftCardPinHelpUrl;
		shopServer = source.shopServer;
		giftCardValidationUrl = source.giftCardValidationUrl;
		urlShortener = source.urlShortener;
		isSocialLoyaltyEnabled = source.isSocialLoyaltyEnabled;
		socialLoyaltyInfoUrl = source.socialLoyaltyInfoUrl;
		defaultPaymentMethodID = source.defaultPaymentMethodID;
		giftCardPinLength = source.giftCardPinLength;
		giftCardIdLength = source.giftCardIdLength;
		geofences = source.geofences;
		isGeofencingEnabled = source.isGeofencingEnabled;
		lastGeofenceUpdate = source.lastGeofenceUpdate;
		hasPromptedUserForGeofencing = source.hasPromptedUserForGeofencing;
		likedPostSet = source.likedPostSet;
		appinfoPopulated = source.appinfoPopulated;
		productScanAllowed = source.productScanAllowed;
		imageServer = source.imageServer;
		isPinDisabled = source.isPinDisabled;
		shopConfig = source.shopConfig;
		supportedAuthenticationTypes = source.supportedAuthenticationTypes;
		accountFields = source.accountFields;
		exploreCoverImageUrl = source.exploreCoverImageUrl;
		useBlockLayoutInExplore = source.useBlockLayoutInExplore;
		adsAppId = source.adsAppId;
		lastVersionCompatibilityCheckTime = source.lastVersionCompatibilityCheckTime;
		defaultShop = source.defaultShop;
		isGiftCardAlphaNumeric = source.isGiftCardAlphaNumeric;
		receiptFooter = source.receiptFooter;
		receiptRepurchaseEnabled = source.receiptRepurchaseEnabled;
		receiptSharingEnabled = source.receiptSharingEnabled;
		anonymousTokenIsRequired = source.anonymousTokenIsRequired;
		canCreateLoyaltyCard = source.canCreateLoyaltyCard;
		favorateShopRequired = source.favorateShopRequired;
		membershipHelpUrl = source.membershipHelpUrl;
	}

    public void setGiftCardProductID( String givftCardProductID ) {
        this.giftCardProductID   = givftCardProductID;
    }



	public void setFavorateShopRequired(boolean hasPromptedUserForGeofencing) {
		this.favorateShopRequired = hasPromptedUserForGeofencing;
	}

	/**
	 * False when the platform reports no active network, as well as when the active one is not
	 * connected.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetwork= cm.getActiveNetworkInfo(); return activeNetwork!=null && activeNetwork.isConnected();
	}
	
    public void setGiftCardPurchaseUrl(String giftCardPurchaseUrl) {
        this.giftCardPurchaseUrl = giftCardPurchaseUrl;
    }

	public void setAnonymousTokenIsRequired(boolean anonymousTokenIsRequired) {
		this.anonymousTokenIsRequired = anonymousTokenIsRequired;
	}

	public boolean isTokenRefreshNeeded() {
		return tokenRefreshNeeded;
	}
	
    public void setGiftCardStoreID( String giftCardStoreID ) {
        this.giftCardStoreID = giftCardStoreID;
    }

	public boolean isCategoriesSyncNeeded() {
		return categoriesSyncNeeded;
	}
	
    public void setGiftCardPinHelpUrl( String giftCardPinHelpUrl ) {
        this.giftCardPinHelpUrl = giftCardPinHelpUrl;
    }

	public boolean isBadgesSyncNeeded() {
		return badgesSyncNeeded;
	}
	
    public void setGiftCardValidationUrl( String giftCardValidationUrl ) {
        this.giftCardValidationUrl = giftCardValidationUrl;
    }

	public boolean isShopSyncNeeded() {
		return shopSyncNeeded;
	}
	
    public void setShopServer( String shopServer ) {
        this.shopServer = shopServer;
    }

	public boolean isProductSyncNeeded() {
		return productSyncNeeded;
	}

	/**
	 * Same as substituteTokens with user data included.
	 */
	public String replaceTokens(String urlTemplate){
		return substituteTokens(urlTemplate,false);
	}

	public boolean isUserSyncNeeded() {
		return userSyncNeeded;
	}

	/**
	 * Returns the text unchanged when it is null or empty or when there is no user. An anonymous
	 * user gets the display text for "guest" as first name and an empty last name. String.replace
	 * replaces every occurrence, so "~FIRSTNAME~ and ~FIRSTNAME~" fills both.
	 */
	public String replaceUserNames(String text){
		if(StringUtils.isNotEmpty(text) && userInfo!=null) {
			String userFirstName = "";
			String userLastName = "";
			if(userInfo.isAnonymous()) {
				userFirstName = StringUtils.toDisplayText("guest");
			}			 
			else {
				userFirstName = userInfo.getFirstName();
				userLastName = userInfo.getLastName();
			}
			// String.replace throws on a null replacement, so missing names are turned into empty
			// strings first.
			userFirstName =StringUtils.isEmpty(userFirstName)?"":userFirstName;
			userLastName =StringUtils.isEmpty(userLastName)?"":userLastName;
			text = text.replace("~FIRSTNAME~", userFirstName)
				.replace("~LASTNAME~", userLastName);	    		
		}
		return text;
	}

	public boolean isAccountSyncNeeded() {
		return accountSyncNeeded;
	}
	
    public void setUrlShortener( String urlShortener ) {
        this.urlShortener = urlShortener;
    }

	public boolean isLikesSyncNeeded() {
		return likesSyncNeeded;
	}
	
    public void setReceiptFooter( String receiptFooter ) {
        this.receiptFooter = receiptFooter;
    }

	public boolean isTabsSyncNeeded() {
		return tabsSyncNeeded;
	}

	public String getRegistrationId(){
		return registrationId;
	}

    public void setSocialLoyaltyInfoUrl( String socialLoyaltyInfoUrl )
    {
        this.socialLoyaltyInfoUrl   = socialLoyaltyInfoUrl;
    }

    public void setDefaultPaymentMethodID( String defaultPaymentMethodID )
    {
        this.defaultPaymentMethodID = defaultPaymentMethodID;
    }

	/**
	 * Measures the default display once and caches the smaller side. If that measure comes out 0,
	 * the next call measures again. Example: 320x480 gives 320, which is small; 480x800 gives 480,
	 * which is not, because the test is strictly below 480.
	 */
	public boolean isSmallScreen() {
		if(minScreenDimension<=0) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			minScreenDimension = Math.min(height, width);
		}
		
		return minScreenDimension< 480 && minScreenDimension>0;
	}

    public void setMembershipHelpUrl( String membershipHelpUrl )
    {
        this.membershipHelpUrl = membershipHelpUrl;
    }

	public boolean isCategoriesLoaded(){
		return categoriesLoaded;
	}
	
	public long getLastCacheCleanupTime(){
		return lastCacheCleanupTime;
	}
	
    /**
     * Creates the set lazily, and schedules a save only when the id is new, so repeated likes of
     * one post queue no extra writes.
     */
    public void addLikedPost(String postId){
		if(likedPostSet == null){
			likedPostSet = new HashSet<String>();
		}
		if(!likedPostSet.contains(postId)){
			likedPostSet.add(postId);
			scheduleSave();
		}
	} 
	public boolean isFeedbackSyncNeeded() {
		return feedbackSyncNeeded;
	}
	
	/**
	 * False when nothing has been liked yet and the set is still null.
	 */
	public boolean isPostLiked(String postId){
		return likedPostSet!=null&&likedPostSet.contains(postId);
	}

	/**
	 * The user's favourite store; differs from getDefaultShop, which returns the server-supplied
	 * defaultShop field.
	 */
	public Shop getDefaultUserShop(){
		return userInfo!=null?userInfo.getFavoriteStore():null;
	}
	
	public void setImageServer(String imageServer){
        this.imageServer = imageServer;
    }

	/**
	 * Raises five flags only; wifi, product, user, account, tabs, likes and feedback flags keep
	 * their current values.
	 */
	public void setAllSyncFlags(){
	    setBadgesSyncNeeded(true);
	    setTokenRefreshNeeded(true);
	    setCategoriesSyncNeeded(true);
	    setGeofencesSyncNeeded(true);
	    setShopSyncNeeded(true);
	}
	
	public void setExploreCoverImageUrl(String exploreCoverImageUrl){
	    this.exploreCoverImageUrl = exploreCoverImageUrl;
	}
	
	public String getOfferEmailTemplate() {
        return offerEmailTemplate;
    }
	
	public void setAdsAppId(String adsAppId) {
        this.adsAppId  = adsAppId;
    }


	public String getInviteEmailTemplate() {
		return inviteEmailTemplate;
	}
	
	public String getGiftEmailTemplate() {
		return giftEmailTemplate;
	}				

	public String getClaimedEmailTemplate() {
		return claimedEmailTemplate;
	}


	public String getMessageEmailTemplate() {
		return messageEmailTemplate;
	}

	public String getReceiptEmailTemplate() {
		return receiptEmailTemplate;
	}

	public String getProductEmailTemplate() {
		return productEmailTemplate;
	}

	public String getSearchProductLocatorUrl() {
		return searchProductLocatorUrl;
	}

	public String getUpcProductLocatorUrl() {
		return upcProductLocatorUrl;
	}

    public com.paypal.android.MEP.PayPal getPaymentSession( Context activity )
    {
        com.paypal.android.MEP.PayPal ps = com.paypal.android.MEP.PayPal.getInstance();
        // A new object is built only when getInstance() gives null or its isLibraryInitialized() returns false; otherwise the
        // existing one is reused. The last argument is 0 when SettingsManager reports sandbox and
        // 1 otherwise.
        if( ps == null || !ps.isLibraryInitialized())
        {
            ps =
                    com.paypal.android.MEP.PayPal
                            .initWithAppID(
                                    activity,
                                    SettingsManager
                                            .getInstance().getPaypalAppId(),
                                    SettingsManager.getInstance().isPaypalSandbox()
                                            ? 0
                                            : 1);
            ps.setLanguage( "en_US" );// locale
            // These settings are applied only when a new PayPal object is created above; a reused
            // one keeps whatever it already had.
            ps.setFeesPayer( 0 );
            ps.setShippingEnabled( false );
            ps.setDynamicAmountCalculationEnabled( false );
        }
        return ps;
    }

    /**
     * Reads through the singleton rather than this. Coupon and Ticket get their own text; Voucher
     * and every other type get the voucher text, and the gift-card text is not among the choices.
     * Passing a null type throws NullPointerException at the switch.
     */
    public String getFinePrintForOffer( OfferType type ) {
        String fineprint = "";    
        switch( type ) {
        case Coupon:
            fineprint = AppStateManager.getInstance().getFinePrintCoupon();
            break;
        case Ticket:
            fineprint = AppStateManager.getInstance().getFinePrintTicket();
            break;
        case Voucher:
            fineprint = AppStateManager.getInstance().getFinePrintVoucher();
            break;
        default:
            fineprint = AppStateManager.getInstance().getFinePrintVoucher();
        }
        return fineprint;
    }
	
	/**
	 * Fills placeholders in a template. hideUserInfo blanks only ~USERTOKEN~, ~ATOKEN~ and
	 * ~AETOKEN~; ~ALERT_UID~, ~CUSTOMER_ID~, ~MEMBER_ID~ and ~SHOP_ID~ are still filled, and
	 * ~PAGETABURL~ is always removed. Example: "u=~USERTOKEN~&s=~SHOP_ID~" with hideUserInfo true
	 * becomes "u=&s=" followed by the sanitized favourite-store id, or nothing after "s=" when
	 * there is no user or store. A null template throws.
	 */
	public String substituteTokens(String urlTemplate,boolean hideUserInfo){

		String result = urlTemplate
				.replace("~ALERT_UID~", StringUtils.sanitize(getAlertUid()))
				.replace("~AAID~", StringUtils.sanitize(SettingsManager.getInstance().getAdvertisingId()));
		
		String userToken = getUserInfo()!=null?StringUtils.sanitize(getUserInfo().getSessionCode()):"";
		result = result.replace("~USERTOKEN~", hideUserInfo?"":StringUtils.sanitize(userToken));

		result = result.replace("~ATOKEN~", hideUserInfo?"":StringUtils.sanitize(getAuthToken()));
		
		userToken = getUserInfo()!=null?StringUtils.sanitize(getUserInfo().getSessionExternalId()):"";
		result = result.replace("~AETOKEN~", hideUserInfo?"":StringUtils.sanitize(userToken))
					.replace("~PAGETABURL~", "")
					.replace("~WIDGETSERVER~", StringUtils.sanitize(getWidgetServer()))
					.replace("~CUSTOMER_ID~", StringUtils.sanitize(getUserInfo() !=null? getUserInfo().getCustomerId() : ""))
					.replace("~MEMBER_ID~", StringUtils.sanitize(getUserInfo() !=null? getUserInfo().getMemberId() : ""))
					.replace("~SHOP_ID~", StringUtils.sanitize(getUserInfo() !=null? (getUserInfo().getFavoriteStore() != null? getUserInfo().getFavoriteStore().getId() : "") : ""));
		
		// Trimming means a template that ends in a token which resolves to empty loses its
		// trailing whitespace.
		return result.trim();
	}
	
	public void setCompatibilityStatus( int compatibilityStatus )
	{
		this.compatibilityStatus = compatibilityStatus;
	}
	
    public void setLastCacheCleanupTime( long cleanupTime )
    {
        lastCacheCleanupTime    = cleanupTime;
        scheduleSave();
    }

    public void setCurrentActivity(Activity activity){
		currentActivity = activity;
	}
	
    /**
     * Clears the session first, so it is gone even when the login class cannot be found. The
     * activity class is looked up by its fully qualified name; if the lookup fails, no activity
     * starts and nothing is posted.
     */
    public void redirectToLogin(Activity currentActivity, String loginActivity, Context context){
		LoginManager.getInstance().clearSessionData();
		try {
			Class<Activity> cls = (Class<Activity>) Class.forName(loginActivity);
			Log.e("ACTION_LOG","Redirect to login activity");
			if (cls != null) {
				Intent i = new Intent(context, cls);
				// FLAG_ACTIVITY_NEW_TASK is needed when the given context is not an Activity.
				// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the
				// login screen.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
				// Posting to the main looper runs the SessionExpiredToast on the UI thread,
				// whichever thread called this method.
				new Handler(getMainLooper()).post(new SessionExpiredToast(this));
			}
		} catch (ClassNotFoundException e2) {
		}
		// Uses the parameter, not the field of the same name; it finishes the caller's activity
		// even when the login class was not found.
		if (currentActivity != null)
			currentActivity.finish();
	}

	public void setAccountFields(AccountFields accountFields){
		this.accountFields = accountFields;
	}
	
	/**
	 * Changes memory only; the new user reaches the state file only with a later scheduleSave.
	 */
	public void setUserInfo( UserInfo userInfo )
	{
		this.userInfo = userInfo;
	}

    public void setShopConfig( ShopConfig shopConfig )
    {
        this.shopConfig = shopConfig;
        scheduleSave();
    }

	/**
	 * Does nothing when no user is set. Otherwise it changes the user object in place without
	 * scheduling a save.
	 */
	public void setUserShop(Shop userShop){
		if(this.userInfo!=null){
			this.userInfo.setFavoriteStore(userShop);
		}
	}

	public void setDataListener(LoyaltyActionListener dataListener) {
		this.dataListener = dataListener;
	}
	
	public void setFacebookAppID(String facebookAppID) {
		this.facebookAppID = facebookAppID;
	}

	public void setLastVersionCompatibilityCheckTime(Date lastVersionCompatibilityCheckTime){
		this.lastVersionCompatibilityCheckTime = lastVersionCompatibilityCheckTime;
	}
	
	/**
	 * Marks categories as loaded even when the list is null, and drops the page cache so the next
	 * getAllPages rebuilds it from the new list.
	 */
	public void setCategories( List<Category> categories )
	{
		categoriesLoaded = true;
		this.categories = categories;
		this.allPages   = null;
		getInstance().scheduleSave();
	}

	
	public void setTokenRefreshNeeded(boolean tokenRefreshNeeded) {
		this.tokenRefreshNeeded = tokenRefreshNeeded;
	}
	
	public void setFacebookPermissions(String[] permissions) {
		this.facebookPermissions = permissions;
	}
	
	public boolean isAppInfoPopulated(){
		return appinfoPopulated;
	}
	
	public boolean isAppInfoLoading(){
		return appInfoLoading;
	}
	
	public boolean isProductScanAllowed(){
		return productScanAllowed;
	}

    public String getImageServer(){
        // Falls back to the settings image URL when the server value is null or empty.
        return (StringUtils.isEmpty(imageServer)) ? SettingsManager.getInstance().getImagesUrl() :  imageServer;
    }

    public boolean isPinDisabled()
	{
		return isPinDisabled;
	}

    public ShopConfig getShopConfig()
    {
        return shopConfig;
    }

	public List<AccountType> getSupportedAuthenticationTypes(){
		// Only null falls back to the defaults; an empty list from the server is returned as is.
		return supportedAuthenticationTypes == null ? AccountType.getDefaultTypes() : supportedAuthenticationTypes;
	}
	
	public AccountFields getAccountFields(){
		return accountFields;
	}
	
    public boolean isShopConfigEnabled()
    {
        return shopConfig!=null && shopConfig.isAlertHostedCommerce();
    }
    
    public String getExploreCoverImageUrl(){
        return exploreCoverImageUrl;
    }
    
	public boolean isUseBlockLayoutInExplore(){
	    return useBlockLayoutInExplore;
	}

	public String getAdsAppId(){
		return adsAppId;
	}
	
	/**
	 * A missing time becomes the epoch and is stored, so a caller measuring time since the last
	 * check gets a very large interval instead of a null.
	 */
	public Date getLastVersionCompatibilityCheckTime(){
		if(lastVersionCompatibilityCheckTime == null){
			lastVersionCompatibilityCheckTime = new Date(0);
		}
		return lastVersionCompatibilityCheckTime;
	}
	
	public boolean canCreateLoyaltyCard(){
		return canCreateLoyaltyCard;
	}

	public boolean isAnonymousTokenIsRequired() {
		return anonymousTokenIsRequired;
	}

	public Shop getDefaultShop() {
		return defaultShop;
	}

	public String getShopUrl() {
		// The server URL wins only when it is non-empty and the skin flag
		// shop/ignore_server_shop_url is not "1". Otherwise the default URL from SettingsManager
		// is used.
		if(!StringUtils.isEmpty(shopUrl) && !SkinConfig.getInstance().getString("shop/ignore_server_shop_url").equals("1")){
			return shopUrl;
		}
		return SettingsManager.getInstance().getDefaultShopUrl();
	}

	public String getGiftCardProductID() {
		return giftCardProductID;
	}

	public boolean isAllowScanGiftCard() {
		return allowScanGiftCard;
	}

	public String getGiftCardPurchaseUrl() {
		return giftCardPurchaseUrl;
	}

	public String getGiftCardStoreID() {
		return giftCardStoreID;
	}

	public String getGiftCardValidationUrl() {
		return giftCardValidationUrl;
	}

	public String getGiftCardPinHelpUrl() {
		return giftCardPinHelpUrl;
	}

	/**
	 * Returns a cached fix from the best enabled coarse-accuracy provider without requesting a new
	 * one. The result is null when no such provider is enabled or it holds no last location.
	 */
	public Location getCurrentLocation() {
		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		String bestProvider = locManager.getBestProvider(criteria, true);
		Location cachedLoc = 	bestProvider!=null?locManager.getLastKnownLocation(bestProvider):null;
		return 	cachedLoc;	
	}
	
	public String getShopServer() {
		return shopServer;
	}

	public String getUrlShortener() {
		return urlShortener;
	}

	public String getReceiptFooter() {
		return receiptFooter;
	}

	public boolean isReceiptRepurchaseEnabled() {
		return receiptRepurchaseEnabled;
	}


	public boolean isReceiptSharingEnabled() {
		return receiptSharingEnabled;
	}

	public boolean isSocialLoyaltyEnabled() {
		return isSocialLoyaltyEnabled;
	}


	public LoyaltyActionListener getDataListener() {
		return dataListener;
	}
	
	public String getDefaultPaymentMethodID() {
		return defaultPaymentMethodID;
	}
	
	public boolean isGiftCardAlphaNumeric() {
		return isGiftCardAlphaNumeric;
	}

	/**
	 * The values -2 and 0 both mean "take the skin value", read from loyalty/loyalty_card_length
	 * with 16 when the key is absent. The result is stored, so later calls skip the lookup and the
	 * next save persists it. Example: a fresh install starts at -2 and reads 16 from a skin
	 * without the key.
	 */
	public int getGiftCardIdLength() {
		if(giftCardIdLength == -2 || giftCardIdLength==0){
			giftCardIdLength = (int)SkinConfig.getInstance().getLong("loyalty/loyalty_card_length",16);
		}
		return giftCardIdLength;
	}

	public int getGiftCardPinLength() {
		return giftCardPinLength;
	}

	/**
	 * Never returns null: an empty list is created and kept, so callers may add to the returned
	 * list.
	 */
	public List<Geofence> getGeofences(){
		if(geofences == null){
			geofences = new ArrayList<Geofence>();
		}
		return geofences;
	}
	
	public boolean isGeofencingEnabled() {
		return isGeofencingEnabled;
	}
	
	public boolean isGeofencingActive() {
		// Needs both the server-side switch and the user's own opt-in; with no user it is false.
		return isGeofencingEnabled() && userInfo!=null && userInfo.isGeofenceOptedIn();
	}

	public boolean hasPromptedUserForGeofencing() {
		return hasPromptedUserForGeofencing;
	}

    public String getAppLabel(){
		// Falls back to the package name when the package cannot be looked up.
		PackageManager packageManager = getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : getPackageName());
	}

    public String getMembershipHelpUrl()
    {
        return membershipHelpUrl;
    }

    public boolean isPromptShown()
    {
        return promptShown;
    }

	/**
	 * Scans categories in order instead of using the allPages cache; when two categories hold the
	 * same page id, the first one's page is returned.
	 */
	public Page findPageById(String id)
	{
		if( id != null && categories != null )
		{
			for( Category category : categories )
			{
				if( category.getPages() != null )
				{
					for( Page page : category.getPages() )
					{
						if( id.equals( page.getId() ) )
						{
							return page;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Clears the user, category and page data, badges, geofences and most sync flags. Server
	 * settings such as URLs and templates are left alone. It schedules no save, so the state file
	 * keeps its earlier contents until some later scheduleSave.
	 */
	public void resetState() {
		userInfo = null;
		categories = null;
		featuredPages = null;
		allPages = null;
		selectedCategory = null;
		selectedPage = null;
		availableBadges = null;
		defaultPaymentMethodID = null;
		tokenRefreshNeeded = false;
		categoriesSyncNeeded = false;
		badgesSyncNeeded = false;
		geofencesSyncNeeded = false;
		shopSyncNeeded = false;
		wifiSyncNeeded = false;
		productSyncNeeded = false;
		userSyncNeeded = false;
		accountSyncNeeded = false;
		tabsSyncNeeded = false;
		likesSyncNeeded = false;
		categoriesLoaded = false;
		geofences = null;
		lastGeofenceUpdate = null;
		if( likedPostSet != null )
		{
			// Cleared in place rather than set to null, so holders of the same set see it empty
			// too.
			likedPostSet.clear();
		}
		sessionHolder = null;
		// Also clears the encrypted state and the shopping cart singletons, so a new user starts
		// with neither.
		EncryptedAppState.getInstance().clear();
		ShoppingCartManager.getInstance().flush();
	}

	public void setGiftCardIdLength(int giftCardLength) {
		this.giftCardIdLength = giftCardLength;
	}

	public void setDefaultShop(Shop defaultShop) {
		this.defaultShop = defaultShop;
	}

	public void setFeaturedPages(List<Page> featuredPages){
		this.featuredPages = featuredPages;
	}
	
	public void setCategoriesSyncNeeded(boolean categoriesSyncNeeded) {
		this.categoriesSyncNeeded = categoriesSyncNeeded;
	}

	/**
	 * Same scan as findPageById, returning the first category that holds a page with this id.
	 */
	public Category findCategoryByPageId(String id)
	{
		if( id != null && categories != null )
		{
			for( Category category : categories )
			{
				if( category.getPages() != null )
				{
					for( Page page : category.getPages() )
					{
						if( id.equals( page.getId() ) )
						{
							return category;
						}
					}
				}
			}
		}
		return null;
	}

	public void setGiftCardPinLength(int giftCardPinLength) {
		this.giftCardPinLength = giftCardPinLength;
	}

	public void setFeedbackTypes(List<FeedbackType> feedbackTypes){
		this.feedbackTypes = feedbackTypes;
	}
	
	public void setBadgesSyncNeeded(boolean badgesSyncNeeded) {
		this.badgesSyncNeeded = badgesSyncNeeded;
	}
	
	public String[] getFacebookPermissions(){
		return facebookPermissions;
	}

	/**
	 * Linear search by int id; returns null when the definitions are unset or none match.
	 */
	public AlertTabDefinition findTabById(int tabId){
		if( tabDefinitions != null ) {
			for(int i=0;i<tabDefinitions.size();i++){
				AlertTabDefinition tabDefinition = tabDefinitions.get(i);
				if(tabDefinition.getId() == tabId)
					return tabDefinition;
			}
		}
		return null;
	}

	public void setPrivacyPolicyUrl(String privacyPolicyUrl){
		this.privacyPolicyUrl = privacyPolicyUrl;
	}


	/**
	 * Copies the entries into a list this object owns, so later changes to the caller's list have
	 * no effect, and null leaves an empty list. Passing the very list this holds ends with it
	 * empty, because clear() runs before addAll.
	 */
	public void setAvailableBadges(List<Badge> availableBadges) {
		if(this.availableBadges!=null){
			this.availableBadges.clear();
		}else{
			this.availableBadges = new ArrayList<Badge>();
		}
		if(availableBadges!=null){
			this.availableBadges.addAll( availableBadges );
		}		
		getInstance().scheduleSave();
	}

	
	public void setGeofencesSyncNeeded( boolean geofencesSyncNeeded )
	{
		this.geofencesSyncNeeded = geofencesSyncNeeded;
	}

	public boolean hasUser(){
		return userInfo!=null;
	}
	
	public String getFacebookAppID() {
		return facebookAppID;
	}
	
	public void setTermsOfUseUrl(String termsOfUseUrl){
		this.termsOfUseUrl = termsOfUseUrl;
	}


	/**
	 * Stamps the update time with the current time even when the list is null.
	 */
	public void setGeofences(List<Geofence> geofences){
		this.geofences = geofences;
		lastGeofenceUpdate = new Date();
	}
	
	public void setShopSyncNeeded(boolean shopSyncNeeded) {
		this.shopSyncNeeded = shopSyncNeeded;
	}
	
	public String getCurrentUserId() {
		UserInfo userInfo = getUserInfo();
		// Returns an empty string, not null, when no user is set.
		return userInfo != null?userInfo.getFbUserId():"";
	}
	
	public void setUpdatedPrivacyPolicyUrl(String updatedPrivacyPolicyUrl){
		this.updatedPrivacyPolicyUrl = updatedPrivacyPolicyUrl;
	}
	
	public void setTabDefinitions(List<AlertTabDefinition> tabDefinitions){
		this.tabDefinitions = tabDefinitions;
	}
	
	public void setProductSyncNeeded(boolean productSyncNeeded) {
		this.productSyncNeeded = productSyncNeeded;
	}
	
	public String getAlertUid(){
		UserInfo userInfo = getUserInfo();
		return userInfo != null?userInfo.getAlertUid():"";
	}
	
	public void setUpdatedTermsOfUseUrl(String updatedTermsOfUseUrl){
		this.updatedTermsOfUseUrl = updatedTermsOfUseUrl;
	}
	
	public void setSupportedAuthenticationTypes( List<AccountType> supportedAuthenticationTypes )
	{
		this.supportedAuthenticationTypes = supportedAuthenticationTypes;
	}
	
	public void setUserSyncNeeded(boolean userSyncNeeded) {
		this.userSyncNeeded = userSyncNeeded;
	}
	
	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public void setWifiServiceUrl(String wifiServiceUrl){
		this.wifiServiceUrl = wifiServiceUrl;
	}

	public void setAccountSyncNeeded(boolean accountSyncNeeded) {
		this.accountSyncNeeded = accountSyncNeeded;
	}

	/**
	 * Synchronized so the queue and executor are created once. With zero core threads, at most one
	 * worker and an unbounded queue, tasks run one at a time in submission order on a single
	 * thread that ends after 30 idle seconds and is started again for the next task. Each call
	 * queues its own task, so n calls mean n queued tasks. Exceptions, including a rejected
	 * submission, are swallowed.
	 */
	public synchronized void scheduleSave(){
		try {
			if(saveQueue==null){
				saveQueue = new LinkedBlockingQueue<Runnable>();
			}
			if(saveExecutor==null){
				saveExecutor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, saveQueue);
			}
			saveExecutor.execute(new AppStateRefresher(this));
		} catch (Exception e) {
		}
	}

    public void setEmailSignature(String emailSignature){
		this.emailSignature = emailSignature;
	}
	
	public void setLikesSyncNeeded(boolean likesSyncNeeded) {
		this.likesSyncNeeded = likesSyncNeeded;
	}


	/**
	 * Returns null when no user is set, unlike getAlertUid and getCurrentUserId, which return an
	 * empty string.
	 */
	public String getAuthToken() {
		return userInfo!=null?userInfo.getSessionId():null;
	}
	public void setFinePrintCoupon(String finePrintCoupon){
		this.finePrintCoupon = finePrintCoupon;
	}
	
	public void setTabsSyncNeeded(boolean tabsSyncNeeded) {
		this.tabsSyncNeeded = tabsSyncNeeded;
	}

	public List<Category> getCategories()
	{
		return categories;
	}
	
	public void setFinePrintTicket(String finePrintTicket){
		this.finePrintTicket = finePrintTicket;
	}

	public void setFeedbackSyncNeeded(boolean feedbackSyncNeeded) {
		this.feedbackSyncNeeded = feedbackSyncNeeded;
	}
	
	/**
	 * Rebuilds when the cache is null or empty, so an empty result is rebuilt on every call.
	 * Returns null while categories is null and nothing has been built.
	 */
	public List<Page> getAllPages(){
		if(allPages==null || allPages.size()==0){
			buildAllPages();
		}
		return allPages;
	}

	public void setFinePrintGiftCard(String finePrintGiftCard){
		this.finePrintGiftCard = finePrintGiftCard;
	}
	
	public void setAllowScanGiftCard(boolean isAllowScanGiftCard) {
		this.allowScanGiftCard = isAllowScanGiftCard;
	}


	public void clearAllPages(){
		this.allPages = null;
	}

	public void setFinePrintVoucher(String finePrintVoucher){
		this.finePrintVoucher = finePrintVoucher;
	}

	public void setWifiSyncNeeded(boolean wifiSyncNeeded)
	{
		this.wifiSyncNeeded = wifiSyncNeeded;
	}
	
	public int getCompatibilityStatus(){
		return compatibilityStatus;
	}

	public void setWidgetServer(String widgetServer) {
		this.widgetServer = widgetServer;
	}
	
	public void setReceiptRepurchaseEnabled(boolean receiptRepurchaseEnabled) {
		this.receiptRepurchaseEnabled = receiptRepurchaseEnabled;
	}
	
	public String getPrivacyPolicyUrl() {
		// Tokens are filled at read time, so the result reflects the current user; a null URL
		// stays null.
		return privacyPolicyUrl != null ? replaceTokens( privacyPolicyUrl ) : privacyPolicyUrl;
	}
	
	public void setRegistrationId(String registrationId){
		this.registrationId = registrationId;
	}
	
	public void setReceiptSharingEnabled(boolean receiptSharingEnabled) {
		this.receiptSharingEnabled = receiptSharingEnabled;
	}

    @Override
    public void onCreate()
    {
        // Order matters: the instance is published first, so code reached during loading sees this
        // object through getInstance. The state is loaded before the location tracker and cache
        // cleanup task start, so restored fields such as lastCacheCleanupTime are in place by
        // then.
        instance = this;
        loadState();
        LocationTracker.initialize( getApplicationContext() );
        com.elririo.services.ServiceFactory.getInstance().createCacheCleanupTask().start();
        super.onCreate();
    }
    
    public String getTermsOfUseUrl()
    {
        // Filled at read time like the privacy policy URL; a null URL stays null.
        return termsOfUseUrl != null ? replaceTokens( termsOfUseUrl ) : termsOfUseUrl;
    }

	public void setDeepLinkServer(String deepLinkServer) {
		this.deepLinkServer = deepLinkServer;
	}
	
	public void setSocialLoyaltyEnabled(boolean isSocialLoyaltyEnabled) {
		this.isSocialLoyaltyEnabled = isSocialLoyaltyEnabled;
	}
	
	public List<FeedbackType> getFeedbackTypes(){
		return feedbackTypes;
	}
	
	public void setOfferEmailTemplate(String offerEmailTemplate){
		this.offerEmailTemplate = offerEmailTemplate;
	}

	public void setGiftCardAlphaNumeric(boolean isGiftCardAlphaNumeric) {
		this.isGiftCardAlphaNumeric = isGiftCardAlphaNumeric;
	}

	public List<Badge> getAvailableBadges() {
		return availableBadges;
	}

    public void setInviteEmailTemplate( String inviteEmailTemplate )
    {
		this.inviteEmailTemplate = inviteEmailTemplate;
	}
	
    public void setGeofencingEnabled( boolean isGeofencingEnabled )
    {
		this.isGeofencingEnabled = isGeofencingEnabled;
	}

	public String getFinePrintCoupon(){
		return finePrintCoupon;
	}

    public void setGiftEmailTemplate( String giftEmailTemplate )
    {
		this.giftEmailTemplate = giftEmailTemplate;
	}

    public void setHasPromptedUserForGeofencing( boolean hasPromptedUserForGeofencing )
    {
		this.hasPromptedUserForGeofencing = hasPromptedUserForGeofencing;
	}

	public String getFinePrintGiftCard(){
		return finePrintGiftCard;
	}

    public void setClaimedEmailTemplate( String claimedEmailTemplate )
    {
		this.claimedEmailTemplate = claimedEmailTemplate;
	}

    public void setPromptShown( boolean promptShown )
    {
        // Transient, so the prompt counts as not shown again after each restart.
        this.promptShown    = promptShown;
    }

	public String getFinePrintTicket(){
		return finePrintTicket;
	}

    public void setMessageEmailTemplate( String messageEmailTemplate )
    {
		this.messageEmailTemplate = messageEmailTemplate;
	}

    public void setAppInfoPopulated( boolean appinfoPopulated )
    {
        // Persisted field, but no save is scheduled here.
        this.appinfoPopulated   = appinfoPopulated;
    }

	public String getFinePrintVoucher(){
		return finePrintVoucher;
	}

    public void setReceiptEmailTemplate( String receiptEmailTemplate )
    {
		this.receiptEmailTemplate = receiptEmailTemplate;
	}

    public void setAppInfoLoading( boolean appInfoLoading )
    {
        this.appInfoLoading = appInfoLoading;
    }

    public void setProductEmailTemplate( String productEmailTemplate )
    {
		this.productEmailTemplate = productEmailTemplate;
	}
	
	public void setProductScanAllowed(boolean productScanAllowed) {
		this.productScanAllowed = productScanAllowed;
	}

	public boolean hasCurrentActivity(){
		return currentActivity!=null;
	}
	
	public Activity getCurrentActivity(){
		return currentActivity;
	}

	public void setSearchProductLocatorUrl(String searchProductLocatorUrl){
		this.searchProductLocatorUrl = searchProductLocatorUrl;
	}

	public void setPinDisabled(boolean isPinDisabled) {
		this.isPinDisabled = isPinDisabled;
	}

	public String getWidgetServer() {
		return widgetServer;
	}

	public void setUpcProductLocatorUrl(String upcProductLocatorUrl){
		this.upcProductLocatorUrl = upcProductLocatorUrl;
	}

	public void setUseBlockLayoutInExplore(boolean useBlockLayoutInExplore) {
	    this.useBlockLayoutInExplore = useBlockLayoutInExplore;
	}

	public String getDeepLinkServer() {
		return deepLinkServer;
	}

	public void setShopUrl(String shopUrl){
		this.shopUrl = shopUrl;
	}
	
	public void setCanCreateLoyaltyCard(boolean canCreateLoyaltyCard){
		this.canCreateLoyaltyCard = canCreateLoyaltyCard;
	}

	public void setLoginPending(boolean loginPending) {
		this.loginPending = loginPending;
	}

	public void setAppInfoRefreshed(boolean appInfoRefreshed) {
		this.appInfoRefreshed = appInfoRefreshed;
	}

	/** Whether add-to-cart follows the product's quantity: skin flag shop/track_quantity = "1". */
	public boolean isQuantityTrackingEnabled() {
		// The constant comes first, so a missing key that yields null gives false instead of
		// throwing.
		return "1".equals(SkinConfig.getInstance().getString("shop/track_quantity"));
	}

	/** The fences just loaded from the server: kept, marked in sync and saved. */
	public void acceptGeofences(List<Geofence> geofences) {
		// Storing the list also stamps its update time. The flag is cleared before the save,
		// though it is transient and never written. The save then captures both the list and the
		// time.
		setGeofences(geofences);
		setGeofencesSyncNeeded(false);
		scheduleSave();
	}
}
