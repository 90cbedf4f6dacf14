/*
 * Holds one store offer, such as a promotion, coupon or ticket, built either from a server JSON
 * object or from a plain store item, and answers questions about its availability, price, images
 * and fine print. populateFromJson fills the fields from the JSON and derives the rest: dates read
 * as GMT, the per-user limit, fine print joined with the app-wide text for the offer type, a
 * nested product item, a ticket event and a nested reference offer. The NS flag changes that
 * parse, so setNSOffer has to be called before populateFromJson. AppStateManager supplies the
 * application context, the fine-print text and the page lookups.
 */
package com.elririo.model;

import android.location.Address;
import android.location.Geocoder;

import com.elririo.model.store.Offer;
import com.elririo.model.store.OfferType;
import com.elririo.model.store.StoreItem;
import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.settings.AppStateManager;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

class OfferImpl extends StoreItemBaseImpl implements Offer, Serializable {
    private static final long serialVersionUID = -1850586605312257376L;

    private String offerID;
    private Date startDate;
    private Date endDate;

    private String discountAmount;
    private int ordered;
    private double priceValue;

    /**
     * Stock left for the offer; it only affects availability while unlimitedQuantity is false.
     */
    private long remaining;
    private boolean unlimitedQuantity = false;
    private OfferType offerType = OfferType.Unknown;
    private String finePrint;
    private EventImpl event;
    private String freeMessage;
    private boolean isTransferrable;
    private StoreItemImpl item;
    private String ticketClass;
    private String note;
    private String totalAvailable;
    private String displayMessage;
    private String couponTitle;
    private String originalPriceText;
    private long limitation;
    /**
     * Entries the current user may still take: 0 makes the offer unavailable, and -1 (set for NS
     * offers) means no user limit.
     */
    private long userLimitRemaining;
    private boolean isShareable = true;
    /**
     * -1 when the server sends no coupon code type.
     */
    private int couponCodeType;
    /**
     * Both periods are -1 when absent from the JSON or when the offer is built from a store item.
     */
    private long usedByPeriod;
    private long availablePeriod;
    private String storeName;
    /**
     * Read inside populateFromJson, so it must be set before parsing for the NS overrides to
     * apply.
     */
    private boolean isNSOffer = false;
    private NSOfferCodeType nsOfferCodeType = NSOfferCodeType.Unknown;
    private int type;
    private String discountText;
    private Page page;
    private int discountType;
    private boolean useSummary;
    private boolean isTextOnly;
    /**
     * Parsed from a nested JSON object with the same populateFromJson; null when none was sent.
     */
    private OfferImpl referenceOffer;

    @Override
    public long getLimitation() {
        return limitation;
    }

    @Override
    public long getUserLimitRemaining() {
        return userLimitRemaining;
    }

    /**
     * Returns if an offer is available or not.
     *
     * @return true if the current time is within the offer's date range (or no range is set),
     * the offer is unlimited or has remaining quantity, and the user still has entries left (-1, as
     * NS offers have, sets no user limit).
     */
    boolean isAvailable() {
        // Date bounds are inclusive, and a missing start or end (for example an unparsable time)
        // drops the date check; with limited stock at 0, the result is false whatever the user
        // limit is.
        return (startDate == null || endDate == null || (!startDate.after(new Date()) && !endDate.before(new Date()))) && (isUnlimitedQuantity() || getRemaining() > 0) && getUserLimitRemaining() != 0;
    }

    @Override
    public boolean isShareable() {
        return isShareable;
    }

    @Override
    public int getCouponCodeType() {
        return couponCodeType;
    }

    @Override
    public long getAvailablePeriod() {
        return availablePeriod;
    }

    @Override
    public boolean isNSOffer() {
        return isNSOffer;
    }

    @Override
    public NSOfferCodeType getNsOfferCodeType() {
        return nsOfferCodeType;
    }

