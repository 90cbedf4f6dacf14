/*
 * Builds one store catalog entry from a server JSON object and answers the StoreItem queries about
 * it. readJson first lets the base class read its shared fields, then fills this object's fields.
 * It parses nested "children" entries recursively into further StoreItemImpl objects and hands
 * recommended categories to ModelFactory. Values missing from the JSON fall back to org.json
 * defaults (empty strings, zero) or to the default given in each opt call. isDisplayable and
 * isDigitalTicket combine the parsed type object, type id, children, recommended categories and
 * transactable flag to decide how the item may be shown.
 */
package com.elririo.model;

import com.elririo.model.store.ProductType;
import com.elririo.model.store.StoreItem;
import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.settings.SettingsManager;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

class StoreItemImpl extends StoreItemBaseImpl implements StoreItem,
		Serializable {

	private static final long serialVersionUID = 3678256880108811827L;

	private String productID;
	private String status;
	private double priceValue;
	private String price;
	private boolean isTransactable;
    private boolean isTransferable;
	private String categoryID;
	private String categoryName;
	private int sortOrder;
	/**
	 * Stays 0 unless an "extension" object supplies "tp".
	 */
	private int webWidgetType = 0;
	private String targetAlbumID;
	private int limitation;
	private ProductType productType;
	private long typeID;
	private long quantity;
	private long remaining;
	private String activeWebWidgetIdInGroup;
	private List<Category> recommendedCategories;
	private String availableBeginDate;
	private String ticketClass;
	private String manufacturerId;
	private String manufacturerName;
	private String targetUrl;
	private String actionText;
	private Date createdTime;
	private Date startDate;
	private Date endDate;
	private String storeName;
	/**
	 * Defaults to true and is only overwritten when the JSON carries "is_shareable".
	 */
	private boolean isShareable = true;
	/**
	 * Filled by readJson from the "children" array; getChildren hands out this same list, and
	 * propagateLanguage walks it.
	 */
	private List<StoreItem> children = new ArrayList<StoreItem>();
	private int itemCount = 0;
	private boolean unlimitedQuantity;
	private String iconUrl;

	public StoreItemImpl() {
		super();
	}

	/**
	 * Parses the key's value with the pattern yyyy-MM-dd kk:mm:ss in GMT, where kk counts the hour
	 * from 1 to 24; returns null when the key is absent or the text does not parse, so callers
	 * must accept a null date.
	 */
	private static Date parseDate(JSONObject json, String key) {
		Date date = null;
		if (json.has(key)) {
			String dateString = json.optString(key);
			// A fresh SimpleDateFormat per call avoids sharing that non-thread-safe formatter
			// between callers.
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			try {
				date = format.parse(dateString);
			} catch (ParseException e) {
			}
		}
		return date;
	}

	/**
	 * Formats priceValue, which readJson must set first, as the currency symbol followed by the
	 * value rounded to no decimals in the settings locale: symbol "$" with priceValue 12.6 gives
	 * "$13". priceFallback is returned only when symbol is null.
	 */
	private String formatPrice(JSONObject json, String priceFallback) {
		String currencyFallback = "";
		String symbol = json.optString("symbol");
		if (symbol != null) {
			return String.format(SettingsManager.getInstance().getLocale(),
					"%s%1.0f", (symbol == null) ? currencyFallback : symbol,
					priceValue);
		}
		return priceFallback;
	}

	@Override
	public String getManufacturerName() {
		return manufacturerName;
	}

	@Override
	public String getStoreName() {
		return storeName;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	@Override
	public boolean isShareable() {
		return isShareable;
	}

	@Override
	public String getTargetUrl() {
		return targetUrl;
	}

	@Override
	public String getActionText() {
		return actionText;
	}

	@Override
	public Date getCreatedTime() {
		return createdTime;
	}

	@Override
	public long getProductTypeId() {
        // Prefers the id of the parsed "type" object; without one it returns the raw "type_id",
        // which is -1 when that key was absent.
        if( productType != null)
        {
            return productType.getId();
        }

        return typeID;
	}

	@Override
	public String getStatus() {
		return status;
	}
	
	@Override
	public String getProductID() {
		return productID;
	}

    /**
     * Applies the language to the base fields, then recursively to every child, so a whole item
     * tree switches together.
     */
    @Override
    public void propagateLanguage(String lang) {
        super.propagateLanguage(lang);
        int size = children.size();
        for (int i=0; i<size; i++) {
            StoreItem child = children.get(i);
            child.propagateLanguage(lang);
        }
    }

	@Override
	void readJson(JSONObject json) {
		// The base class reads its shared fields first; the assignments below then fill only this
		// class's fields.
		super.readJson(json);

		productID = json.optString("id");
		status = json.optString("status");
		isTransactable = "1".equals(json.optString("is_transactable"));
        isTransferable = "1".equals(json.optString("is_transferable"));
		categoryID = json.optString("catalog_id");
		categoryName = json.optString("catalog_name");
		// Flat "catalog_id" and "catalog_name" keys win; a nested "catalog" object only fills
		// whichever of the two is still empty. Example: catalog_id "7" with no catalog_name keeps
		// id "7" and takes the name from catalog.name.
		if(StringUtils.isEmpty(categoryID) || StringUtils.isEmpty(categoryName))
		{
			JSONObject catalog = json.optJSONObject("catalog");
			if(catalog != null)
			{
				categoryID = StringUtils.isNotEmpty(categoryID) ? categoryID : catalog.optString("id");
				categoryName = StringUtils.isNotEmpty(categoryName) ? categoryName : catalog.optString("name");
			}			
		}
		sortOrder = json.optInt("sort_order", 0);

		targetAlbumID = json.optString("targetalbum_id");

		limitation = json.optInt("limitation");
        // productType is only replaced when a "type" object is present, so it otherwise keeps any
        // earlier value.
        JSONObject jTypeObj1 = json.optJSONObject("type");
        if( jTypeObj1 != null)
        {
            productType = new ProductTypeImpl();
            ((ProductTypeImpl) productType).readJson( jTypeObj1);
        }

		// -1 marks a missing type id; isDisplayable and getProductTypeId rely on that sentinel.
		typeID = json.optInt("type_id", -1);

		quantity = json.optLong("quantity");
		remaining = json.optLong("remaining");

		String priceString = json.optString("price");
		String priceFallback = priceString;
		if( priceString != null)
		{
			JSONObject currencyObj = json.optJSONObject("currency");
			
			// A price that is not a number, including the empty string returned for a missing key,
			// leaves priceValue at 0.
			try {
				priceValue = Double.parseDouble(priceString);
			} catch (NumberFormatException f) {
				priceValue = 0;
			}

			// priceValue is parsed above before formatPrice reads it; without a "currency" object
			// the formatted price is left unset.
			if( currencyObj != null)
			{
				price = formatPrice(currencyObj, priceFallback);
			}
		}



		// As with the other flags, only the exact string "1" counts as true.
		unlimitedQuantity = "1".equals(json.optString("quantity_unlimited"));

		// The local array shadows the field, which is why the list is reached through
		// this.children. Each non-null child object becomes a new StoreItemImpl read by this same
		// method, so nesting is followed to any depth; entries that are not objects are skipped.
		JSONArray children = json.optJSONArray("children");
		if (children != null) {
			for (int i = 0; i < children.length(); i++) {
				JSONObject child = children.optJSONObject(i);
				if(child != null)
				{
					StoreItemImpl childItem = new StoreItemImpl();
					childItem.readJson(child);
					this.children.add(childItem);
				}
			}
		}
		
		JSONObject extension = json.optJSONObject("extension");
		if(extension != null)
		{			
			// Only the first entry of the "active" array is kept.
			JSONArray activeZone = extension.optJSONArray("active");
			if(activeZone != null)
			{
				activeWebWidgetIdInGroup = activeZone.optString(0);
			}
			
			webWidgetType = extension.optInt("tp");
		}

		// The list stays null when the key is absent and is empty when the array is empty;
		// isDisplayable treats only null as missing for Page-Recommended items.
		JSONArray recson = json.optJSONArray("recommended_categories");

		if(recson != null) {
			recommendedCategories = new ArrayList<Category>();

			for (int i = 0; i < recson.length(); i++) {
				JSONObject category = recson.optJSONObject(i);
				if(category != null) {
					Category recommendedCategory = ModelFactory.getInstance().parseCategory(category);
					recommendedCategories.add(recommendedCategory);
				}
			}
		}		
		
		availableBeginDate = json.optString("available_begin_date");
		ticketClass = json.optString("ticket_class");

		JSONObject manufacturer = json.optJSONObject("manufacturer");
		if( manufacturer != null)
		{
			manufacturerId = manufacturer.optString("id");
			manufacturerName = manufacturer.optString("name");
		}
		
		targetUrl = json.optString("target_url");
		actionText = json.optString("action_text");

		startDate = parseDate(json, "available_from");
		endDate = parseDate(json, "available_end");
		// create_time is in seconds and a missing value gives 0, the epoch; for example 1500
		// becomes 1,500,000 ms.
		createdTime = new Date(json.optLong("create_time") * 1000L);
		storeName = json.optString("store_name");
		// For type id 10, a "campaign" object's begin_time, also in seconds, overrides the
		// creation time.
		if (typeID == 10) {
			JSONObject schedule = json.optJSONObject("campaign");
			if (schedule != null) {
				createdTime = new Date(schedule.optLong("begin_time") * 1000L);
			}
		}

		// Accepts "1" or "true"; any other present value makes the item unshareable.
		if (json.has("is_shareable")) {
			String shareable = json.optString("is_shareable");
			isShareable = "1".equals(shareable) || "true".equals(shareable);
		}
		
		itemCount = json.optInt("item_count");
		iconUrl = json.optString("icon_url");
	}

	@Override
	public String getCategoryID() {
		return categoryID;
	}

	/**
	 * Replaces only the URL of the first image source, and does nothing for an empty url or when
	 * no sources exist; it relies on that source being an ImageSourceImpl.
	 */
	void setImageSourceUrl(String url) {
		if (StringUtils.isNotEmpty(url) && imageSources.size() > 0 ) {
			ImageSourceImpl source = (ImageSourceImpl) imageSources.get(0);
			source.setUrl(url);
		}
	}
	
	public String getTicketClass()
	{
		return ticketClass;
	}

	/**
	 * Each first-image getter returns null when there are no image sources.
	 */
	@Override
	public String getFirstImageUrl() {
		return imageSources.size() > 0 ? imageSources.get(0).getLargeUrl() : null;
	}

	@Override
	public String getFirstImageThumbUrl() {
		return imageSources.size() > 0 ? imageSources.get(0).getOriginalUrl() : null;
	}

	@Override
	public String getFirstImageId() {
		return imageSources.size() > 0 ? imageSources.get(0).getUrl(): null;
	}

	@Override
	public String getFirstImageAltUrl() {
		return imageSources.size() > 0 ? imageSources.get(0).getSmallUrl() : null;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public double getPriceValue() {
		return priceValue;
	}

	@Override
	public ProductType getProductType() {
		return productType;
	}

	@Override
	public List<StoreItem> getChildren() {
		return children;
	}

	@Override
	public boolean isTransactable() {
		return isTransactable;
	}

	@Override
	public long getQuantity() {
		return quantity;
	}

	@Override
	public long getRemaining() {
		return remaining;
	}

	public List<Category> getRecommendedCategories(){
		return recommendedCategories;
	}

	@Override
	public int getSortOrder() {
		return sortOrder;
	}


	@Override
	public boolean isDisplayable() {
		// Without a type name and with type id -1 the item cannot be classified, so it is hidden.
		ProductType productType = this.getProductType();
		if ((productType == null || productType.getName() == null) && typeID == -1)
			return false;

		String productTypeName = null;
		if (productType != null)
			productTypeName = productType.getName();

		// Type-specific vetoes: a gallery needs children, a recommended page needs a parsed
		// recommended-categories list, and a digital ticket (by name or type id 11) must be
		// transactable.
		if (StringUtils.isEqual(productTypeName, "Content-Gallery") && this.getChildren().size() == 0)
			return false;

		if (StringUtils.isEqual(productTypeName, "Page-Recommended") && this.getRecommendedCategories() == null)
			return false;

		if ((StringUtils.isEqual(productTypeName, "Digital-Ticket") || typeID == 11) && !this.isTransactable())
			return false;

		// A non-empty type name decides alone through DISPLAYABLE_TYPE_NAMES, even when typeID is
		// set; only when the name is empty is typeID matched against DISPLAYABLE_TYPE_IDS.
		// Example: name null, typeID 11 and transactable true is shown only if 11 is in that id
		// list.
		if (StringUtils.isNotEmpty(productTypeName)) {
			// Check by product type name
			for (int i=0; i<DISPLAYABLE_TYPE_NAMES.length; i++) {
				if (StringUtils.isEqual(productTypeName, DISPLAYABLE_TYPE_NAMES[i])) {
					return true;
				}
			}
		} else if (typeID != -1) {
			// Check by product type ID
			for (int i=0; i<DISPLAYABLE_TYPE_IDS.length; i++) {
				if (typeID == DISPLAYABLE_TYPE_IDS[i]) {
					return true;
				}
			}
		} else {
			return false;
		}

		return false;
	}
	
	@Override
	public int getLimitation()
	{
		return limitation;
	}
	
	@Override
	public String getActiveWebWidgetId()
	{
		return activeWebWidgetIdInGroup;
	}
	
	@Override
	public int getWebWidgetType()
	{
		return webWidgetType;
	}

	@Override
	public boolean isUnlimitedQuantity() {
		return unlimitedQuantity;
	}

    @Override
    public boolean isTransferable() {
        return isTransferable;
    }


	@Override
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * Same test as isDisplayable: the "Digital-Ticket" type name or type id 11.
	 */
	@Override
	public boolean isDigitalTicket() {
		return (productType != null && StringUtils.isEqual(productType.getName(), "Digital-Ticket")) || typeID == 11;
	}

	@Override
	public ActionItemType getActionType() {
		// Every store item reports the Menu action type.
		return ActionItemType.Menu;
	}

	@Override
	public String getCategoryName() {
		return categoryName;
	}
}
