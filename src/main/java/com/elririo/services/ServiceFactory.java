package com.elririo.services;

import com.elririo.services.request.CategoriesRequest;
import com.elririo.services.request.CategoryProductsRequest;
import com.elririo.services.request.CategoryProductsRequestBase;
import com.elririo.services.request.CouponUpdateRequest;
import com.elririo.services.request.CreateOrderRequest;
import com.elririo.services.request.GiftCardUpdateRequest;
import com.elririo.services.request.PayPalCancelRequest;
import com.elririo.services.request.PayPalPaymentUpdateRequest;
import com.elririo.services.request.PayPalReturnRequest;
import com.elririo.services.request.PaymentUpdateRequest;
import com.elririo.services.request.ProductDetailRequest;
import com.elririo.services.request.ProductFilterRequest;
import com.elririo.services.request.ProductIdRequestBase;
import com.elririo.services.request.ProductListRequest;
import com.elririo.services.request.ProductRequest;
import com.elririo.services.request.ProductSearchRequest;
import com.elririo.services.request.CatalogSearchRequest;
import com.elririo.services.request.PurchaseRequest;
import com.elririo.services.request.SearchRequestBase;
import com.elririo.services.request.ShippingAddressUpdateRequest;
import com.elririo.services.request.ShippingMethodUpdateRequest;
import com.elririo.services.request.ShippingMethodsRequest;
import com.elririo.services.request.ShopInfoRequest;
import com.elririo.utils.settings.SettingsManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * Factory object to create service tasks used to perform asynchronous work.
 * 
 * <p>
 * Usage:
 * 
 * <pre>
 * PageRequest task = ServiceFactory.getInstance().createPageRequest();
 * // configure the task
 * task.setListener(this);
 * ...
 * task.setPageId(pageId);
 * // start it
 * task.start();
 * </pre>
 * 
 * </p>
 */
public class ServiceFactory {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same non-null object
     * without any locking.
     */
    private static ServiceFactory instance = new ServiceFactory();
    /**
     * The pool sizes fix how many tasks run at once: at most two tasks handed this pool run
     * together, and the rest wait in the pool's queue.
     */
    private static ExecutorService pairPool = Executors.newFixedThreadPool(2);
    /**
     * Up to five concurrent tasks. ImageService uses this pool unless its task is marked for the
     * secondary pool.
     */
    private static ExecutorService workerPool = Executors.newFixedThreadPool(5);
    /**
     * One thread, so tasks submitted here run one at a time, in the order they were submitted.
     */
    private static ExecutorService singlePool = Executors.newFixedThreadPool(1);
    /**
     * Also a single thread, but separate from singlePool, so work sent here does not queue behind
     * singlePool tasks. Secondary-pool image loads land here.
     */
    private static ExecutorService backgroundPool = Executors.newFixedThreadPool(1);
    

    /**
     * Default Constructor
     */
    private ServiceFactory() {}

    /**
     * Returns the one and only instance of the ServiceFactory
     * 
     * @return the only instance of the factory
     */
    public static ServiceFactory getInstance() {
        // Every create method below returns a new task on each call, so a configured task and its
        // listener are not shared between callers.
        return instance;
    }

    /**
     * Creates a service to retrieve the details of a wallet item from the API.
     * 
     * @return the created task
     */
    public WalletItemService createWalletItemService() {
        return new WalletItemService();
    }
    
    /**
     * Creates a task to transfer a wallet item and interprets the JSON response
     * 
     * @return WalletTransferService
     */
    public WalletTransferService createWalletTransferService() {
        return new WalletTransferService();
    }
    
    /**
     * Creates a task to accept the transfer of an item and interprets the JSON response
     * 
     * @return TicketAcceptService
     */
    public TicketAcceptService createTicketAcceptService() {
        return new TicketAcceptService();
    }