    /**
     * Geo code the venue's address
     */
    @Override
    public void geocodeVenue() {
        // Does nothing when there is no venue or it already has coordinates, so repeated calls do
        // not query again.
        if (event.getVenue() != null && !((VenueImpl) event.getVenue()).hasCoordinates()) {
            try {
                VenueImpl v = (VenueImpl) event
                        .getVenue();
                Geocoder geoCoder = new Geocoder(AppStateManager.getInstance().getApplicationContext());

                String searchString = null;
                // The full address is used when either the street or the city is set; otherwise
                // the event's free-text location is used.
                if (StringUtils.isNotEmpty(v.getAddress()) || StringUtils.isNotEmpty(v.getCity())) {
                    searchString = v.getAddress() + ", " + v.getCity() + ", " + v.getState()
                            + ", " + v.getCountry();
                } else if (StringUtils.isNotEmpty(event.getLocation())) {
                    // venue address is empty. Depends on Event object now.
                    searchString = event.getLocation();
                }
                if (StringUtils.isNotEmpty(searchString)) {
                    // Only the first match is requested and applied.
                    List<Address> addresses = geoCoder.getFromLocationName(
                            searchString, 1);

                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        v.setLatitude(address.getLatitude());
                        v.setLongitude(address.getLongitude());
                    }
                }
            } catch (Throwable t) {
                // do nothing
            }
        }
    }

    void setItem(StoreItemImpl item) {
        this.item = item;
    }

    /**
     * Builds a promotion from a bare store item when an order has no offer object; the code type
     * and periods get the same -1 defaults the JSON parse uses for missing fields.
     */
    void loadFromStoreItem(StoreItem s) {
        this.storeID = s.getStoreId();
        this.item = (StoreItemImpl) s;
        this.name = s.getName();
        this.shortDescription = s.getShortDescription();
        this.description = s.getDescription();
        this.priceValue = s.getPriceValue();
        this.imageSources = s.getImageSources();
        this.unlimitedQuantity = s.isUnlimitedQuantity();
        this.remaining = s.getRemaining();
        this.offerType = OfferType.Promotion;
        this.limitation = s.getLimitation();
        // With no per-user figure available, the user's limit is taken from the item's remaining
        // stock.
        this.userLimitRemaining = remaining;
        this.usedBy = s.getUsedBy();
        this.freeMessage = StringUtils.getLocalizedString("free");
        this.isTransferrable = s.isTransferable();
        // Uses the app-wide fine print for Promotion, because offerType was set just above.
        this.finePrint = AppStateManager.getInstance().getFinePrintForOffer(offerType);
        this.isShareable = true;
        this.couponCodeType = -1;
        this.usedByPeriod = -1L;
        this.availablePeriod = -1L;
        this.storeName = s.getStoreName();
    }

    @Override
    public void setStoreId(String storeId) {
        super.setStoreId(storeId);
        if (item != null) {
            item.setStoreId(storeId);
        }
    }

    @Override
    void populateFromJson(JSONObject json) {
        // The base class parses the shared item fields first, and later steps rely on them, such
        // as imageSources for the event picture.
        super.populateFromJson(json);

        offerID = json.optString("id");
        if (json.has("start_time")) {
            String time = json.optString("start_time");
            // Times are read as GMT; an unparsable value leaves the date null, which isAvailable
            // treats as no date range.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                startDate = df.parse(time);
            } catch (ParseException e) {
                // do nothing
            }
        }

        if (json.has("expire_time")) {
            String time = json.optString("expire_time");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                endDate = df.parse(time);
            } catch (ParseException e) {
                // do nothing
            }
        }

        discountAmount = json.optString("amount");
        totalAvailable = json.optString("total");

        // Missing numeric fields default to 0 unless a default is passed; a missing offer_type
        // becomes -1 before conversion.
        type = json.optInt("type");
        remaining = json.optInt("quantity");
        priceValue = json.optDouble("price", 0.0);
        ordered = json.optInt("ordered", 0);
        offerType = OfferType.fromValue(json.optInt("offer_type", -1));
        displayMessage = json.optString("disp_msg");
        couponTitle = json.optString("coupon_title");
        originalPriceText = json.optString("original_price");
        freeMessage = StringUtils.getLocalizedString("free");
        couponCodeType = json.optInt("coupon_code_type", -1);
        usedByPeriod = json.optLong("used_by_period", -1);
        availablePeriod = json.optLong("available_period", -1);
        storeName = json.optString("store_name");
        discountText = json.optString("discount_text");
        discountType = json.optInt("discount_type");
        useSummary = json.optBoolean("use_summary", false);
        isTextOnly = json.optBoolean("is_text_only", false);
        JSONObject reference = json.optJSONObject("reference_offer");
        // The reference offer is parsed recursively and never gets the NS flag.
        if (reference != null) {
            referenceOffer = new OfferImpl();
            referenceOffer.populateFromJson(reference);
        }

        String afp = json.optString("fine_print");
        // Server fine print, when present, comes first, with the app-wide text for this offer type
        // on a new line after it.
        if (StringUtils.isEmpty(afp)) {
            finePrint = AppStateManager.getInstance().getFinePrintForOffer(offerType);
        } else {
            finePrint = afp + "\n" + AppStateManager.getInstance().getFinePrintForOffer(offerType);
        }

        // Accepts the flag as a JSON true or as the number 1.
        isTransferrable = json.optBoolean("is_transferable") || json.optInt("is_transferable") == 1;
        // Only the value "1" means unlimited; anything else, including a JSON true, means limited
        // stock.
        unlimitedQuantity = "1".equals(json.optString("quantity_unlimited"));
        limitation = json.optLong("limitation");

        // An explicit remaining_entries wins; otherwise a limitation of -1 falls back to remaining
        // stock, and any other limitation is used as is, so limitation 3 gives 3 entries left.
        if (json.has("remaining_entries")) {
            userLimitRemaining = json.optLong("remaining_entries");
        } else {
            if (limitation == -1) {
                userLimitRemaining = remaining;
            } else {
                userLimitRemaining = limitation;
            }
        }

        // A nested product becomes the linked item and supplies the ticket class when the offer
        // has none.
        JSONObject prod = json.optJSONObject("product");
        if (prod != null) {
            item = new StoreItemImpl();
            item.populateFromJson(prod);
        }

        ticketClass = json.optString("ticket_class");
        note = json.optString("note");

        if (StringUtils.isEmpty(ticketClass) && item != null) {
            ticketClass = item.getTicketClass();
        }

        if (offerType == OfferType.Ticket) {
            // Ticket
            JSONObject evt = prod != null ? prod.optJSONObject("event") : null;
            if (evt != null) {
                event = (EventImpl) ModelFactory.getInstance().parseEvent(evt);
                event.setPicture(getImageLargeUrl());
                // An empty venue is created when only location text is known, so geocodeVenue has
                // an object to fill from that text.
                if (event.getVenue() == null && StringUtils.isNotEmpty(event.getLocation())) {
                    event.setVenue(new VenueImpl());
                }
            }
        }

        // Shareable stays true unless is_shareable is sent with a value other than "1" or "true".
        if (json.has("is_shareable")) {
            String isShareableStr = json.optString("is_shareable");
            isShareable = "1".equals(isShareableStr) || "true".equals(isShareableStr);
        }

        // NSOffer
        if (isNSOffer) {
            offerType = OfferType.Coupon;
            unlimitedQuantity = true;
            userLimitRemaining = -1;
            startDate = new Date((json.optLong("used_by") - json.optLong("used_period")) * 1000);
            endDate = new Date(json.optLong("used_by") * 1000);
            nsOfferCodeType = NSOfferCodeType.fromType(json.optString("code_type"));
        }
    }

    public void setNSOffer(boolean isNSOffer) {
        this.isNSOffer = isNSOffer;
    }

    @Override
    public StoreItem getItem() {
        return item;
    }

    @Override
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public String getStoreName() {
        return storeName;
    }

    @Override
    public String getOfferID() {
        return offerID;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public String getDiscountAmount() {
        return discountAmount;
    }

    @Override
    public long getRemaining() {
        return remaining;
    }

    @Override
    public double getPriceValue() {
        return priceValue;
    }

    @Override
    public String getImageUrl() {
        // Only the first image source is used here and in the next three getters; each returns
        // null when there are no sources.
        if (imageSources.size() > 0) {
            return imageSources.get(0).getUrl();
        }
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        if (imageSources.size() > 0) {
            return imageSources.get(0).getThumbnailUrl();
        }
        return null;
    }

    @Override
    public String getImageLargeUrl() {
        if (imageSources.size() > 0) {
            return imageSources.get(0).getLargeUrl();
        }
        return null;
    }

    @Override
    public String getImageMediumUrl() {
        if (imageSources.size() > 0) {
            return imageSources.get(0).getMediumUrl();
        }
        return null;
    }

    @Override
    public boolean isUnlimitedQuantity() {
        return unlimitedQuantity;
    }

    @Override
    public OfferType getOfferType() {
        return offerType;
    }

    @Override
    public String getFinePrint() {
        return finePrint;
    }

    @Override
    public Event getEvent() {
        return event;
    }

    @Override
    public String getFreeMessage() {
        return freeMessage;
    }

    @Override
    public boolean isTransferrable() {
        return isTransferrable;
    }

    @Override
    public String getTicketClass() {
        return ticketClass;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String getCouponTitle() {
        return couponTitle;
    }

    @Override
    public String getOriginalPriceText() {
        return originalPriceText;
    }

    @Override
    public String getDiscountText() {
        return discountText;
    }

    @Override
    public boolean useSummary() {
        return useSummary;
    }

    @Override
    public boolean isTextOnly() {
        return isTextOnly;
    }

    @Override
    public Offer getReferenceOffer() {
        return referenceOffer;
    }

    /**
     * The page of the offer's store, when the app knows it.
     */
    @Override
    public Page getBrand() {
        return AppStateManager.getInstance().findPageById(storeID);
    }

    @Override
    public ActionItemType getActionType() {
        return ActionItemType.Offer;
    }

    /**
     * 1: the discount is an amount; otherwise a percentage.
     */
    @Override
    public int getDiscountType() {
        return discountType;
    }

    /**
     * An offer without a price is claimed rather than purchased.
     */
    @Override
    public boolean isClaim() {
        // Zero, negative and NaN prices all count as claims.
        return !(priceValue > 0);
    }

    @Override
    public void setPage(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }

    /**
     * The discount amount as a number; NaN when it is empty or not a number.
     */
    @Override
    public double getSavings() {
        try {
            // A null amount throws NullPointerException and an empty or non-numeric one throws
            // NumberFormatException; both become NaN.
            return Double.parseDouble(discountAmount);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
