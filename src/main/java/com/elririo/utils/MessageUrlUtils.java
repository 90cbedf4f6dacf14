package com.elririo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.elririo.model.Event;
import com.elririo.model.Message;
import com.elririo.model.MessageContent;
import com.elririo.model.MessageType;
import com.elririo.model.Page;
import com.elririo.model.Venue;
import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.store.Offer;
import com.elririo.model.store.OfferType;
import com.elririo.model.store.Order;
import com.elririo.model.store.StoreItem;
import com.elririo.model.store.WalletItemType;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.container.MapPinOverlay;
import com.elririo.ui.view.EventMapView;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility methods for parsing data out of a {@code com.elririo.model.Message}.
 */
public class MessageUrlUtils {

    /**
     * Shared logic for showing the map details of an event.
     *
     * This will show or hide the map provided depending on if there is an address
     * to show. If the map is shown and the reference passed in is null, then a new
     * map will be created. If this is the case then {@code event} and {@code context}
     * must be supplied.
     *
     * @param event the event whose venue location needs to be displayed.
     * @param context android context
     * @param showInMap container view that should be used to host the map view.
     * @param mapView if already created. if null, a new instance will be created.
     * @return the map view that was provided, or the new map view that was created.
     */
    public static EventMapView showEventMap(Event event, Context context, ViewGroup showInMap, EventMapView mapView) {
        // Nothing can be shown if these are not present.
        if (event == null || showInMap == null || context == null) {
            // The container is hidden even when nothing else can be done. The caller's map view is
            // returned untouched, possibly null.
            if (showInMap != null) {
                showInMap.setVisibility(View.GONE);
            }
            return mapView;
        }

        Venue venue = event.getVenue();
        // NaN in either coordinate counts as having no location, so the map is hidden and the
        // existing view is kept.
        if (venue == null || Double.isNaN(venue.getLatitude()) || Double.isNaN(venue.getLongitude())) {
            showInMap.setVisibility(View.GONE);
            return mapView;
        }

        showInMap.setVisibility(View.VISIBLE);

        // Only a newly created view is configured and added to the container. A reused view keeps
        // its existing options and parent.
        if (mapView == null) {
            // Create a new view instance to show the map in.
            mapView = new EventMapView(context);
            // The height is 240 density-independent pixels, truncated to an int. At density 2.0
            // that is 480 px; at 1.33 it is 319.2, giving 319.
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int)(240 * context.getResources().getDisplayMetrics().density));
            mapView.setStreetView(true);
            showInMap.addView(mapView, layout);