    /**
     * Creates a service to archive a wallet item
     * 
     * @return the created task
     */
    public WalletItemArchiveRequest createWalletItemArchiveService() {
        return new WalletItemArchiveRequest();
    }
    
    /**
     * Creates a service to reclaim a wallet item
     * 
     * @return the created task
     */
    public WalletReclaimService createWalletReclaimService() {
        return new WalletReclaimService();
    }
    
    /**
     * Creates a service to retrieve all of the MessageDetailGroups for a user and (optionally) a single geofence
     * 
     * @return the created task
     */
    public MessageListRequest createMessageListService() {
        return new MessageListRequest();
    }
    
    /**
     * Creates a service to retrieve the details of a message from the API.
     * 
     * @return the created task
     */
    public MessageRequest createMessageService() {
        return new MessageRequest();
    }
    
    /**
     * Creates a service to collect an offer from an email and interprets the JSON response
     * 
     * @return MessageActionService
     */
    public MessageActionService createMessageActionService() {
        return new MessageActionService();
    }
    
    /**
     * Creates a service to purchase from the store and interprets the JSON response
     * 
     * @return PurchaseService
     */
    public PurchaseService createPurchaseService() {
    	return new PurchaseService();
    }
    
    
    /**
     * Creates a service to cancel a previously initiated order and interprets the JSON response
     * 
     * @return OrderCancelRequest
     */
    public OrderCancelRequest createOrderCancelService() {
        return new OrderCancelRequest();
    }
    
    /**
     * Creates a service to monitor a purchase success and redeem credits and interprets the JSON response
     * 
     * @return PaySuccessRequest
     */
    public PaySuccessRequest createPaySuccessService() {
    	return new PaySuccessRequest();
    }
    
    
    
    /**
     * Create a service to fetch badges for a user (connected pages)
     * 
     * @return the created task
     */
    public UserBadgesRequest createUserBadgesService() {
        return new UserBadgesRequest();
    }

    /**
     * Create a service to add a badge for a user
     * 
     * @return the created task
     */
    public BadgeRequest createBadgeService() {
        return new BadgeRequest();
    }

    /**
     * Create a service to add a badge for a user
     * 
     * @return the created task
     */
    public BadgeAddRequest createBadgeAddService() {
        return new BadgeAddRequest();
    }

    /**
     * Create a service to delete a badge for a user
     * 
     * @return the created task
     */
    public BadgeDeleteService createBadgeDeleteService() {
        return new BadgeDeleteService();
    }

    /**
     * Creates a service to verify a PIN code (for loyalty rewards page)
     * 
     * @return the created task
     */
    public PincodeVerifyService createPincodeVerifyService() {
        return new PincodeVerifyService();
    }

    /**
     * Create a service to get details of an offer
     * 
     * @return the created task
     */
    public OfferRequest createOfferService() {
        return new OfferRequest();
    }
    
    /**
     * Create a service for viewing generic html content
     * 
     * @return the created task
     */
    public HtmlTemplateService createHtmlTemplateService() {
        return new HtmlTemplateService();
    }

    /**
     * Creates a task to register device token
     * 
     * @return DeviceRegistrationService
     */
    public DeviceRegistrationService createDeviceRegistrationService() {
        return new DeviceRegistrationService();
    }

    /**
     * creates a task to refresh user's info
     * 
     * @return UserInfoService
     */
    public UserInfoService createUserInfoService() {
        return new UserInfoService();
    }

    /**
     * creates a task to check if the session has expired
     * 
     * @return SessionCheckService
     */
    public SessionCheckService createSessionCheckService() {
        return new SessionCheckService();
    }
    
    /**
     * creates a task to clear temporary files from the cache
     * 
     * @return CacheCleanupTask
     */
    public CacheCleanupTask createCacheCleanupTask() {
        return new CacheCleanupTask();
    }
    
    /**
     * creates a task to search for stores
     * 
     * @return StoreSearchService
     */
    public StoreSearchService createStoreSearchService() {
        return new StoreSearchService();
    }

