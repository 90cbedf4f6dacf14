/*
 * Binds a list of offers to recycled inbox list rows, choosing per offer type which price, savings
 * and note texts fill the two detail lines. getView first resets every optional view, because a
 * recycled row keeps the state of the offer it showed before. It then fills the title and image,
 * the detail texts from a switch on offer type, and a limited banner. The banner shows either a
 * remaining count or a clock icon for offers ending soon. setItems supplies the list, and the
 * count and item lookups read it directly.
 */
package com.elririo.ui.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.store.Offer;
import com.elririo.model.store.OfferType;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.DisplayUtils;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;

import java.util.List;

public class OfferListAdapter extends ContainerAdapter {
  
  /**
   * Middle dot placed between a ticket's note and its price text.
   */
  private static String separator = "\u00B7";
    
  private List<Offer> offers;
  
  protected OfferListAdapter() {
    super(null);
  }
  
  /**
   * Builds the coupon fallback text from the string discount amount, and an empty amount gives an
   * empty string. Discount type 1 formats the parsed amount with PriceFormatter. Any other type
   * divides it by 100 before currency formatting, so "250" becomes 2.5. Both append the localized
   * off text. A non-numeric amount throws NumberFormatException from parseDouble.
   */
  private String formatPrice(final Offer offer) {
    String price = offer.getDiscountAmount();

    if (StringUtils.isEmpty(price)) {
      price = "";
    } else {
      if (offer.getDiscountType() == 1) {
        price = PriceFormatter.format(Double.parseDouble(price))
            + " " + context.getString(com.elririo.ui.StringIds.off);
      } else {
        price = DisplayUtils.formatCurrency((Double.parseDouble(price) / 100))
            + " " + context.getString(com.elririo.ui.StringIds.off);
      }
    }

    return price;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void setItems(final Object items) {
    // Null clears the list, so getCount returns 0. A non-list argument fails here with
    // ClassCastException, while wrong element types fail only when getView casts an item.
    offers = null;
    if (items != null) {
      offers = (List<Offer>) items;
    }
  }

  @Override
  public int getCount() {
    return (offers == null ? 0 : offers.size());
  }

  @Override
  public Object getItem(final int position) {
    return offers == null ? null : offers.get(position);
  }

  @Override
  public View getView(final int position, final View recycledView, final ViewGroup parent) {
    View view = recycledView;
    // Inflates only when there is no row to recycle, so every view state set below must be reset
    // on each call.
    if (view == null) {
      view = inflater.inflate(com.elririo.ui.LayoutIds.inbox_list_item, parent, false);
    }

    Offer offer = (Offer) getItem(position);
    // Storing the offer as the tag lets code holding the row get the offer back with getTag.
    view.setTag(offer);

    view.findViewById(com.elririo.ui.ViewIds.inboxRead).setVisibility(View.GONE);

    TextView detail1 =
        (TextView) view.findViewById(com.elririo.ui.ViewIds.detail1);
    TextView detail2 =
        (TextView) view.findViewById(com.elririo.ui.ViewIds.detail2);
    TextView detail3 =
        (TextView) view.findViewById(com.elririo.ui.ViewIds.detail3);
    View limitedBanner = view.findViewById(com.elririo.ui.ViewIds.limitedBanner);
    View divider = view.findViewById(com.elririo.ui.ViewIds.div);
    ImageView giftIcon = (ImageView) view.findViewById(com.elririo.ui.ViewIds.giftIcon);
    // Defaults for every optional element. The switch and the banner logic below turn on only what
    // the current offer needs.
    detail1.setVisibility(View.VISIBLE);
    detail3.setVisibility(View.GONE);
    limitedBanner.setVisibility(View.GONE);
    divider.setVisibility(View.GONE);
    giftIcon.setVisibility(View.GONE);
    TextView tv = (TextView) view.findViewById(ViewIds.offerTitle);
    tv.setText(offer.getName());

    ((LoaderImageView) view.findViewById(com.elririo.ui.ViewIds.image)).setImage(BitmapUtils.getOfferImageUrl(offer), 0);
    ((LoaderImageView) view.findViewById(com.elririo.ui.ViewIds.image)).setScaleType(ImageView.ScaleType.CENTER_CROP);

    View pageNameView = view.findViewById(com.elririo.ui.ViewIds.pageName);
    pageNameView.setVisibility(View.GONE);

    // if the offer has not discountValue (savings) equal to zero, gone discount
    // value.
    boolean noDiscount = Double.isNaN(offer.getSavings()) || offer.getSavings() <= 0;
    view.findViewById(ViewIds.div).setVisibility(noDiscount ? View.GONE : View.VISIBLE);

    // Offer types not named in the switch leave both detail lines empty.
    String s1 = "", s2 = "";
    switch (offer.getOfferType()) {
      // With no savings and a coupon title, the first line is the title and the second is empty.
      // With savings, the first line shows the formatted savings and the second the formatted
      // price value followed by the value label.
      case Promotion:
        // Gone savings information, only show orignial price in strike
        // text if no discount Value,
        // else if coupon type has no discount value, show coupon title in strike text style.
        s1 =
            noDiscount ? (StringUtils.isNotEmpty(offer.getCouponTitle()) ? offer.getCouponTitle() : offer.getOriginalPriceText()) : PriceFormatter
                .format(offer.getSavings());
        s2 =
            noDiscount ? "" : PriceFormatter.format(offer.getPriceValue()) + " "
                + context.getResources().getString(com.elririo.ui.StringIds.value);
        break;
      // Coupons leave the second line empty. Without a coupon title, the first line falls back to
      // formatPrice.
      case Coupon:
        // Savings information
        s1 = StringUtils.isEmpty(offer.getCouponTitle()) ? formatPrice(offer) : offer.getCouponTitle();
        break;
      case Ticket:
        // Gone savings information, only show orignial price in strike
        // text if no discount Value.
        s1 = noDiscount ? offer.getOriginalPriceText() : PriceFormatter.format(offer.getSavings());
        String note = offer.getNote();
        note = StringUtils.isEmpty(note) ? "" : note;
        String orignalPrice;
        // A price of zero or less shows the free label instead of a price.
        if (offer.getPriceValue() <= 0) {
          orignalPrice = context.getString(com.elririo.ui.StringIds.free);
        } else {
          orignalPrice =
              PriceFormatter.format(offer.getPriceValue()) + " " + context.getString(com.elririo.ui.StringIds.value);
        }
        // The separator appears only when both parts are non-empty. Note "Row A" on a free ticket
        // gives "Row A · " followed by the free label, while an empty note gives the price text
        // alone.
        s2 =
            note + (orignalPrice.length() > 0 && note.length() > 0 ? " " + separator + " " : "")
                + orignalPrice;

        // Tickets always show the gift icon with the ticket image, and the divider, whatever the
        // savings check above decided.
        giftIcon.setVisibility(View.VISIBLE);
        giftIcon.setImageResource(DrawableResources.ticket_icon_2x);
        divider.setVisibility(View.VISIBLE);
        break;
      case Voucher:
        // Gone savings information, only show orignial price in strike
        // text if no discount Value.
        s1 = noDiscount ? offer.getOriginalPriceText() : PriceFormatter.format(offer.getSavings());
        s2 =
            noDiscount ? "" : PriceFormatter.format(offer.getPriceValue()) + " "
                + context.getResources().getString(com.elririo.ui.StringIds.value);
        break;
    }

    detail1.setText(s1);
    detail2.setText(s2);

    long quantity = offer.getRemaining();

    // A quantity of 1 to 10 shows "N left" with the banner. Coupons with unlimited quantity are
    // excluded.
    if (quantity <= 10 && quantity > 0 && !(offer.getOfferType() == OfferType.Coupon && offer.isUnlimitedQuantity())) {
      // display quantity for all offers but not for unlimited coupons.
      detail3.setText(quantity + " " + context.getString(com.elririo.ui.StringIds.left));
      // This branch shows text, so it clears any clock background left by a previous offer in a
      // recycled row.
      detail3.setBackgroundDrawable(null);
      detail3.setVisibility(View.VISIBLE);
      limitedBanner.setVisibility(View.VISIBLE);
    } else if (offer.getAvailablePeriod() == -1) {
      long daysLeft =
          offer.getEndDate() == null ? 0 : DateFormatter.daysUntil(offer.getEndDate());
      if (daysLeft < 3 && daysLeft > 0) {
        detail3.setText("");
        detail3.setBackgroundResource(DrawableResources.clock_icon_white);
        detail3.setVisibility(View.VISIBLE);
        limitedBanner.setVisibility(View.VISIBLE);
      }
    }

    return view;
  }
}