            // Set options.
            mapView.setEnableMyLocation(false);
            mapView.setEnableBalloon(false);
            mapView.setBuiltInZoomControls(false);
        }
        // A new pin overlay is built on every call, including calls that reuse an existing map
        // view.
        Drawable pin = context.getResources().getDrawable(DrawableResources.map_pin);
        MapPinOverlay overlay = new MapPinOverlay(pin, mapView);
        mapView.showEvent(event, overlay);

        return mapView;
    }

    /**
     * Get the base app url for this platform.
     * @return a string url.
     */
    public static String getBaseUrl() {
        // The bare deep-link prefix is wrapped in the deep-link server template, like any other
        // query.
        return buildAppUrl(SettingsManager.getInstance().getRemoteDeepLinkPrefix());
    }

    /**
     * Get the URL for a {@link Message}.
     * @param message a model object.
     * @return a URL string.
     */
    public static String getMessageUrl(Message message) {
        // message must not be null. When content is null, the URL is empty and the code falls
        // through to the empty query.
        MessageContent content = message.getContent();
        String url = content != null ? content.getUrl() : "";
        if (StringUtils.isNotEmpty(url)) {
            // Use an existing web URL as it is.
            if (URLUtil.isHttpsUrl(url)
                || URLUtil.isHttpUrl(url)) {
                return url;
            }
            // If a custom prefix, then build the appropriate URL for that.
            if (url.toLowerCase(SettingsManager.getInstance().getLocale())
                .startsWith(SettingsManager.getInstance().getRemoteDeepLinkPrefix())) {
                return buildAppUrl(url);
            }
        }
        // Default to building a URL.
        String query = "";
        if (message.getContent() != null) {
            query = String.format(SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=product&pageid=%s&productid=%s",
                    message.getContent().getPageId(),
                    message.getContent().getProductId());
        }
        // Substitute this query string in to the app URL.
        return buildAppUrl(query);
    }

    /**
     * Format a venue address for display.
     * @param venue the venue with address details.
     * @return a formatted address string.
     */
    public static String formatVenueAddress(Venue venue) {
        // venue must not be null. A separator is added only when a later part is present. For
        // example, name "Hall" and city "Leeds" with no address or country give "Hall,\nLeeds".
        // All parts empty gives "".
        StringBuilder address = new StringBuilder();
        if (StringUtils.isNotEmpty(venue.getName())) {
            address.append(venue.getName());

            if (StringUtils.isNotEmpty(venue.getAddress()) ||
                    StringUtils.isNotEmpty(venue.getCity()) ||
                    StringUtils.isNotEmpty(venue.getCountry())) {
                address.append(",\n");
            }
        }
        if (StringUtils.isNotEmpty(venue.getAddress())) {
            address.append(venue.getAddress());

            if (StringUtils.isNotEmpty(venue.getCity()) ||
                    StringUtils.isNotEmpty(venue.getCountry())) {
                address.append(", ");
            }
        }
        if (StringUtils.isNotEmpty(venue.getCity())) {
            address.append(venue.getCity());

            if (StringUtils.isNotEmpty(venue.getCountry())) {
                address.append(", ");
            }
        }
        if (StringUtils.isNotEmpty(venue.getCountry())) {
            address.append(venue.getCountry());
        }

        return address.toString();
    }

    /**
     * Get the URL for a shop search for a product barcode.
     * @param receiptItem product info to return.
     * @return a URL, or the base URL if no barcode/UPC exists.
     */
    public static String getShopSearchUrl(ProductInfo receiptItem) {
        // receiptItem must not be null. The description is used as the searchupc value without
        // encoding here; buildAppUrl encodes the whole query once.
        String query = SettingsManager.getInstance().getRemoteDeepLinkPrefix();
        if (StringUtils.isNotEmpty(receiptItem.getVariationId())) {
            query = String.format(query + "?type=shop&searchupc=%s", receiptItem.getVariationId());
        }
        return buildAppUrl(query);
    }

    /**
     * Get the URL to use for an {@link Offer}. This will link directly to an offer page.
     * @param offer a model object.
     * @return a URL.
     */
    public static String getOfferUrl(Offer offer) {
        // offer must not be null. An offer id takes priority over the store item id. A null page
        // id is formatted as "null".
        String query = "";
        if (StringUtils.isNotEmpty(offer.getOfferID())) {
            query = String.format(
                    SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=offer&offerid=%s&pageid=%s",
                    offer.getOfferID(), offer.getPageId()
            );
        }
        else if (offer.getItem() != null && StringUtils.isNotEmpty(offer.getItem().getProductID())) {
            query = String.format(
                    SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=product&productid=%s&pageid=%s",
                    offer.getItem().getProductID(), offer.getPageId()
            );
        }
        else {
            // Build the default url with no query parameters.
            query = SettingsManager.getInstance().getRemoteDeepLinkPrefix();
        }
        return buildAppUrl(query);
    }

    /**
     * Get a title for an {@link Order}.
     * @param order a model object.
     * @return a title string.
     */
    public static String getOrderTitle(Order order) {
        // Starts from the order's own title. Tickets and NS offers prefer the store item title,
        // then the offer title. Cash vouchers show the formatted amount instead.
        String title = "";
        if (order == null) {
            return title;
        }
        Offer offer = order != null ? order.getOffer() : null;
        StoreItem item = offer != null ? offer.getItem() : null;
        WalletItemType itemType = order.getType();
        title = order.getName();
        if (itemType == WalletItemType.Ticket || itemType == WalletItemType.NSOffer) {
            if (item != null) {
                title = item.getName();
            }
            else if (offer != null) {
                title = offer.getName();
            }
        }
        else if (itemType == WalletItemType.GiftCard) {
            title = order.getName();
        }
        else if (itemType == WalletItemType.CashVoucher) {
            // Format the amount.
            title = PriceFormatter.formatPrice(order.getBalance());
        }

        return title;
    }

    /**
     * Get the URL to use for a store item. This will link directly to the item page.
     * @param item a model object.
     * @return a URL.
     */
    public static String getStoreItemUrl(StoreItem item) {
        // A null item links to the bare prefix. Otherwise the item's product and page ids form the
        // query.
        String query;
        if (item != null) {
            query = String.format(SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=product&productid=%s&pageid=%s", item.getProductID(), item.getPageId());
        }
        else {
            query = SettingsManager.getInstance().getRemoteDeepLinkPrefix();
        }
        return buildAppUrl(query);
    }

    /**
     * Get a URL for the gift card page with an optional gift card number.
     * @param giftCardId the gift card number. Optional.
     * @return a string URL.
     */
    public static String getGiftCardUrl(String giftCardId) {
        // A null or empty card number links to the bare prefix with no giftcardid.
        String query;
        if (StringUtils.isNotEmpty(giftCardId)) {
            query = String.format(SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=inbox&giftcardid=%s", giftCardId);
        }
        else {
            query = SettingsManager.getInstance().getRemoteDeepLinkPrefix();
        }
        return buildAppUrl(query);
    }

    /**
     * Bind the text and visibility of the button.
     * @param view the button to update.
     * @param message the model object for this content.
     */
    public static void bindMessageButton(TextView view, Message message) {
        // The button starts VISIBLE. Offers delegate entirely to bindOfferButton. Content and
        // loyalty plans show only when a URL exists. Other types become INVISIBLE, which keeps
        // their layout space.
        if (view == null || message == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (message.getMessageType() == MessageType.Offer || message.getMessageType() == MessageType.NSOffer) {
            bindOfferButton(view, message.getOffer(), ItemType.OFFER);
            return;
        }
        else if (message.getMessageType() == MessageType.TicketTransfer) {
            view.setText(StringUtils.getString(StringIds.accept_gift));
        }
        else if (message.getMessageType() == MessageType.Content || message.getMessageType() == MessageType.LoyaltyPlan) {
            // Show the button title only when the content has a URL.
            MessageContent content = message.getContent();
            view.setVisibility(View.GONE);
            if (content != null && StringUtils.isNotEmpty(content.getUrl())) {
                view.setVisibility(View.VISIBLE);
                view.setText(content.getButtonTitle());
            }
        }
        else {
            view.setVisibility(View.INVISIBLE);
        }
        // For every non-offer type, including hidden buttons, the enabled state follows network
        // connectivity. The background switches to the grey overlay when disabled.
        view.setEnabled(AppStateManager.getInstance().isNetworkConnected());
        // set the background to disabled state
        if (view.isEnabled() == false) {
            view.setBackgroundResource(ColorResources.brand_accent_overlay_grey_4);
        } else {
            view.setBackgroundResource(DrawableResources.action_button_background);
        }
    }

    /**
     * Sets an offer button's label and enabled state. Checks run in order, and the first failure
     * sets the reason. Products check transactability, stock, then limit; other types check stock,
     * limit, then expiry. For PRODUCT, the offer's store item must not be null.
     */
    public static void bindOfferButton(TextView view, Offer offer, ItemType type) {
        if (view != null && offer != null) {
            view.setVisibility(View.VISIBLE);
            // A price of zero or less is labelled as a claim; a price above zero as a buy.
            int reason = offer.getPriceValue() <= 0 ? StringIds.claim_now : StringIds.buy_now;
            boolean invalidOffer = false;

            if (type == ItemType.PRODUCT) {
                if (!offer.getItem().isTransactable()) {
                    invalidOffer = true;
                    reason = StringIds.product_cannot_be_transacted;
                } else if (!offer.isUnlimitedQuantity() && offer.getRemaining() <= 0) {
                    invalidOffer = true;
                    reason = StringIds.product_out_of_stock;
                } else if (offer.getUserLimitRemaining() == 0) {
                    invalidOffer  = true;
                    // Check redemption type
                    reason = offer.getPriceValue() > 0 ? StringIds.reach_purchase_limit : StringIds.reach_claim_limit;
                }
            }
            else {
                if (!offer.isUnlimitedQuantity() && offer.getRemaining() <= 0) {
                    invalidOffer = true;
                    reason = StringIds.offer_out_of_stock;
                } else if (offer.getUserLimitRemaining() == 0) {
                    invalidOffer  = true;
                    // Check offer type
                    reason = offer.getPriceValue() > 0 ? StringIds.reach_purchase_limit : StringIds.reach_claim_limit;
                } else if (MessageUrlUtils.isOfferExpired(offer)) {
                    // The offer has expired.
                    invalidOffer = true;
                    reason = StringIds.expired;
                }
            }
            view.setText(StringUtils.getString(reason));

            // Set the buy button to be disabled.
            invalidOffer = offer.getPriceValue() > 0 ? true : invalidOffer;
            view.setEnabled(!AppStateManager.getInstance().isNetworkConnected() ? false : !invalidOffer);
            // set the background to disabled state
            if (view.isEnabled() == false) {
                view.setBackgroundResource(ColorResources.brand_accent_overlay_grey_4);
            } else {
                view.setBackgroundResource(DrawableResources.action_button_background);
            }
        }
    }

    /**
     * Get the subheading detail for a message.
     * @param message a model object.
     * @return a detail string.
     */
    public static String getMessageDetail(Message message) {
        // Unknown types return "". For ticket transfers the order must not be null. Gift cards use
        // the order's detail; other items use the offer's detail.
        String detail = "";
        if (message.getMessageType() == MessageType.Offer || message.getMessageType() == MessageType.NSOffer) {
            Offer offer = message.getOffer();
            if (offer != null) {
                detail = offer.getDescription();
            }
        }
        else if (message.getMessageType() == MessageType.Content) {
            MessageContent content = message.getContent();
            if (content != null) {
                detail = content.getDetail();
            }
        }
        else if (message.getMessageType() == MessageType.TicketTransfer) {
            Order order = message.getOrder();
            if (order.getType() == WalletItemType.GiftCard) {
                detail = order.getDetail();
            }
            else {
                Offer offer = order.getOffer();
                if (offer != null) {
                    detail = offer.getDescription();
                }
            }
        }
        else if (message.getMessageType() == MessageType.LoyaltyPlan) {
            MessageContent content = message.getContent();
            if (content != null) {
                detail = content.getDetail();
            }
        }
        return detail;
    }

    /**
     * Get the name of the page the offer is for.
     * @param offer the model object.
     * @return a string name, which could be null.
     */
    public static String getOfferName(Offer offer) {
        // Precedence is the store item name, then the offer name, then the page name looked up by
        // page id.
        String offerName = null;
        if (offer == null) {
            return offerName;
        }

        String name = offer.getName();

        // Fall back to the store item name if it has one.
        StoreItem item = offer.getItem();
        if (item != null && StringUtils.isNotEmpty(item.getName())) {
            name = item.getName();
        }

        // Fall back to the page name if neither has one.
        if (StringUtils.isEmpty(name)) {
            String pageid = offer.getPageId();
            if (StringUtils.isNotEmpty(pageid)) {
                name = getPageName(pageid);
            }
        }

        offerName = name;

        return offerName;
    }

    /**
     * Get a summary for an {@link Order} that will display the best summary from the data available.
     * @param order a model object.
     * @return a summary string.
     */
    public static String getOrderSummary(Order order) {
        String summary = "";
        if (order == null) {
            return summary;
        }
        Offer offer = order != null ? order.getOffer() : null;
        WalletItemType itemType = order.getType();
        if (offer != null) {
            // NaN, zero or negative prices count as having no price, so text is shown instead of a
            // formatted price.
            boolean invalidOfferValue = Double.isNaN(offer.getPriceValue()) || offer.getPriceValue() <= 0;
            if (offer.getOfferType() == OfferType.Ticket) {
                // Ticket offers must have non-null ticket details.
                summary = offer.getEvent().getDescription();
            }
            else if (offer.getOfferType() == OfferType.Coupon) {
                String value = "";
                if (offer.useSummary()) {
                    // Use the offer summary.
                    value = offer.getShortDescription();
                }
                else {
                    // The numeric discount is used only when there is no discount text. For
                    // example, discount "20" with a type other than 1 gives the percent for 0.2,
                    // followed by the "off" string.
                    if (!StringUtils.isNotEmpty(offer.getDiscountText()) && !StringUtils.isEmpty(offer.getDiscountAmount())) {
                        value = getOfferDiscount(offer) + " " + StringUtils.getString(StringIds.off);
                    }
                    else if (StringUtils.isNotEmpty(offer.getDiscountText())) {
                        value = offer.getDiscountText();
                    }
                    else {
                        value = offer.getDisplayMessage();
                    }
                }
                summary = value;
            }
            else if (offer.getOfferType() == OfferType.Voucher) {
                String value = "";
                if (StringUtils.isEmpty(offer.getDisplayMessage())) {
                    value = StringUtils.getString(StringIds.free);
                }
                else {
                    value = offer.getDisplayMessage();
                }

                if (!invalidOfferValue) {
                    value = PriceFormatter.formatPrice(offer.getPriceValue());
                }
                value = invalidOfferValue ? value : PriceFormatter.formatPrice(offer.getPriceValue());
                summary = value;
            }
            else if (offer.getOfferType() == OfferType.Promotion) {
                String value = StringUtils.isEmpty(offer.getDisplayMessage()) ? StringUtils.getString(StringIds.free) : offer.getDisplayMessage();
                // Promotions show the "free" string when there is no value text, unless a valid
                // price overrides it.
                value = invalidOfferValue ? value : PriceFormatter.formatPrice(offer.getPriceValue());
                summary = value;
            }
        }
        else {
            // Without an offer, the order title is shown, or the formatted amount for cash
            // vouchers.
            String value = order.getName();
            if (itemType == WalletItemType.Ticket || itemType == WalletItemType.GiftCard) {
                // Nothing else to show.
            }
            else if (itemType == WalletItemType.CashVoucher) {
                // Format the amount.
                value = PriceFormatter.formatPrice(order.getBalance());
            }
            summary = value;
        }
        return summary;
    }

    /**
     * Get the URL for a ticket with an optional ticket key.
     * @param ticketId a ticket identifier.
     * @return a string url.
     */
    public static String getTicketUrl(String ticketId) {
        // Uses the inbox type with a ticketid. A null or empty id links to the bare prefix.
        String query;
        if (StringUtils.isNotEmpty(ticketId)) {
            query = String.format(SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=inbox&ticketid=%s", ticketId);
        }
        else {
            query = SettingsManager.getInstance().getRemoteDeepLinkPrefix();
        }
        return buildAppUrl(query);
    }

    /**
     * Returns the title detail for a message.
     * @param message the model object.
     * @return a title string.
     */
    public static String getMessageTitle(Message message) {
        // Unknown types return "". Ticket transfers prefer the store item title and fall back to
        // the offer title when that is empty. Gift cards use the order title.
        String title = "";
        if (message.getMessageType() == MessageType.Offer || message.getMessageType() == MessageType.NSOffer) {
            Offer offer = message.getOffer();
            if (offer != null) {
                title = offer.getName();
            }
        }
        else if (message.getMessageType() == MessageType.Content) {
            MessageContent content = message.getContent();
            if (content != null) {
                title = content.getTitle();
            }
        }
        else if (message.getMessageType() == MessageType.TicketTransfer) {
            Order order = message.getOrder();
            if (order.getType() == WalletItemType.GiftCard) {
                title = order.getName();
            }
            else {
                Offer offer = order.getOffer();
                if (offer != null) {
                    title = offer.getItem() != null ? offer.getItem().getName() : "";
                    if (StringUtils.isEmpty(title)) {
                        title = offer.getName();
                    }
                }
            }
        }
        else if (message.getMessageType() == MessageType.LoyaltyPlan) {
            MessageContent content = message.getContent();
            if (content != null) {
                title = content.getTitle();
            }
        }
        return title;
    }

    /**
     * Get the discount code for an offer, if it has one.
     * @param offer the model object.
     * @return a code string, or null if none exists.
     */
    public static String getOfferCode(Offer offer) {
        // The offer's own code takes priority over the store item's. Returns null when neither is
        // non-empty.
        String discountCode = null;
        if (offer != null) {
            if (StringUtils.isNotEmpty(offer.getDiscountCode())) {
                discountCode = offer.getDiscountCode();
            }
            else if (offer.getItem() != null && StringUtils.isNotEmpty(offer.getItem().getDiscountCode())) {
                discountCode = offer.getItem().getDiscountCode();
            }
        }
        return discountCode;
    }

    /**
     * Get a validation link for a staff-redeemable gift card code.
     * @param giftCardAlertCode a gift card code.
     * @return a URL string.
     */
    public static String getGiftCardLink(String giftCardAlertCode) {
        // Returns "", not null, for an empty code.
        String url = "";
        if (StringUtils.isNotEmpty(giftCardAlertCode)) {
            String template = AppStateManager.getInstance().getGiftCardValidationUrl();
            // Fall back to a default template if none is configured.
            if (StringUtils.isEmpty(template)) {
                template = "https://apps-uat.example-host.example/AppWeb/servlet/mstrWeb?pg=gift&gift_code=~ALERTCODE~&aaid=~AAID~";
            }
            // The code is inserted as given, without URL encoding. Remaining tokens are left for
            // substituteTokens.
            template = template.replace("~ALERTCODE~", giftCardAlertCode);
            // The version is joined with "&", so the template must already contain a query string.
            url = AppStateManager.getInstance().substituteTokens(template, true)
                + "&ver="
                + SettingsManager.getInstance().getAppVersionName();
        }
        return url;
    }

    /**
     * Get the message category for any message.
     * @param message the model object.
     * @return the category string.
     */
    public static String getMessageCategory(Message message) {
        String category = "";
        if (message.getMessageType() == MessageType.Offer || message.getMessageType() == MessageType.NSOffer) {
            Offer offer = message.getOffer();
            if (offer != null) {
                category = getOfferName(offer);
            }
        }
        else if (message.getMessageType() == MessageType.Content) {
            MessageContent content = message.getContent();
            if (content != null) {
                category = content.getCategory();
            }
        }
        else if (message.getMessageType() == MessageType.TicketTransfer) {
            Order order = message.getOrder();
            if (order.getType() == WalletItemType.GiftCard) {
                category = StringUtils.getString(StringIds.gift_card);
            }
            else {
                Offer offer = order.getOffer();
                if (offer != null) {
                    category = getOfferName(offer);
                    if (StringUtils.isEmpty(category)) {
                        // Falls back to the message's source name when no offer, item or page name
                        // exists.
                        category = message.getSourceName();
                    }
                }
            }
        }
        else if (message.getMessageType() == MessageType.LoyaltyPlan) {
            MessageContent content = message.getContent();
            if (content != null) {
                category = content.getCategory();
            }
        }
        if (category != null) {
            category = category.toUpperCase(SettingsManager.getInstance().getLocale());
        }
        return category;
    }

    /**
     * Get the discount displayed with an optional unit.
     * @param offer the model object.
     * @return a string for the discount.
     */
    public static String getOfferDiscount(Offer offer) {
        // offer must not be null. Discount type 1 is formatted as a price; any other type is a
        // percentage, so "15" becomes 0.15 for formatPercent. Non-numeric discount text makes
        // parseDouble throw NumberFormatException.
        if (StringUtils.isEmpty(offer.getDiscountAmount())) {
            return "";
        }
        return offer.getDiscountType() == 1 ?
            PriceFormatter.formatPrice(Double.parseDouble(offer.getDiscountAmount())) :
            DisplayUtils.formatPercent(Double.parseDouble(offer.getDiscountAmount()) / 100);
    }

    /**
     * Build the app url with an embedded query parameter.
     * @param query a url query string, or one that has its own url scheme.
     * @return a full URL template.
     */
    public static String buildAppUrl(String query) {
        try {
            query = URLEncoder.encode(query, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            // Ignored.
        }
        String url = AppStateManager.getInstance().getDeepLinkServer();
        // Fall back to an empty template if none is configured.
        if (StringUtils.isEmpty(url)) {
            url = "";
        }
        // An empty template has no ~ALERTURL~ token, so the query is dropped.
        url = url.replace("~ALERTURL~", query);

        // The version is appended after substitution and is not encoded.
        return AppStateManager.getInstance().substituteTokens(url, true)
                + "&ver="
                + SettingsManager.getInstance().getAppVersionName();
    }

    /**
     * Get the description for any message.
     * @param message the model object.
     * @return a description string.
     */
    public static String getMessageDescription(Message message) {
        // Unknown types return "". Gift card transfers use the order title as the description.
        String description = "";
        if (message.getMessageType() == MessageType.Offer || message.getMessageType() == MessageType.NSOffer) {
            Offer offer = message.getOffer();
            if (offer != null) {
                description = offer.getDescription();
            }
        }
        else if (message.getMessageType() == MessageType.Content) {
            MessageContent content = message.getContent();
            if (content != null) {
                description = content.getDescription();
            }
        }
        else if (message.getMessageType() == MessageType.TicketTransfer) {
            Order order = message.getOrder();
            if (order.getType() == WalletItemType.GiftCard) {
                description = order.getName();
            }
            else {
                Offer offer = order.getOffer();
                if (offer != null) {
                    description = offer.getDescription();
                }
            }
        }
        else if (message.getMessageType() == MessageType.LoyaltyPlan) {
            MessageContent content = message.getContent();
            if (content != null) {
                description = content.getDescription();
            }
        }
        return description;
    }

    /**
     * Get a display value for any offer type.
     * @param offer the model object.
     * @return a value string.
     */
    public static String getOfferValue(Offer offer) {
        // offer must not be null. NaN, zero or negative prices show the value text instead of a
        // formatted price.
        boolean invalidOfferValue = Double.isNaN(offer.getPriceValue()) || offer.getPriceValue() <= 0;
        return invalidOfferValue ? offer.getDisplayMessage() : PriceFormatter.formatPrice(offer.getPriceValue());
    }

    /**
     * Get the name for a page from the information we have.
     * @param pageId the id of the page whose name is required.
     * @return the page name, or null if the page is not available.
     */
    public static String getPageName(String pageId) {
        String name = null;
        Page page = AppStateManager.getInstance().findPageById(pageId);
        if (page != null) {
            name = page.getName();
        }
        return name;
    }

    /**
     * Get the display string for the end date of an offer message.
     * @param message a model object.
     * @return a date string, or blank if the message is not an offer.
     */
    public static String getMessageDate(Message message) {
        // Only offers get a date. It is formatted in the device default locale, not the configured
        // app locale. An offer without an end date never expires and gets none.
        String date = "";
        if (message.getMessageType() == MessageType.Offer || message.getMessageType() == MessageType.NSOffer) {
            Offer offer = message.getOffer();
            if (offer != null && offer.getEndDate() != null) {
                date = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                        .format(offer.getEndDate());
            }
        }
        return date;
    }

    /**
     * UTF-8 encode the URL parameter.
     * @param param the parameter value.
     * @return the encoded value, or the value unchanged if encoding fails.
     */
    public static String encodeUrlParam(String param) {
        // param must not be null, or URLEncoder throws. Spaces become "+", so "a b" encodes as
        // "a+b".
        try {
            param = URLEncoder.encode(param, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            // Ignored.
        }
        return param;
    }

    /**
     * Determine if the offer has expired.
     * @param offer a model object.
     * @return true if the offer is missing or has an end date that is before now.
     */
    public static boolean isOfferExpired(Offer offer) {
        // A null end date means the offer never expires. A null offer counts as expired.
        return offer == null || (offer.getEndDate() != null && offer.getEndDate().before(new Date()));
    }

    /**
     * Get the text for the message if it has been sent.
     * @param message the model object.
     * @return a string with the text if it has a sent date, or blank otherwise.
     */
    public static String getSentAtText(Message message) {
        String sentAt = "";
        // Uses the created date when there is no sent date. Returns "" only when both are null.
        Date sent = message.getSentDate() != null ? message.getSentDate() : message.getCreatedDate();
        if (sent != null) {
            String sentDate = DateFormatter.formatDate(DateFormat.MEDIUM, sent);
            sentAt = StringUtils.format(
                StringUtils.getString(StringIds.message_sent_at_), new Object[] {sentDate}
            );
        }
        return sentAt;
    }

    /**
     * Get the reference value for the order in a message.
     * @param message the model that is expected to have an order.
     * @return a recognized reference value, or a blank string if none exists.
     */
    public static String getOrderReference(Message message) {
        // Returns "" only when the message has no order. Otherwise it returns whatever reference
        // the order holds.
        String reference = "";
        Order order = message.getOrder();
        if (order != null) {
            reference = order.getReference();
        }
        return reference;
    }
}