    /**
     * creates a task to add the badge for shop offers
     * 
     * @return the shop mark service
     */
    public ShopMarkRequest createShopMarkRequest() {
        // The mark and unmark variants build the same request type and differ only in the
        // marked flag: true here, false below.
        ShopMarkRequest shopMark = new ShopMarkRequest();
        shopMark.setMarked(true);
        return shopMark;
    }
    
    /**
     * creates a task to remove the badge for shop offers
     * 
     * @return the shop mark service
     */
    public ShopMarkRequest createShopUnmarkRequest() {
        // Same request as createShopMarkRequest, with marked set to false.
        ShopMarkRequest shopMark = new ShopMarkRequest();
        shopMark.setMarked(false);
        return shopMark;
    }

    /**
     * creates a task to perform logout operation
     * 
     * @return the logout request
     */
    public LogoutRequest createLogoutRequest() {
        return new LogoutRequest();
    }

    /**
     * creates a task to perform membership(check-in) operation
     * 
     * @return the request
     */
    public MembershipRequest createMembershipRequest() {
        return new MembershipRequest();
    }

    /**
     * creates a task to retrieve the store list of receipts
     * 
     * @return the request
     */
    public ReceiptsListService createReceiptsListService() {
        return new ReceiptsListService();
    }

    /**
     * creates a task to parse and return a single receipt
     * 
     * @return ReceiptDetailService
     */
    public ReceiptDetailService createReceiptDetailService() {
        return new ReceiptDetailService();
    }

    /**
     * creates a task to add a new store gift card to the user's account
     * 
     * @return GiftCardCreateService
     */
    public GiftCardCreateService createGiftCardCreateService() {
        return new GiftCardCreateService();
    }

    /**
     * creates a task to retrieve a list of stores with which the user has shopped
     * 
     * @return UserStoresService
     */
    public UserStoresService createUserStoresService() {
        return new UserStoresService();
    }
    
    /**
     * The concrete request depends on the adhoc native shop setting. Callers only see
     * ProductFilterRequest and must not rely on either subclass.
     */
    public ProductFilterRequest createProductFilterRequest() {
	// The setting is read on each call, so a change affects tasks created afterwards, not tasks
	// already handed out.
	if(SettingsManager.getInstance().isUseAdhocNativeShop())
		return new ProductListRequest();
	else
		return new CategoryProductsRequest();
	
    }
    
    /**
     * With the setting off, this returns CategoryProductsRequest, the same class as
     * createProductFilterRequest. That class therefore satisfies both ProductFilterRequest and
     * CategoryProductsRequestBase.
     */
    public CategoryProductsRequestBase createCategoryProductsRequest() {
	if(SettingsManager.getInstance().isUseAdhocNativeShop())
		return new CategoriesRequest();
	else
		return new CategoryProductsRequest();
	
    }
    
    /**
     * Same setting switch. Either branch must return a ProductIdRequestBase.
     */
    public ProductIdRequestBase createProductIdRequest() {
	if(SettingsManager.getInstance().isUseAdhocNativeShop())
		return new ProductRequest();
	else
		return new ProductDetailRequest();	
    }
    
    /**
     * Same setting switch. Either branch must return a SearchRequestBase.
     */
    public SearchRequestBase createSearchRequest() {
	if(SettingsManager.getInstance().isUseAdhocNativeShop())
	    return new ProductSearchRequest();
	else
	    return new CatalogSearchRequest();
	
    }

    public ShopInfoRequest createShopInfoRequest() {
        return new ShopInfoRequest();
    }

    public ShippingAddressService createAddAddressService() {
        // The four address methods differ only in the Action given to the constructor. The action
        // is fixed at creation and is not changed here afterwards.
        return new ShippingAddressService(ShippingAddressService.Action.AddAddress);
    }

