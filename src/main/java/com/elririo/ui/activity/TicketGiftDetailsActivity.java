/*
 * Shows a received ticket gift: the sender, the quantity, the offer description and details, the
 * event date and location with an optional map, the expiry countdown and the fine print, and it
 * builds the share texts for the offer. populateDetails makes sure the large description layout is
 * present and then calls bindOfferViews, which fills each section in turn and calls showEventInfo
 * and updateTimeRemaining. showEventInfo either shows the venue map or starts a
 * TicketEventLoadTask to fetch missing venue coordinates, and mapShown stops a later call from
 * rebuilding the section. updateTimeRemaining uses the inherited handler and keeps at most one
 * CountdownRunnable of its own in timerRunnable. Each share override returns an empty result when
 * the gift carries no offer.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.Event;
import com.elririo.model.ImageSource;
import com.elririo.model.Message;
import com.elririo.model.Venue;
import com.elririo.model.store.Offer;
import com.elririo.model.store.OfferType;
import com.elririo.model.store.Order;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EventMapView;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.InlineBrowserLinkifier;
import com.elririo.utils.MessageActionController;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.ShareUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketGiftDetailsActivity extends GiftDetailsActivity {

    /**
     * Map controller returned by MessageUrlUtils.showEventMap; it is passed back into that call on
     * a retry and paused in onPause, and stays null until a map has been created.
     */
    EventMapView mapController;
    /**
     * Set once a map controller has been created; after that showEventInfo returns at once, so
     * rebinding neither rewrites the event section nor builds a second map.
     */
    boolean mapShown = false;

    private LinearLayout eventInfoLayout;
    /**
     * Countdown currently posted to the inherited handler, or null; updateTimeRemaining removes it
     * before it schedules a new one.
     */
    private Runnable timerRunnable;

    TextView timeRemainingView;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Accept opens the gift message through MessageActionController; the location section
        // opens the event location only when the offer has an event; the more-information control
        // expands the details text.
        if (v.getId() == ViewIds.accept_button) {
            MessageActionController.getInstance().openMessage(this, this.message);
        } else if (v.getId() == ViewIds.locationSection) {
            Event event = this.getOffer().getEvent();
            if (event != null) {
                showEventLocation(event);
            }
        } else if (v.getId() == ViewIds.more_information_control) {
            findViewById(ViewIds.more_information).setVisibility(View.INVISIBLE);
            TextView details = (TextView) findViewById(ViewIds.details);
            // Lifting the line limit and clearing the ellipsis lets the details text show in full
            // instead of truncated.
            details.setMaxLines(Integer.MAX_VALUE);
            details.setEllipsize(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller exists only once showEventInfo has shown a map, so it can still be null
        // here.
        if (this.mapController != null) {
            mapController.pause();
        }
    }


    /**
     * Same-day events show one date and a "start - end" time range; events that span days show
     * separate start and end dates using the event's date-only setting, with empty text for a
     * missing date. Taps on the location are enabled only once the venue coordinates are known.
     */
    private void showEventInfo(Offer offer) {
        if (!mapShown) {
            Event event = offer.getEvent();
            Date startDate = event.getStartTime();
            Date endDate = event.getEndTime();

            View eventInfoView = findViewById(ViewIds.eventInfo);
            View locationSection = eventInfoView.findViewById(ViewIds.locationSection);
            // The section starts disabled and its listener is attached now, so enabling it further
            // down is all it takes to make taps open the location.
            locationSection.setEnabled(false);
            locationSection.setOnClickListener(this);

            boolean isSameDay = isSameDay(startDate, endDate);
            if (isSameDay) {
                findViewById(ViewIds.diffent_days).setVisibility(View.GONE);
                findViewById(ViewIds.same_day).setVisibility(View.VISIBLE);
                String eventDate = DateFormatter.formatDate(startDate, true);
                ((TextView) eventInfoView.findViewById(ViewIds.event_hold_date)).setText(eventDate);

                String eventTime = DateFormatter.formatTime(DateFormat.MEDIUM, startDate) + " - ";
                eventTime += DateFormatter.formatTime(DateFormat.MEDIUM, endDate);
                ((TextView) eventInfoView.findViewById(ViewIds.event_hold_time)).setText(eventTime);
            } else {
                String startString = startDate != null ? DateFormatter.formatDate(startDate, event.isDateOnly()) : "";
                String endString = endDate != null ? DateFormatter.formatDate(endDate, event.isDateOnly()) : "";
                ((TextView) eventInfoView.findViewById(ViewIds.startDate)).setText(startString);
                ((TextView) eventInfoView.findViewById(ViewIds.endDate)).setText(endString);
            }

            TextView locationText = (TextView) findViewById(ViewIds.location);
            locationText.setText(event.getLocation());

            Venue v = event.getVenue();
            //If the venue has no coordinates, load them in the background
            if (v != null) {
                // A NaN in either coordinate means the venue has not been located yet: the
                // location text shows the loading string and TicketEventLoadTask is given the
                // offer; mapShown stays false, so a later call can still show the map.
                if (Double.isNaN(v.getLatitude()) || Double.isNaN(v.getLongitude())) {
                    locationText.setText(StringIds.loading);
                    TicketEventLoadTask loader = new TicketEventLoadTask(this);
                    loader.execute(offer);
                } else {
                    locationSection.setEnabled(true);
                    // When the event has no location text of its own, the formatted venue address
                    // is shown instead.
                    if (StringUtils.isBlank(event.getLocation())) {
                        locationText.setText(MessageUrlUtils.formatVenueAddress(v));
                    }

                    // The previous controller is passed in and replaced by the result; mapShown is
                    // set only when a controller comes back, so a failed attempt can be repeated
                    // by a later call.
                    mapController = MessageUrlUtils.showEventMap(event, this, (ViewGroup) findViewById(ViewIds.map_container), mapController);
                    if (mapController != null) {
                        mapShown = true;
                    }
                }
            } else {
                //Venue information is not available hide the map
                findViewById(ViewIds.event_map).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when an expiry date was shown, which bindOfferViews uses to choose between the
     * time-remaining section and the fine-print split line. The date is always shown, while the
     * label, the curtain and the countdown appear only when the expiry is at most 7 days away.
     */
    private boolean updateTimeRemaining(Offer offer) {
        boolean updatedTime = false;

        // Cancel any countdown left from an earlier call, so that repeated binds never leave two
        // countdowns from this method posted to the shared handler.
        if (this.timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
            this.timerRunnable = null;
        }

        Date expiry = gift.getExpireDate();
        if (expiry != null && ((gift != null) || (offer.getAvailablePeriod() == -1))) {
            timeRemainingView = (TextView) findViewById(ViewIds.timeRemaining);
            Date now = new Date();
            // The day count picks the label, and the exact milliseconds left separate "last day"
            // from "expired" and decide whether a countdown starts.
            long days = DateFormatter.daysUntil(expiry);
            long expiryTime = (expiry.getTime() - now.getTime());
            TextView expire = (TextView) findViewById(ViewIds.expire);
            timeRemainingView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(expiry));

            Locale currentLocale = SettingsManager.getInstance().getLocale();

            // Within 7 days the bottom curtain and the label are shown. For example, days = 3
            // gives the n_days text formatted with 3, upper-cased in the settings locale; days = 1
            // gives one_day; days = 0 with time still left gives last_day; no time left gives
            // expired.
            if (days <= 7) {
                this.curtainHost.getBottomCurtain().setVisibility(View.VISIBLE);
                expire.setVisibility(View.VISIBLE);
                if (days > 1) {
                    expire.setText(StringUtils.format(StringUtils.getString(StringIds.n_days), days).toUpperCase(currentLocale));
                } else if (days == 1) {
                    expire.setText(StringUtils.getString(StringIds.one_day).toUpperCase(currentLocale));
                } else if ((days <= 0) && (expiryTime > 0)) {
                    expire.setText(StringUtils.getString(StringIds.last_day).toUpperCase(currentLocale));
                } else if (expiryTime <= 0) {
                    expire.setText(StringUtils.getString(StringIds.expired).toUpperCase(currentLocale));
                }

                // 24*60*60*1000 = 86,400,000 ms. With 5 hours left, expiryTime is 18,000,000 ms,
                // so the countdown gets the deadline SystemClock.uptimeMillis() + 18,000,000, on
                // the same uptime clock that Handler uses for timing.
                if ((expiryTime > 0) && (expiryTime < 24 * 60 * 60 * 1000)) {
                    //begin the countdown for this offer
                    this.timerRunnable = new CountdownRunnable(this, (SystemClock.uptimeMillis()) + expiryTime);
                    handler.post(timerRunnable);
                } else if (expiryTime <= 0) {
                    timeRemainingView.setText(StringUtils.getString(StringIds.expired));
                }
            }
            // Strictly less than 7, so at exactly 7 days the label and curtain appear but the date
            // is not coloured.
            if (days < 7) {
                //highlight the time remaining when fewer than 7 days are left
                timeRemainingView.setTextColor(getResources().getColor(ColorResources.offer_critical));
            }

            updatedTime = true;
        }

        return updatedTime;
    }

    /**
     * Runs only when a gift is present. The order of steps matters: both the details section and
     * the time-remaining section get their visibility before the final check that reads both to
     * decide on the split line between them.
     */
    private void bindOfferViews() {
        if (gift != null) {
            TextView nameText = (TextView) findViewById(ViewIds.name);
            if (nameText != null) {
                if (StringUtils.isNotBlank(this.getOfferTitle())) {
                    nameText.setText(this.getOfferTitle());
                } else {
                    nameText.setVisibility(View.GONE);
                }
            }

            TextView acceptButton = (TextView) findViewById(ViewIds.accept_button);
            acceptButton.setOnClickListener(this);
            // The accept button follows network connectivity as AppStateManager reports it at bind
            // time.
            setAcceptButtonEnabled(AppStateManager.getInstance().isNetworkConnected());

            TextView acceptText = (TextView) findViewById(ViewIds.user_name);
            TextView userPersonalMessage = (TextView) findViewById(ViewIds.send_user_personal_message);
            userPersonalMessage.setText(super.message.getPersonalMessage());
            String senderName = gift.getUserName();
            acceptText.setText(senderName);

            TextView quantity = (TextView) findViewById(ViewIds.quantity);
            quantity.setText(String.valueOf(gift.getAvailableQuantity()));

            Offer offer = getOffer();
            if (offer != null) {
                TextView descriptionText = (TextView) findViewById(ViewIds.description);
                eventInfoLayout = (LinearLayout) findViewById(ViewIds.eventInfo);

                // A blank description hides the view; otherwise the HTML is rendered and its links
                // are made clickable through linkTouchListener and InlineBrowserLinkifier.
                if (StringUtils.isBlank(offer.getDescription())) {
                    descriptionText.setVisibility(View.GONE);
                } else {
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(Html.fromHtml(offer.getDescription()));

                    descriptionText.setOnTouchListener(linkTouchListener);
                    InlineBrowserLinkifier.linkify(descriptionText, this);
                }

                // The event section appears only for Ticket offers that have an event, which lets
                // showEventInfo read offer.getEvent() without a null check.
                if ((offer.getOfferType() == OfferType.Ticket) && (offer.getEvent() != null)) {
                    findViewById(ViewIds.eventInfo).setVisibility(View.VISIBLE);
                    showEventInfo(offer);
                } else {
                    findViewById(ViewIds.eventInfo).setVisibility(View.GONE);
                }

                TextView details = (TextView) findViewById(ViewIds.details);
                String detailsValue = offer.getDescription();
                if (StringUtils.isNotBlank(detailsValue)) {
                    findViewById(ViewIds.detailsSection).setVisibility(View.VISIBLE);
                    details.setText(Html.fromHtml(detailsValue));
                    details.setVisibility(View.VISIBLE);
                    details.setOnTouchListener(this.linkTouchListener);
                    InlineBrowserLinkifier.linkify(details, this);
                } else {
                    findViewById(ViewIds.detailsSection).setVisibility(View.GONE);
                }

                //Set up the more info control once the details are laid out
                View moreInfoControl = findViewById(ViewIds.more_information_control);
                // MoreInfoLayoutListener receives the details view and the control after layout,
                // once the text has been measured. The listener is added only while the observer
                // is alive, because adding a listener to a dead ViewTreeObserver throws
                // IllegalStateException.
                ViewTreeObserver observer = details.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.addOnGlobalLayoutListener(new MoreInfoLayoutListener(this, details, moreInfoControl));
                }

                // A visible time-remaining section takes the place of the fine-print split line;
                // otherwise that line is shown.
                if (updateTimeRemaining(offer)) {
                    findViewById(ViewIds.timeRemainingSection).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.fine_print_split_line).setVisibility(View.GONE);
                } else {
                    findViewById(ViewIds.timeRemainingSection).setVisibility(View.GONE);
                    findViewById(ViewIds.fine_print_split_line).setVisibility(View.VISIBLE);
                }

                String finePrint = offer.getFinePrint();
                TextView finePrintText = (TextView) findViewById(ViewIds.fine_print);
                if (StringUtils.isNotBlank(finePrint)) {
                    finePrintText.setText(Html.fromHtml(finePrint));
                    findViewById(ViewIds.finePrintSection).setVisibility(View.VISIBLE);
                    finePrintText.setOnTouchListener(linkTouchListener);
                    InlineBrowserLinkifier.linkify(finePrintText, this);
                } else {
                    findViewById(ViewIds.finePrintSection).setVisibility(View.GONE);
                }

                LoaderImageView imageView = (LoaderImageView) findViewById(ViewIds.send_user_image);
                imageView.setDefaultImageResource(DrawableResources.icon_avatar);
                imageView.setImage(message.getOrder().getUserImage(), 0);
                // The separator is shown only when both the time-remaining section and the details
                // section are visible.
                if ((findViewById(ViewIds.timeRemainingSection).getVisibility() == View.VISIBLE) && (findViewById(ViewIds.detailsSection).getVisibility() == View.VISIBLE)) {
                    findViewById(ViewIds.time_remaining_split_line).setVisibility(View.VISIBLE);
                } else {
                    findViewById(ViewIds.time_remaining_split_line).setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Null when there is no gift; every caller in this class checks for null before using the
     * offer.
     */
    private Offer getOffer() {
        return this.gift == null ? null : this.gift.getOffer();
    }

    @Override
    protected String buildSmsBody(String link) {
        String template = StringUtils.getString(StringIds.sending_offer_sms_message);
        Offer offer = getOffer();
        // Fills the SMS template with the sanitized offer name and the link; without an offer the
        // body is empty.
        return offer == null ? "" : StringUtils.format(template, StringUtils.sanitize(offer.getName()), link);
    }

    @Override
    protected String fillTemplate(String template) {
        // The template is personalized first, and then each *|Name|* placeholder is replaced with
        // a sanitized offer value, the formatted price or the offer link. Without an offer the
        // whole template is dropped and "" is returned.
        String result = ShareUtils.personalizeUrl(template);
        Offer offer = getOffer();
        if (offer == null) {
            return "";
        } else {
            result = result.replace("*|Page_Name|*", StringUtils.sanitize(MessageUrlUtils.getOfferName(offer)));
            result = result.replace("*|Offer_Name|*", StringUtils.sanitize(offer.getName()));
            result = result.replace("*|Offer_Price|*", PriceFormatter.format(offer.getPriceValue()));
            result = result.replace("*|Offer_Description|*", StringUtils.sanitize(offer.getDescription()));
            result = result.replace("*|Offer_Link|*", this.getOfferLink());

            return result;
        }
    }

    @Override
    protected void populateDetails() {
        // The large description layout is inflated only when gift_description_layout is not
        // already in the container, so repeated calls keep the existing views. This happens before
        // bindOfferViews looks views up.
        super.populateDetails();
        LinearLayout description = (LinearLayout) findViewById(ViewIds.details_description);
        if (description.findViewById(ViewIds.gift_description_layout) == null) {
            description.removeAllViews();
            description.addView(inflater.inflate(LayoutIds.inbox_gift_detail_description_large, null));
        }

        this.bindOfferViews();
    }


    /**
     * Prefers the brand name and falls back to the offer name when there is no brand or its name
     * is blank; the result is sanitized, and it is "" without an offer.
     */
    protected String getOfferTitle() {
        Offer offer = getOffer();
        String name = "";
        if (offer == null) {
            return "";
        } else {
            if (offer.getBrand() != null) {
                name = offer.getBrand().getName();
            }

            if (StringUtils.isBlank(name)) {
                name = offer.getName();
            }

            name = StringUtils.sanitize(name);
        }

        return name;
    }

    @Override
    protected String getOfferLink() {
        Offer offer = this.getOffer();
        return offer == null ? "" : MessageUrlUtils.getOfferUrl(offer);
    }

    @Override
    protected String getShareMessage() {
        String template = StringUtils.getString(StringIds.shared_via_app);
        Offer offer = getOffer();
        return offer == null ? "" : StringUtils.format(template, StringUtils.sanitize(offer.getName()));
    }

    @Override
    protected String getShareName() {
        Offer offer = getOffer();
        return offer == null ?
                "" : (StringUtils.isNotBlank(offer.getName()) ? offer.getName() : StringUtils.getString(StringIds.offer_post_name));
    }

    @Override
    protected Bundle buildShareParams() {
        // Every key (link, name, caption, description, picture) falls back to a string resource
        // when the offer value is blank; without an offer the bundle stays empty.
        Bundle params = new Bundle();

        Offer offer = this.getOffer();

        if (offer != null) {
            String caption = MessageUrlUtils.getOfferName(offer);

            params.putString("link", this.getOfferLink());
            params.putString("name", StringUtils.isNotBlank(offer.getName()) ? offer.getName() : StringUtils.getString(StringIds.offer_post_name));
            params.putString("caption", StringUtils.isNotBlank(caption) ? caption : StringUtils.getString(StringIds.app_name));
            params.putString("description", StringUtils.isNotBlank(offer.getDescription()) ?
                    offer.getDescription() : StringUtils.format(StringUtils.getString(StringIds.offer_post_description), StringUtils.getString(StringIds.company_url)));
            params.putString("picture", StringUtils.isNotBlank(MessageUrlUtils.getOfferCode(offer)) ? MessageUrlUtils.getOfferCode(offer) : StringUtils.getString(StringIds.app_icon_url));
        }

        return params;
    }

    @Override
    protected List<ImageSource> getMessageImages(Object entity) {
        // Images come only from a Message whose order carries an offer; any other entity gives
        // null.
        if ((entity != null) && (entity instanceof Message)) {
            Message message = (Message) entity;
            Order order = message.getOrder();
            if (order != null) {
                Offer offer = order.getOffer();
                if (offer != null) {
                    return offer.getImageSources();
                }
            }
        }

        return null;
    }

    @Override
    protected void setAcceptButtonEnabled(boolean enabled) {
        // The background follows the enabled state read back from the view: the grey overlay when
        // disabled and the action-button background when enabled. Nothing happens when the layout
        // has no accept button.
        View acceptButton = findViewById(ViewIds.accept_button);
        if (acceptButton != null) {
            acceptButton.setEnabled(enabled);
            if (!acceptButton.isEnabled()) {
                acceptButton.setBackgroundResource(ColorResources.brand_accent_overlay_grey_4);
            } else {
                acceptButton.setBackgroundResource(DrawableResources.action_button_background);
            }
        }
    }
}
