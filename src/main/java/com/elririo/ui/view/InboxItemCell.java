/*
 * Abstract swipeable list cell, built on ColumnScrollView, that shows one Message as an image, a
 * title, a description, an optional action button, a ribbon and a property line. Callers set the
 * message with setData, optionally set the scope with setScrope, then call findViews to look up
 * the child views and bind to fill them. bind dereferences both the message and the looked-up
 * views, so it needs that order. Subclasses supply the ribbon icons, the property typeface, the
 * ribbon visibility, whether purchase is allowed, and extra binding in bindDetails. Background
 * colours come from the skin config.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.Message;
import com.elririo.model.MessageType;
import com.elririo.model.NSOfferCodeType;
import com.elririo.model.store.Offer;
import com.elririo.model.store.OfferType;
import com.elririo.services.MessageListScope;
import com.elririo.ui.FontLoader;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;

public abstract class InboxItemCell extends ColumnScrollView {

    /**
     * Loaded once for the class and used for every property text whenever the subclass's
     * getPropertyTypeface returns null.
     */
    protected static final Typeface defaultTypeface = FontLoader.loadFont("fonts/Roboto-Regular.ttf");

    /**
     * Set by setData and read without a null check by bind and every update method, so it must be
     * set before bind runs.
     */
    protected Message message;

    /**
     * Read only by findViews, where Recycled lowers the ribbon background alpha, so setScrope has
     * to be called before findViews for that to take effect.
     */
    protected MessageListScope scope;
    protected View leftPart;
    protected View rightPart;
    protected LoaderImageView image;
    protected ViewGroup btnSlide;
    protected TextView nameText;
    protected TextView descriptionText;
    protected Button actionButton;
    protected TextView ribbonText;
    protected ViewGroup propertyContainer;
    /**
     * Scale for the alpha fraction in setInfoBackground, where 255 is a fully opaque drawable.
     */
    protected final int fullAlpha = 255;

    public InboxItemCell(Context context) {
        super(context);
    }

    public InboxItemCell(Context context, AttributeSet set) {
        super(context, set);
    }

    public InboxItemCell(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    protected void setCellBackground(View background) {
        String backgroundColor = SkinConfig.getInstance().getString(
                "inbox/inbox_cell_background_color");
        // Does nothing when the skin has no value for the key or no view is given, which leaves
        // the layout's own background in place.
        if (StringUtils.isNotEmpty(backgroundColor) && background != null) {
            // the configured value is an RGB colour; this makes it fully opaque
            background.setBackgroundColor(Integer.decode(backgroundColor) - 16777216);
        }
    }

    /**
     * Works like setCellBackground, then scales the drawable's alpha by the given fraction; for
     * example, 0.5 gives (int) 127.5, which is 127.
     */
    protected void setInfoBackground(View background, float alpha) {
        String backgroundColor = SkinConfig.getInstance().getString(
                "inbox/inbox_cell_info_background_color");
        if (StringUtils.isNotEmpty(backgroundColor) && background != null) {
            // For example, "#336699" decodes to 3368601; subtracting 16777216 gives -13408615,
            // which as an int is 0xFF336699, the same colour with full alpha.
            background.setBackgroundColor(Integer.decode(backgroundColor) - 16777216);
            background.getBackground().setAlpha((int) (fullAlpha * alpha));
        }
    }

    /**
     * When this returns false and the message is in store, updateRibbon ends by replacing whatever
     * ribbon it chose with the in-store ribbon.
     */
    protected abstract boolean isPurchaseAllowed();

    /**
     * bind calls this last, after the shared views, the ribbon and the properties are filled, so a
     * subclass can override any of them.
     */
    public abstract void bindDetails();

    public void findViews() {
        leftPart = findViewById(ViewIds.itemleft);
        rightPart = findViewById(ViewIds.itemright);
        btnSlide = (ViewGroup) findViewById(ViewIds.cellStyle);
        image = (LoaderImageView) findViewById(ViewIds.image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nameText = (TextView) findViewById(ViewIds.message_name);
        descriptionText = (TextView) findViewById(ViewIds.short_description);
        actionButton = (Button) findViewById(ViewIds.action_button);
        // The listener reads the cell's message only when clicked, so rebinding the cell with a
        // new message also changes what the button opens.
        actionButton.setOnClickListener(new CellButtonClickListener(this));
        ribbonText = (TextView) findViewById(ViewIds.ribbonText);
        if (scope == MessageListScope.Recycled) {
            // An alpha of 226 out of 255 makes the ribbon background slightly translucent for
            // recycled rows.
            ribbonText.getBackground().setAlpha(226);
        }
        propertyContainer = (ViewGroup) findViewById(ViewIds.property);
    }

    public void bind() {
        image.setImage(MessageUrlUtils.getMessageDetail(message), 0);

        nameText.setText(MessageUrlUtils.getMessageTitle(message));
        descriptionText.setText(MessageUrlUtils.getMessageDescription(message));

        // An action button is bound only for offers, for NSOffers whose code type is Static, and
        // for ticket transfers. An NSOffer message must carry an offer, because getOffer is
        // dereferenced here.
        if (message.getMessageType() == MessageType.Offer
                || (message.getMessageType() == MessageType.NSOffer && message
                        .getOffer().getNsOfferCodeType() == NSOfferCodeType.Static)
                || message.getMessageType() == MessageType.TicketTransfer) {
            MessageUrlUtils.bindMessageButton(actionButton, message);
        } else {
            // Any other message type hides the button.
            actionButton.setVisibility(View.GONE);
        }

        updateRibbon();

        updateProperties();

        bindDetails();
    }

    protected void updateRibbon() {

        // Visibility is reset first because an earlier bind may have hidden the ribbon; each
        // branch below then hides or fills it.
        setRibbonHintVisiblity(View.VISIBLE);

        // Content messages get no ribbon, unless the in-store check at the end turns it back on.
        if (message.getMessageType() == MessageType.Content) {
            setRibbonHintVisiblity(View.GONE);
        } else if (message.getMessageType() == MessageType.LoyaltyPlan) {
            // Ribbon texts are upper-cased with the locale from the app settings.
            ribbonText.setText(StringUtils
                    .getString(StringIds.social_with_mark).toUpperCase(
                            SettingsManager.getInstance().getLocale()));
            Drawable loyaltyRibbtonIcon = getLoyaltyRibbtonDrawable();
            // setCompoundDrawables needs bounds set beforehand; the icon's minimum size is used,
            // and the icon goes on the left.
            loyaltyRibbtonIcon.setBounds(0, 0, loyaltyRibbtonIcon.getMinimumWidth(),
                    loyaltyRibbtonIcon.getMinimumHeight());
            ribbonText.setCompoundDrawables(loyaltyRibbtonIcon, null, null, null);
        } else if (message.getMessageType() == MessageType.TicketTransfer) {
            ribbonText.setText(StringUtils.getString(StringIds.gift).toUpperCase(
                    SettingsManager.getInstance().getLocale()));
            Drawable giftRibbonDrawable = getGiftRibbonDrawable();
            giftRibbonDrawable.setBounds(0, 0, giftRibbonDrawable.getMinimumWidth(),
                    giftRibbonDrawable.getMinimumHeight());
            ribbonText.setCompoundDrawables(giftRibbonDrawable, null, null, null);
        } else if (message.getMessageType() == MessageType.Offer
                || message.getMessageType() == MessageType.NSOffer) {
            Offer offer = message.getOffer();
            // An offer with an explicit expiration time shows no countdown, nor does one without an
            // end date (it never expires). Only -1 falls through to the days-until-expiry check.
            if (offer.getAvailablePeriod() != -1L || offer.getEndDate() == null) {
                setRibbonHintVisiblity(View.GONE);
            } else {
                // Whole days until the end date, cast from long to int. At 7 or fewer the clock
                // ribbon shows: 5 gives the n_days text filled with "5", 1 gives one_day and 0
                // gives last_day. At 8 or more the ribbon is hidden.
                int lifetime = (int) DateFormatter.getDaysUntil(offer.getEndDate());
                if (lifetime <= 7) {

                    Drawable clockRibbonIcon = getClockRibbonDrawable();
                    clockRibbonIcon.setBounds(0, 0, clockRibbonIcon.getMinimumWidth(),
                            clockRibbonIcon.getMinimumHeight());
                    ribbonText.setCompoundDrawables(clockRibbonIcon, null, null, null);

                    if (lifetime > 1) {
                        ribbonText.setText(StringUtils
                                .format(StringUtils.getString(StringIds.n_days),
                                        new Object[] { Integer.toString(lifetime) })
                                .toUpperCase(SettingsManager.getInstance().getLocale()));
                    } else if (lifetime == 1) {
                        ribbonText.setText(StringUtils.getString(StringIds.one_day).toUpperCase(
                                SettingsManager.getInstance().getLocale()));
                    } else if (lifetime == 0) {
                        ribbonText.setText(StringUtils.getString(StringIds.last_day).toUpperCase(
                                SettingsManager.getInstance().getLocale()));
                    }
                } else {
                    setRibbonHintVisiblity(View.GONE);
                }
            }
        }
        // This runs after every type branch, so it overrides them all; for example, an in-store
        // Content message with purchase not allowed shows the in-store ribbon.
        if (!isPurchaseAllowed() && message.isInStore()) {
            setRibbonHintVisiblity(View.VISIBLE);
            ribbonText.setText(StringUtils.getString(StringIds.in_store).toUpperCase(
                    SettingsManager.getInstance().getLocale()));
            Drawable inStoreRibbonIcon = getInStoreRibbonDrawable();
            inStoreRibbonIcon.setBounds(0, 0, inStoreRibbonIcon.getMinimumWidth(),
                    inStoreRibbonIcon.getMinimumHeight());
            ribbonText.setCompoundDrawables(inStoreRibbonIcon, null, null, null);
        }
    }

    protected void updateProperties() {
        // The container is cleared first so repeated binds don't stack property views. Each bind
        // adds at most one property view, and message types not listed here leave the container
        // empty.
        propertyContainer.removeAllViews();

        if (message.getMessageType() == MessageType.Content) {
            addContentProperty();
        } else if (message.getMessageType() == MessageType.LoyaltyPlan) {
            addLoyaltyProperty();
        } else if (message.getMessageType() == MessageType.TicketTransfer) {
            addGiftProperty();
        } else if (message.getMessageType() == MessageType.Offer
                || message.getMessageType() == MessageType.NSOffer) {
            addOfferProperty();
        }
    }

    /**
     * Content and loyalty-plan messages both show the message's sent-at text in the same layout.
     */
    protected void addContentProperty() {
        View view = inflate(context, LayoutIds.inbox_item_property_text_for_message, null);
        TextView textView = (TextView) view.findViewById(ViewIds.offer_property);
        textView.setTypeface(getPropertyTypeface() != null ? getPropertyTypeface() : defaultTypeface);
        textView.setText(MessageUrlUtils.getSentAtText(message));
        propertyContainer.addView(view);
    }

    public ViewGroup getBtnSlide() {
        return btnSlide;
    }

    protected abstract Drawable getClockRibbonDrawable();

    public Message getData() {
        return message;
    }

    protected abstract Drawable getGiftRibbonDrawable();

    protected abstract Drawable getInStoreRibbonDrawable();

    public View getLeftPart() {
        return leftPart;
    }

    protected abstract Drawable getLoyaltyRibbtonDrawable();

    protected abstract Typeface getPropertyTypeface();

    public View getRightPart() {
        return rightPart;
    }

    protected void addLoyaltyProperty() {
        View view = inflate(context, LayoutIds.inbox_item_property_text_for_message, null);
        TextView textView = (TextView) view.findViewById(ViewIds.offer_property);
        textView.setTypeface(getPropertyTypeface() != null ? getPropertyTypeface() : defaultTypeface);
        textView.setText(MessageUrlUtils.getSentAtText(message));
        propertyContainer.addView(view);
    }

    /**
     * Gift rows show the sent_by_x string filled with the message's order reference, taken from
     * the context's resources.
     */
    protected void addGiftProperty() {
        View view = inflate(context, LayoutIds.inbox_item_property_text_for_gift, null);
        TextView sendBy = (TextView) view.findViewById(ViewIds.send_by);
        sendBy.setTypeface(getPropertyTypeface() != null ? getPropertyTypeface() : defaultTypeface);
        sendBy.setText(StringUtils.format(getContext()
                .getString(StringIds.sent_by_x), new Object[]{
                MessageUrlUtils.getOrderReference(message)}));
        propertyContainer.addView(view);
    }

    protected void addOfferProperty() {
        View property = null;
        Offer offer = message.getOffer();
        // A message without an offer gets no property view.
        if (offer != null) {
            // A price that is NaN, zero or negative counts as none; for example, 0.0 makes voucher
            // and promotion rows show the free message instead of a price.
            boolean valueIsNone = Double.isNaN(offer.getPriceValue()) || offer.getPriceValue() <= 0;
            // Tickets hide the value line and show getOfferValue in the price line.
            if (offer.getOfferType() == OfferType.Ticket) {

                property = inflate(context, LayoutIds.inbox_item_property_text_for_ticket, null);

                TextView valueTextView = (TextView) property.findViewById(ViewIds.value);
                TextView priceTextView = (TextView) property.findViewById(ViewIds.price);

                valueTextView.setTypeface(getPropertyTypeface() != null ? getPropertyTypeface() : defaultTypeface);
                priceTextView.setTypeface(getPropertyTypeface() != null ? getPropertyTypeface() : defaultTypeface);

                valueTextView.setVisibility(View.GONE);
                priceTextView.setText(MessageUrlUtils.getOfferValue(offer));
            } else if (offer.getOfferType() == OfferType.Voucher) {

                property = inflate(context, LayoutIds.inbox_item_property_text_for_voucher, null);

                TextView valueTextView = (TextView) property.findViewById(ViewIds.value);
                TextView priceTextView = (TextView) property.findViewById(ViewIds.price);

                valueTextView.setTypeface(getPropertyTypeface() != null ? getPropertyTypeface() : defaultTypeface);
                priceTextView.setTypeface(getPropertyTypeface() != null ? getPropertyTypeface() : defaultTypeface);

                // The struck-through reference price appears only for a positive price below the
                // reference offer's price. With price 8 and reference 10, the formatted 10 is
                // struck out above 8; a price of 12 or 0 hides it.
                if (!valueIsNone && offer.getReferenceOffer() != null && offer.getPriceValue() < offer.getReferenceOffer().getPriceValue()) {
                    valueTextView.setVisibility(View.VISIBLE);
                    valueTextView.setText(valueIsNone ? offer
                            .getFreeMessage() : PriceFormatter.format(offer
                            .getReferenceOffer().getPriceValue()));
                } else {
                    valueTextView.setVisibility(View.GONE);
                }

                // The strike-through flag is OR-ed into the existing paint flags, so the other
                // flags are kept.
                valueTextView.setPaintFlags(valueTextView.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);

                // The price line falls back to the offer's free message when the price counts as
                // none.
                priceTextView.setText(valueIsNone ? offer.getFreeMessage()
                        : PriceFormatter.format(offer.getPriceValue()));

            } else {
                // Every offer type other than Ticket and Voucher uses the single-text coupon
                // layout. Types the switch doesn't list leave the text null, which a TextView
                // shows as empty.
                property = inflate(context, LayoutIds.inbox_item_property_text_for_coupon, null);
                TextView textView = (TextView) property.findViewById(ViewIds.offer_property);
                textView.setTypeface(getPropertyTypeface() != null ? getPropertyTypeface() : defaultTypeface);
                String text = null;
                switch (offer.getOfferType()) {
                    case Coupon:
                        // The order is: the description for text-only coupons. Otherwise, with no
                        // display message but a non-empty short description, the discount followed
                        // by the off string. Otherwise, the display message, or the free message
                        // if that is empty.
                        if (offer.isTextOnly()) {
                            text = offer.getDescription();
                        } else if (!StringUtils.isNotEmpty(offer.getDisplayMessage())
                                && !StringUtils.isEmpty(offer.getShortDescription())) {
                            text = MessageUrlUtils.getOfferDiscount(offer)
                                    + " "
                                    + StringUtils.getString(StringIds.off);
                        } else {
                            text = StringUtils.isNotEmpty(offer.getDisplayMessage()) ? offer
                                    .getDisplayMessage() : offer.getFreeMessage();
                        }
                        break;

                    case Promotion:
                        // Promotions show the formatted price, or, when the price counts as none,
                        // the display message or else the free message.
                        if (valueIsNone) {
                            text = StringUtils.isNotEmpty(offer.getDisplayMessage()) ? offer
                                    .getDisplayMessage() : offer.getFreeMessage();
                        } else {
                            text = PriceFormatter.format(offer.getPriceValue());
                        }
                        break;
                }

                textView.setText(text);
            }
            if (property != null) {
                propertyContainer.addView(property);
            }
        }
    }

    /**
     * Only stores the message; nothing changes on screen until bind is called.
     */
    public void setData(Message data) {
        message = data;
    }

    protected abstract void setRibbonHintVisiblity(int visibility);

    public void setScrope(MessageListScope listScope) {
        scope = listScope;
    }
}