    public ShippingAddressService createUpdateAddressService() {
        return new ShippingAddressService(ShippingAddressService.Action.UpdateAddress);
    }

    public ShippingAddressService createDeleteAddressService() {
        return new ShippingAddressService(ShippingAddressService.Action.DeleteAddress);
    }

    public ShippingAddressService createGetAddressesService() {
        return new ShippingAddressService(ShippingAddressService.Action.GetAllAddress);
    }

    public PaymentMethodService createPaymentCreateService() {
        // The payment methods follow the same pattern, one fixed Action per factory method.
        return new PaymentMethodService(PaymentMethodService.Action.Create);
    }

    public PaymentMethodService createPaymentUpdateService() {
        return new PaymentMethodService(PaymentMethodService.Action.Update);
    }

    public PaymentMethodService createPaymentDeleteService() {
        return new PaymentMethodService(PaymentMethodService.Action.Delete);
    }

    public PaymentMethodService createPaymentListService() {
        return new PaymentMethodService(PaymentMethodService.Action.List);
    }

    public AccountCreateRequest createAccountCreateRequest() {
        return new AccountCreateRequest();
    }
     
    public ResendConfirmationService createResendConfirmationService() {
        return new ResendConfirmationService();
    }

    
    public PasswordResetService createPasswordResetService() {
        return new PasswordResetService();
    }

    /**
     * Package-private, so only classes in this package can get these pools and submit work to
     * them.
     */
    ExecutorService getWorkerPool() {
	return workerPool;
    }
    
    ExecutorService getSinglePool() {
	return singlePool;
    }
    
    ExecutorService getBackgroundPool() {
	return backgroundPool;
    }

    public AccountInfoService createAccountService() {
        return new AccountInfoService();
    }

    public LocationUpdateService createLocationUpdateService() {
        return new LocationUpdateService();
    }
 
    public ProfileUpdateService createProfileUpdateService() {
        return new ProfileUpdateService();
    }

    public FacebookLinkRequest createFacebookLinkRequest() {
        return new FacebookLinkRequest();
    }

    public FacebookTokenService createFacebookTokenService() {
        return new FacebookTokenService();
    }

    public StoreCatalogService createStoreCatalogService() {
        return new StoreCatalogService();
    }

    public ProfilePictureUploadService createProfilePictureUploadService() {
        return new ProfilePictureUploadService();
    }

    public UrlService createUrlService() {
        return new UrlService();
    }

    public StoreShopService createStoreShopService() {
        return new StoreShopService();
    }

    public SocialActivityService createSocialActivityService() {
        return new SocialActivityService();
    }
    
    public PageLikeRequest createPageLikeRequest() {
        return new PageLikeRequest();
    }
    
    /**
     * create a task to get latest geofences
     * @return the task
     */
    public GeofenceListService createGeofenceListService() {
        return new GeofenceListService();
    }
    
    public GeofenceEventService createGeofenceEventService() {
        return new GeofenceEventService();
    }

    /**
     * @return the task
     */
    public AccountSettingRequest createAccountSettingRequest() {
        return new AccountSettingRequest();
    }

    /**
     * @return the task
     */
    public AccountInfoService createAccountInfoService() {
        return new AccountInfoService();
    }

    public SocialLoyaltyRewardsService createLoyaltyRewardsService() {
        return new SocialLoyaltyRewardsService();
    }
    
    public CreateOrderRequest createCreateOrderRequest() {
	return new CreateOrderRequest();
    }
    
    public ShippingAddressUpdateRequest createShippingAddressUpdateRequest() {
	return new ShippingAddressUpdateRequest();
    }
    
    public ShippingMethodUpdateRequest createShippingMethodUpdateRequest() {
	return new ShippingMethodUpdateRequest();
    }
    
    public PaymentUpdateRequest createPaymentUpdateRequest() {
	return new PaymentUpdateRequest();
    }
    
