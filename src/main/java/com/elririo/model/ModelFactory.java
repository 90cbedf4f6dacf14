/*
 * Single shared factory that turns org.json objects, and a few existing model objects, into the
 * package's concrete model classes, handing them out behind their interfaces. Most methods create
 * the implementation object and let its own parse or populate method read the JSON, so the field
 * rules live in those classes. A few methods make their own decisions: parsePaymentMethod and
 * parseShopItem pick the class from a type field, parseEventGroups filters, sorts and groups
 * events by day, and parseOrder can return null. Callers reach it through getInstance, and it
 * holds no state beyond that instance.
 */
package com.elririo.model;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.Address;
import com.elririo.model.shop.CreditCard;
import com.elririo.model.shop.CreditCardImpl;
import com.elririo.model.shop.PayPalExpressImpl;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.shop.PaymentMethod.Type;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.ShopCategory;
import com.elririo.model.shop.ShopConfig;
import com.elririo.model.shop.ShopConfigImpl;
import com.elririo.model.shop.ShopGiftCard;
import com.elririo.model.shop.ShopOrder;
import com.elririo.model.shop.ShopOrderImpl;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductFilterOptionTypeImpl;
import com.elririo.model.shop.ShopProductFilterValue;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.model.shop.ShopShippingMethod;
import com.elririo.model.shop.ShopShippingMethodImpl;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.model.shop.ShoppingCartItemImpl;
import com.elririo.model.store.Friend;
import com.elririo.model.store.Gift;
import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.model.store.ReferenceSink;
import com.elririo.model.store.Shop;
import com.elririo.model.store.StoreCategory;
import com.elririo.model.store.StoreItem;
import com.elririo.model.store.Transaction;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelFactory {

	/**
	 * Created eagerly during class initialization, so getInstance never returns null; with the
	 * private constructor this keeps one shared instance.
	 */
	private static ModelFactory instance = new ModelFactory();

	private ModelFactory() {
	}

	public static ModelFactory getInstance() {
		return instance;
	}

	private Date stripTime(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		return cal.getTime();
	}
	
	public Address parseAddress(JSONObject json) {
		AddressImpl address = new AddressImpl();
		address.parseJson(json);
		return address;
	}

	public PaymentMethod parsePaymentMethod(JSONObject json) {
		
		// optString gives an empty string for a missing key, so JSON without "payment_type" falls
		// back to "type"; json itself must not be null or this line throws NullPointerException.
		String pattern = json.optString("payment_type");
		if (StringUtils.isEmptyOrNull(pattern)) {
			pattern = json.optString("type");
		}
		
		Type t = Type.fromTypeName(pattern);
		// Stays null for any type other than PayPalExpress and CreditCard, so callers must check
		// the result for null.
		PaymentMethod rv = null;
		if (t == Type.PayPalExpress) {
			rv = ModelFactory.getInstance().parsePayPalExpress(json);
		} else if (t == Type.CreditCard) {
			rv = ModelFactory.getInstance().parseCreditCard(json);
		}
		
		return rv;
	}
	
	/**
	 * A null json still yields a new, unparsed card rather than null; the other guarded parse
	 * methods below follow the same rule, while unguarded ones pass their argument straight to the
	 * implementation.
	 */
	public CreditCard parseCreditCard(JSONObject json) {
		CreditCardImpl card = new CreditCardImpl();
		if (json != null) {
			card.parseJson(json);
		}
		return card;
	}

	public PaymentMethod parsePayPalExpress(JSONObject json) {
		PayPalExpressImpl card = new PayPalExpressImpl();
		if (json != null) {
			card.parseJson(json);
		}
		return card;
	}
	
	public SocialLoyaltyAction parseSocialLoyaltyAction(JSONObject json) {
		SocialLoyaltyActionImpl action = new SocialLoyaltyActionImpl();
		if (json != null) {
			action.parseJson(json);
		}
		return action;
	}

	public SocialLoyaltyActionResult parseSocialLoyaltyActionResult(JSONObject json) {
		SocialLoyaltyActionResultImpl result = new SocialLoyaltyActionResultImpl();
		if (json != null) {
			result.parseJson(json);
		}
		return result;
	}

	public LoyaltyPlan parseLoyaltyPlan(JSONObject json) {
		LoyaltyPlanImpl plan = new LoyaltyPlanImpl();
		if (json != null) {
			plan.parseJson(json);
		}
		return plan;
	}
	
	public MembershipItem parseMembershipItem(JSONObject json) {
		MembershipItemImpl item = new MembershipItemImpl();
		if (json != null) {
			item.parseJson(json);
		}
		return item;
	}

	public Geofence parseGeofence(JSONObject json) {
		GeofenceImpl fence = new GeofenceImpl();
		if (json != null) {
			fence.parseJson(json);
		}
		return fence;
	}
	
	public GeofenceAction parseItemDetail(JSONObject json) {
		ItemDetailImpl item = new ItemDetailImpl();
		if (json != null) {
			item.parseJson(json);
		}
		return item;
	}

	/**
	 * Returns one transaction per object in the "response" array, in array order; a missing array
	 * gives an empty list and non-object elements are skipped, but json itself must be non-null.
	 */
	public List<SocialLoyaltyActionTransaction> parseSocialLoyaltyActionTransactions(JSONObject json) {
		List<SocialLoyaltyActionTransaction> rv = new ArrayList<SocialLoyaltyActionTransaction>();
		JSONArray responses = json.optJSONArray("response");
		if (responses != null) {
			for (int i=0; i<responses.length(); i++) {
				JSONObject res = responses.optJSONObject(i);
				if (res != null) {
					SocialLoyaltyActionTransactionImpl impl = new SocialLoyaltyActionTransactionImpl();
					impl.parseJson(res);
					rv.add(impl);
				}
			}
		}
		return rv;
	}

	/**
	 * Same walk over "response" as the transaction list above, building plans instead.
	 */
	public List<SocialLoyaltyActionPlan> parseSocialLoyaltyActionPlans(JSONObject json) {
		List<SocialLoyaltyActionPlan> rv = new ArrayList<SocialLoyaltyActionPlan>();
		JSONArray responses = json.optJSONArray("response");
		if (responses != null) {
			for (int i=0; i<responses.length(); i++) {
				JSONObject res = responses.optJSONObject(i);
				if (res != null) {
					SocialLoyaltyActionPlanImpl impl = new SocialLoyaltyActionPlanImpl();
					impl.parseJson(res);
					rv.add(impl);
				}
			}
		}
		return rv;
	}

	public ShopProductFilterOptionType parseShopProductFilterOptionType(JSONObject optionType) {
		ShopProductFilterOptionTypeImpl impl = new ShopProductFilterOptionTypeImpl();
		impl.parseFromJson(optionType);
		return impl;
	}
	
	public ShopConfig parseShopConfig(JSONObject json) {
		ShopConfigImpl config = new ShopConfigImpl();
		config.parseFromJson(json);
		return config;
	}

	public ShopOrder parseShopOrder(JSONObject json) {
		ShopOrderImpl impl = new ShopOrderImpl();
		impl.parseFromJson(json);
		return impl;
	}
	
	public ShopShippingMethod parseShopShippingMethod(JSONObject json) {
		ShopShippingMethodImpl impl = new ShopShippingMethodImpl();
		impl.parseFromJson(json);
		return impl;
	}

	public AccountFields parseAccountFields(JSONObject json) {
		AccountFieldsImpl fields = new AccountFieldsImpl();
		fields.loadFromJson(json);
		return fields;
	}

	public ShopGiftCard parseShopGiftCard(JSONObject json) {
		ShopGiftCardImpl card = new ShopGiftCardImpl();
		card.populateFromJson(json);		
		return card;
	}
	
	/**
	 * Builds a page from its ID alone, with no JSON, and marks it through setSuper(true); the JSON
	 * overload below does not call setSuper.
	 */
	public Page createPage(String pageID) {
		PageImpl page = new PageImpl();
		page.setPageID(pageID);
		page.setSuper(true);
		return page;
	}

	public MessageList createMessageList(JSONArray json) {
		MessageListImpl list = new MessageListImpl();
		list.loadFromJson(json);
		return list;
	}

	public PostFeed createPostFeed(JSONObject feedJson) {
		PostFeedImpl feed = new PostFeedImpl();
		feed.parseFeed(feedJson);
		return feed;
	}

	public ShopGiftCard createShopGiftCardFromOrder(Order giftCardOrder) {
		ShopGiftCardImpl card = new ShopGiftCardImpl();
		card.populateFromOrder(giftCardOrder);
		return card;
	}
	
	public ShopProduct createShopProduct(ProductInfo productInfo) {
		ShopProductImpl p = new ShopProductImpl();
		p.populateFromProductInfo(productInfo);
		return p;
	}

	/**
	 * Only the id and name are read from original; the values of the new option type are exactly
	 * filteredValues, whatever list the caller passes.
	 */
	public ShopProductFilterOptionType createFilterOptionType(ShopProductFilterOptionType original,
			List<ShopProductFilterValue> filteredValues) {
		ShopProductFilterOptionTypeImpl impl = new ShopProductFilterOptionTypeImpl(original.getId(), original.getName(), filteredValues);
		return impl;
	}
	
	public ShoppingCartItem createShoppingCartItem(ShopProduct product, ShopProductVariant variant, int quantity) {
		ShoppingCartItem item = new ShoppingCartItemImpl(product, variant, quantity);
		return item;
	}
	
	public Offer createOffer(StoreItem item) {
		OfferImpl offer = new OfferImpl();
		offer.loadFromStoreItem(item);
		return offer;
	}
	
	/**
	 * Equivalent to createStoreCategoryWithFlags(category, isTruncated, false), passing false for
	 * isLoadRemovedItems.
	 */
	public StoreCategory createStoreCategoryFlagged(JSONObject category, boolean isTruncated) {
		StoreCategoryImpl cat = new StoreCategoryImpl();
		cat.parseJson(category, isTruncated, false);
		return cat;
	}
	
	public StoreCategory createStoreCategoryWithFlags(JSONObject category, boolean isTruncated,
			boolean isLoadRemovedItems) {
		StoreCategoryImpl cat = new StoreCategoryImpl();
		cat.parseJson(category, isTruncated, isLoadRemovedItems);
		return cat;
	}
	
	public Category createCategory() {
		return new CategoryImpl();
	}
	
	public ImageSource createImageSource(String url) {
		ImageSourceImpl src = new ImageSourceImpl();
		src.setUrl(url);
		return src;
	}

	public Message createMessage(StoreItem item) {
		MessageImpl message = new MessageImpl();
		message.copyFromStoreItem(item);
		return message;
	}
	
	/**
	 * isVersion2 selects populateFromJson2 instead of populateFromJson; the flag is not inferred
	 * from the JSON.
	 */
	public Page createPage(JSONObject json, boolean isVersion2) {
		PageImpl page = new PageImpl();
		if (isVersion2)
			page.populateFromJson2(json);
		else
			page.populateFromJson(json);
		return page;
	}
	
	public UserInfo createUserInfo(JSONObject json) {
		UserInfoImpl user = new UserInfoImpl();
		user.readJson(json);
		return user;
	}
	
	public Category parseCategory(JSONObject json) {
		CategoryImpl impl = new CategoryImpl();
		impl.loadFromJson(json);
		return impl;
	}
	
	public Media createMedia() {
		return new MediaImpl();
	}
	
	public Media parseMedia(JSONObject json) {
		MediaImpl impl = new MediaImpl();
		impl.parseJson(json);
		return impl;
	}
	
	public StoreCategory createEmptyStoreCategory() {
		return new StoreCategoryImpl();
	}
	
	public StoreCategory createStoreCategoryGroupAdapter() {
		return new StoreCategoryImpl.StoreCategoryGroupAdapterImpl();
	}
	
	public StoreItem parseStoreItem(JSONObject item) {
		StoreItemImpl impl = new StoreItemImpl();
		impl.readJson(item);
		return impl;
	}
	
	public Album parseAlbum(JSONObject album) {
		AlbumImpl impl = new AlbumImpl();
		impl.parseJson(album);	
		return impl;
	}
	
	public Transaction createTransaction() {
		return new TransactionImpl();
	}
	
	public Video parseVideo(JSONObject video) {
		VideoImpl impl = new VideoImpl();
		impl.parseJson(video);
		return impl;
	}
	
	public PaymentMethod createPayPalExpress() {
		return new PayPalExpressImpl();
	}
	
	/**
	 * Builds day groups of upcoming events from the "response" array: events are parsed, those
	 * already over are dropped, the rest are sorted with EventDateComparator, then bucketed by
	 * formatted start day. Groups appear in the order their first event occurs in the sorted list,
	 * and json must be non-null.
	 */
	public List<EventGroup> parseEventGroups(JSONObject json) {
		ArrayList<Event> list = new ArrayList<Event>();
		JSONArray responses = json.optJSONArray("response");
		if (responses != null) {
			for (int i=0; i<responses.length(); i++) {
				JSONObject res = responses.optJSONObject(i);
				if (res != null) {
					EventImpl event = new EventImpl();
					event.loadFromJson(res);
					
					// An event counts as over by its end time, or its start time when it has no
					// end; for example one that started an hour ago with no end time is dropped,
					// while one that started yesterday and ends tomorrow is kept.
					Date compareTo = event.getEndTime() != null ? event.getEndTime() : event.getStartTime();
					// Using !before(now) keeps events ending exactly now, and events with neither
					// time are dropped because compareTo is null.
					if (compareTo != null && !compareTo.before(new Date())) {
						list.add(event);
					}
				}
			}
		}
		
		// Grouping below appends groups in first-seen order, so this sort decides both the group
		// order and the event order inside each group.
		Collections.sort(list, new EventDateComparator(this));
		
		List<EventGroup> rv = new ArrayList<EventGroup>();
		Map<String, EventGroup> map = new HashMap<String, EventGroup>();
		
		for (Event event : list) {
			// Events with no start time all share the group keyed by an empty string.
			String day = null;
			if (event.getStartTime() == null) {
				day = "";
			} else {
				// The formatted string is the group key, so events whose start times format to the
				// same text land in one group.
				day = DateFormatter.format(2, event.getStartTime());
			}
			
			// A null result from the formatter is folded into the same empty-string group as
			// events without a start time.
			if (day == null) {
				day = "";
			}

			// The map only finds an existing group by key; rv carries the result order, since
			// HashMap keeps none.
			EventGroup group = map.get(day);
			if (group == null) {
				group = new EventGroupImpl(day);
				map.put(day, group);
				rv.add(group);
			}

			group.getEvents().add(event);
		}
		
		return rv;
	}
	
	public Event parseEvent(JSONObject json) {
		EventImpl event = new EventImpl();
		event.loadFromJson(json);
		return event;
	}
	
	public Post parsePost(JSONObject json) {
		Post post = new PostImpl(json);		
		return post;
	}

	public Offer parseOffer(JSONObject offer) {
		OfferImpl impl = new OfferImpl();
		impl.populateFromJson(offer);
		return impl;
	}
	
	/**
	 * Returns null when populateFromJson reports failure, so unlike most methods here the result
	 * must be null-checked.
	 */
	public Order parseOrder(JSONObject order) {
		OrderImpl impl = new OrderImpl();
		if (!impl.populateFromJson(order)) {
			return null;
		}
		return impl;
	}
	
	/**
	 * Builds a TransactionResult and returns it only as a ReferenceSink.
	 */
	public ReferenceSink parseStoreEntry(JSONObject storeEntry) {
		TransactionResult result = new TransactionResult();
		result.fromJson(storeEntry);
		return result;
	}
	
	public FeedbackType parseFeedbackType(JSONObject json) {
		FeedbackTypeImpl impl = new FeedbackTypeImpl();
		impl.parseJson(json);
		return impl;
	}
	
	public Gift parseGift(JSONObject json) {
		GiftImpl impl = new GiftImpl();
		impl.parseJson(json);
		return impl;
	}
	
	public Friend parseFriend(JSONObject json) {
		FriendImpl impl = new FriendImpl();
		impl.parseJson(json);
		return impl;
	}

	public Message parseMessage(JSONObject json) {
		MessageImpl impl = new MessageImpl();
		impl.parseJson(json);
		return impl;
	}
	
	public Badge parseBadge(JSONObject json) {
		BadgeImpl impl = new BadgeImpl();
		impl.parseJson(json);
		return impl;
	}
	
	public ImageSource parseImageSource(JSONObject json) {
		ImageSourceImpl impl = new ImageSourceImpl();
		impl.parseJson(json);
		return impl;
	}
	
	public Shop parseShop(JSONObject json) {
		ShopImpl impl = new ShopImpl();
		impl.populateFromJson(json);
		return impl;
	}
	
	public PlacedOrder parsePlacedOrder(JSONObject json) {
		PlacedOrderImpl impl = new PlacedOrderImpl();
		impl.parseFromJson(json);
		return impl;
	}
	
	public ShopProductSortOption parseShopProductSortOption(JSONObject json) {
		ShopProductSortOption impl = new ShopProductSortOption();
		impl.parseJson(json);
		return impl;
	}
	
	/**
	 * Chooses the class from "item_type", ignoring case: "product" builds a ShopProductImpl,
	 * "category" a ShopCategoryImpl, and any other value, a missing key or a null o returns null.
	 * For example {"item_type":"Product"} yields a product.
	 */
	public ShopItemImpl parseShopItem(JSONObject o) {
		ShopItemImpl impl = null;
		if (o != null) {
			if ("product".equalsIgnoreCase(o.optString("item_type"))) {
				impl = new ShopProductImpl();
				// When the adhoc native shop setting is on, products are read with
				// populateFromJsonWithUris instead of populateFromJson; the setting is read on
				// every call.
				if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
					impl.populateFromJsonWithUris(o);
				} else {
					impl.populateFromJson(o);
				}
			} else if ("category".equalsIgnoreCase(o.optString("item_type"))) {
				impl = new ShopCategoryImpl();
				// Categories reached this way always use plain populateFromJson, unlike
				// parseShopCategory, which uses the URI variant.
				impl.populateFromJson(o);
			}
		}
		return impl;
	}
	
	public ShopCategory parseShopCategory(JSONObject o) {
		ShopCategoryImpl impl = new ShopCategoryImpl();
		impl.populateFromJsonWithUris(o);
		return impl;
	}
	
	public ShopProduct parseShopProduct(JSONObject o) {
		ShopProductImpl impl = new ShopProductImpl();
		impl.populateFromJson(o);
		return impl;
	}

	/**
	 * Differs from parseShopProduct only in reading the product with populateFromJsonWithUris.
	 */
	public ShopProduct parseShopProductDetail(JSONObject o) {
		ShopProductImpl impl = new ShopProductImpl();
		impl.populateFromJsonWithUris(o);
		return impl;
	}
}