    public CouponUpdateRequest createCouponUpdateRequest() {
	return new CouponUpdateRequest();
    }
    
    public ShippingMethodsRequest createShippingMethodsRequest() {
	return new ShippingMethodsRequest();
    }
    
    public PayPalCancelRequest createPayPalCancelRequest() {
	return new PayPalCancelRequest();
    }
    
    public PurchaseRequest createPurchaseRequest() {
	return new PurchaseRequest();
    }
    
    public PayPalReturnRequest createPayPalReturnRequest() {
	return new PayPalReturnRequest();
    }
    
    public PayPalPaymentUpdateRequest createPayPalPaymentUpdateRequest() {
	return new PayPalPaymentUpdateRequest();
    }
    
    
    public OrdersListService createOrdersListService() {
	return new OrdersListService();
    }
    
    public OrderDetailService createOrderDetailService() {
	return new OrderDetailService();
    }
    
    public GiftCardUpdateRequest createGiftCardUpdateRequest() {
	return new GiftCardUpdateRequest();
    }

    public StartSessionService createStartSessionService() {
        return new StartSessionService();
    }
    
    public UserCategoriesRequest createUserCategoriesRequest() {
        return new UserCategoriesRequest();
    }
    
    public NewsFeedService createNewsFeedService() {
        return new NewsFeedService();
    }

    public CategoryEventsService createCategoryEventsService() {
        return new CategoryEventsService();
    }
    
    public PageRequest createPageRequest() {
        return new PageRequest();
    }

    public TocService createTocService() {
        return new TocService();
    }

    public ImageService createImageService() {
        return new ImageService();
    }

    public PageSearchService createPageSearchService() {
        return new PageSearchService();
    }

    /**
     * Sets create to true. No factory method returns a CategoryRequest with create left unset.
     */
    public CategoryRequest createCategoryCreateRequest() {
        CategoryRequest category = new CategoryRequest();
        category.setCreate(true);
        return category;
        
    }

    public EventService createEventService() {
        return new EventService();
    }

    public PageAlbumsRequest createPageAlbumsRequest() {
        return new PageAlbumsRequest();
    }

    public PageVideosService createPageVideosService() {
        return new PageVideosService();
    }

    public VideoSourceService createVideoSourceService() {
        return new VideoSourceService();
    }
    
    public AlbumPhotosRequest createAlbumPhotosRequest() {
        return new AlbumPhotosRequest();
    }

    /**
     * @return the created task
     */
    public InteractivityService createInteractivityService() {
        return new InteractivityService();
    }

    /**
     * @return the created task
     */
    public FeedbackService createFeedbackService() {
        return new FeedbackService();
    }

    public OffersListRequest createOffersListRequest() {
        return new OffersListRequest();
    }

    /**
     * The two-thread pool. Like the other pool getters, it is visible only inside this package.
     */
    ExecutorService getPairPool() {
        return pairPool;
    }
    
    /**
     * @return the created task
     */
    public WalletListService createWalletListService() {
        return new WalletListService();
    }

    /**
     * @return the created task
     */
    public OfferPurchaseRequest createOfferPurchaseRequest() {
        return new OfferPurchaseRequest();
    }

    /**
     * @return the created task
     */
    public StoreItemService createStoreItemService() {
        return new StoreItemService();
    }

    /**
     * @return the created task
     */
    public ActivityCollectRequest createActivityCollectRequest() {
        return new ActivityCollectRequest();
    }

    /**
     * @return the created task
     */
    public AppInfoRequest createAppInfoRequest() {
        return new AppInfoRequest();
    }

    /**
     * @return the created task
     */
    public CatalogRequest createCatalogRequest() {
        return new CatalogRequest();
    }
    
    /**
     * create a task to record policy actions
     * @return the task
     */
    public PolicyAcknowledgeService createPolicyAcknowledgeService() {
        return new PolicyAcknowledgeService();
    }
}
