/*
 * Shows one placed order as a receipt: shop contact buttons, header total, date and time, line
 * items, payment methods, shipping address, barcode, gift cards, coupons and a cost breakdown.
 * onCreate reads an order or an order id from the intent extras. An order that is passed in is
 * drawn at once and then refreshed through loadOrder, which starts a ReceiptDetailService with
 * this activity as its listener. The service callbacks store a non-null result in placedOrder and
 * post a runnable to the UI thread. showOrder fills the views but reads placedOrder for the phone
 * and email values, so that field must hold the order before it runs. onClick dispatches taps by
 * view id.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.ModelFactory;
import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.Address;
import com.elririo.model.shop.CreditCard;
import com.elririo.model.shop.PayPalExpress;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.PlacedOrder.PlacedOrderStatus;
import com.elririo.model.shop.ShopCoupon;
import com.elririo.model.shop.ShopGiftCard;
import com.elririo.model.shop.ShopProduct;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.ReceiptDetailService;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.ProductInfoField;
import com.elririo.ui.view.SingleLineTextView;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.DisplayUtils;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.ReceiptShareHelper;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.InlineBrowserLinkifier;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class ReceiptDetailsActivity extends BaseActivity implements View.OnClickListener, ServiceCallback {
    /**
     * Built in onCreate from the custom title view. loadOrder calls showProgress on it, so loads
     * can only start after onCreate has set it.
     */
    TitleBar titleBar;
    /**
     * The order currently on screen. It is set from the intent extra in onCreate and replaced by
     * each non-null service result. getShopPhone, getServiceEmail and onClick all read it, so a
     * null here would break them.
     */
    PlacedOrder placedOrder;

    /**
     * The running load. loadOrder and onDestroy cancel it and drop it, so this activity keeps at
     * most one task at a time.
     */
    private ReceiptDetailService orderTask;

    /**
     * Checked by onBackPressed and onDestroy, which dismiss it only while it is showing.
     */
    private PopupWindow popupWindow;

    /**
     * Records which of the two barcode sizes toggleBarcodeSize applied last. It starts at the
     * small size.
     */
    private boolean barcodeExpanded = false;
    /**
     * Decides whether toggleBarcodeSize may change the return receipt view's visibility. showItems
     * resets it to 0 on each render.
     */
    private int returnItemCount = 0;

    /**
     * Switches the barcode between full width by 120dp and 240dp by 100dp, with matching margins,
     * by editing its layout params in place. The cast assumes the barcode sits in a LinearLayout.
     * Sizes are converted from dp so they stay the same physical size at any screen density.
     */
    private void toggleBarcodeSize() {
        LoaderImageView barcodeView = (LoaderImageView) findViewById(ViewIds.barcode_img);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barcodeView.getLayoutParams();
        if (!barcodeExpanded) {
            // expand the barcode view
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtils.dpToPx(120, this);

            params.setMargins(DisplayUtils.dpToPx(13, this), DisplayUtils.dpToPx(46, this), DisplayUtils.dpToPx(13, this), DisplayUtils.dpToPx(60, this));
            // The return receipt view is hidden while the barcode is enlarged and shown again when
            // it shrinks. This happens only when returnItemCount is positive; otherwise its
            // visibility is left alone.
            if (returnItemCount > 0) {
                findViewById(ViewIds.return_receipt).setVisibility(View.GONE);
            }
            barcodeExpanded = true;
        } else {
            // shrink it back
            params.width = DisplayUtils.dpToPx(240, this);
            params.height = DisplayUtils.dpToPx(100, this);
            params.setMargins(DisplayUtils.dpToPx(13, this), DisplayUtils.dpToPx(15, this), DisplayUtils.dpToPx(13, this), DisplayUtils.dpToPx(27, this));
            if (returnItemCount > 0) {
                findViewById(ViewIds.return_receipt).setVisibility(View.VISIBLE);
            }
            barcodeExpanded = false;
        }
        // Setting the params back makes the view request a new layout; changing the object's
        // fields alone would not resize it on screen.
        barcodeView.setLayoutParams(params);
    }

    /**
     * Inflates one row per payment method into container. The container is cleared first, so
     * rendering again replaces the rows instead of stacking duplicates.
     */
    private void populatePaymentMethods(ViewGroup container, List<PaymentMethod> paymentMethodList) {
        container.removeAllViews();
        for (PaymentMethod method : paymentMethodList) {
            View paymentMethodView = LayoutInflater.from(this).inflate(LayoutIds.debit_card_section, container, false);
            TextView labelView = (TextView) paymentMethodView.findViewById(ViewIds.debit_card_label);
            labelView.setText(method.getName());
            TextView numberView = (TextView) paymentMethodView.findViewById(ViewIds.debit_card_number);
            TextView amountView = (TextView) paymentMethodView.findViewById(ViewIds.amount);

            // logic for displaying split payment
            if (paymentMethodList.size() == 1) {
                amountView.setText(PriceFormatter.format(placedOrder.getTotal() * -1));
            } else {
                if (Double.compare((method.getAmount() - method.getChange()), 0) == 0) {
                    amountView.setVisibility(View.GONE);
                } else {
                    amountView.setText(PriceFormatter.format((method.getAmount() - method.getChange()) * -1));
                }
            }

            // Card numbers are masked down to their last four characters, so 1234567812345678
            // becomes xxxx-xxxx-xxxx-5678. A null number or one shorter than four hides the number
            // view. Method types other than card and PayPal leave the number view as inflated.
            if (method instanceof CreditCard) {
                String cardNumber = ((CreditCard) method).getCardNumber();

                if (cardNumber != null && cardNumber.length() >= 4) {
                    numberView.setText("xxxx-xxxx-xxxx-"
                            + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()));
                } else {
                    numberView.setVisibility(View.GONE);
                }
            } else if (method instanceof PayPalExpress) {
                String paypalAccount = ((PayPalExpress) method).getPaypalAccount();
                if (StringUtils.isNotEmpty(paypalAccount)) {
                    numberView.setText(paypalAccount);
                } else {
                    numberView.setVisibility(View.GONE);
                }
            }
            container.addView(paymentMethodView);
        }
    }

    /**
     * Fills every section of the receipt layout from order and does nothing when order is null.
     * The phone and email buttons come from getShopPhone and getServiceEmail, which read the
     * placedOrder field rather than this parameter.
     */
    final void showOrder(PlacedOrder order) {
        if (order != null) {
            // Shop Info
            TextView nameView = (TextView) findViewById(ViewIds.store_name);
            RelativeLayout phoneBtn = (RelativeLayout) findViewById(ViewIds.phone_button);
            RelativeLayout emailBtn = (RelativeLayout) findViewById(ViewIds.email_button);
            String shopName = ReceiptShareHelper.getShopName(order);
            nameView.setText(shopName);
            // The location icon appears only when the shop name is non-empty and differs, ignoring
            // case, from the online purchase label. Tapping it reaches onClick, which opens
            // ShopDetailsActivity.
            if (!StringUtils.getString(StringIds.online_purchase).equalsIgnoreCase(shopName) && !StringUtils.isEmpty(shopName)) {
                findViewById(ViewIds.location_icon).setVisibility(View.VISIBLE);
                findViewById(ViewIds.location_icon).setOnClickListener(this);
            } else {
                findViewById(ViewIds.location_icon).setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(getShopPhone())) {
                phoneBtn.setVisibility(View.VISIBLE);
                phoneBtn.setOnClickListener(this);
                // The tag holds a ready-to-run PHONE action. onClick finds the button by its id
                // and calls perform() on this tag.
                phoneBtn.setTag(ReceiptDetailsActivity$PerformOrderAction.create(this, ReceiptDetailsActivity$PerformOrderAction$OrderAction.PHONE, getShopPhone()));
            } else {
                phoneBtn.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(getServiceEmail())) {
                emailBtn.setVisibility(View.VISIBLE);
                // EMAIL receives the address and the order number. If getOrderNumber returns null,
                // the action shows the missing-address toast instead of opening an email app.
                emailBtn.setTag(ReceiptDetailsActivity$PerformOrderAction.create(this, ReceiptDetailsActivity$PerformOrderAction$OrderAction.EMAIL, getServiceEmail(), order.getOrderNumber()));
                emailBtn.setOnClickListener(this);
            } else {
                emailBtn.setVisibility(View.GONE);
            }

            // Order Info
            final TextView totalPriceLabel = (TextView) findViewById(ViewIds.total_price_label);
            final TextView totalPriceView = (TextView) findViewById(ViewIds.total_price);
            TextView dateView = (TextView) findViewById(ViewIds.purchase_date);
            SingleLineTextView orderIdView = (SingleLineTextView) findViewById(ViewIds.transaction_id_label);
            TextView timeView = (TextView) findViewById(ViewIds.purchase_time);

            timeView.setText(DateFormatter.formatTime(2, order.getDate()));

            String purchaseDate = DateFormatter.formatDate(2, order.getDate());
            order.getOrderId();

            // Returned and exchanged orders show the total in the warning color under the refund
            // label. Every other status uses the primary color and the plain total label.
            if ((order.getStatus() == PlacedOrderStatus.Return)
                    || (order.getStatus() == PlacedOrderStatus.Exchanged)) {
                totalPriceView.setTextColor(getResources().getColor(ColorResources.warning_color));
                totalPriceLabel.setText(StringUtils.getString(StringIds.total_refund));
            } else {
                totalPriceView.setTextColor(getResources().getColor(ColorResources.text_primary));
                totalPriceLabel.setText(StringUtils.getString(StringIds.total));
            }
            // Unlike the other amounts here, the header total uses a fixed dollar pattern with
            // grouping and two decimals, so 1234.5 shows as $ 1,234.50.
            totalPriceView.setText(new DecimalFormat("$ #,###.00").format(order.getTotal()));
            dateView.setText(purchaseDate);

            orderIdView.setText(StringUtils.format(getString(
                    StringIds.placed_order_id), new Object[]{order.getOrderNumber()}));

            // Besides the products, this fills the payment method and shipping address sections
            // and resets returnItemCount.
            showItems(order);

            LoaderImageView barcodeView = (LoaderImageView) findViewById(ViewIds.barcode_img);
            barcodeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // With no barcode URL the view is hidden. Otherwise its click listener is cleared, and
            // the image loads through LoaderImageView with a ReceiptImageLoadedCallback as the
            // load delegate.
            if (StringUtils.isEmpty(order.getBarcodeUrl())) {
                barcodeView.setVisibility(View.GONE);
            } else {
                barcodeView.setVisibility(View.VISIBLE);
                barcodeView.setOnClickListener(null);
                barcodeView.setImageLoadDelegate(new ReceiptImageLoadedCallback(this, barcodeView));
                barcodeView.setImage(order.getBarcodeUrl(), 0);
            }
            // Sums the amount applied by each gift card as its row is added. The total feeds the
            // gift card line of the cost breakdown further down.
            double giftCardTotal = 0.0;
            List<ShopGiftCard> giftCards = order.getGiftCards();
            if (giftCards != null && giftCards.size() > 0) {
                LinearLayout container = (LinearLayout) findViewById(ViewIds.order_giftcard_section);
                // Keeps the section's first child and drops the rows left by an earlier render, so
                // reloading the order does not duplicate them. When the list is null or empty, the
                // section's visibility is left as it was.
                container.removeViews(1, container.getChildCount() - 1);
                container.setVisibility(View.VISIBLE);
                findViewById(ViewIds.order_giftcard_divider).setVisibility(View.VISIBLE);
                for (ShopGiftCard card : giftCards) {
                    View rowView = this.getLayoutInflater().inflate(LayoutIds.giftcard_coupon_applied_item, null, false);
                    ((TextView) rowView.findViewById(ViewIds.id)).setText(card.getCode());
                    ((TextView) rowView.findViewById(ViewIds.amount_applied)).setText(PriceFormatter.format(card.getAmountApplied()));
                    container.addView(rowView);
                    giftCardTotal += card.getAmountApplied();
                }
            }

            // Coupons are listed the same way as gift cards, but their discounts are not summed
            // into any total.
            List<ShopCoupon> coupons = order.getCoupons();
            if (coupons != null && coupons.size() > 0) {
                LinearLayout container = (LinearLayout) findViewById(ViewIds.order_coupon_section);
                container.removeViews(1, container.getChildCount() - 1);
                container.setVisibility(View.VISIBLE);
                findViewById(ViewIds.order_coupon_divider).setVisibility(View.VISIBLE);
                for (ShopCoupon coupon : coupons) {
                    View rowView = this.getLayoutInflater().inflate(LayoutIds.giftcard_coupon_applied_item, null, false);
                    ((TextView) rowView.findViewById(ViewIds.id)).setText(coupon.getCouponCode());
                    ((TextView) rowView.findViewById(ViewIds.amount_applied)).setText(PriceFormatter.format(coupon.getDiscountApplied()));
                    container.addView(rowView);
                }
            }

            // cost breakdown
            View container = findViewById(ViewIds.expense_section);
            ((TextView) container.findViewById(ViewIds.sub_total_value)).setText(PriceFormatter.format(order.getSubtotal()));
            ((TextView) container.findViewById(ViewIds.sales_tax_value)).setText(PriceFormatter.format(order.getTax()));
            // The discount row appears only for a non-zero discount. Its label gets the
            // description in parentheses when one is present.
            if (Double.compare(order.getDiscount(), 0.0) != 0) {
                container.findViewById(ViewIds.total_discount).setVisibility(View.VISIBLE);
                container.findViewById(ViewIds.total_discount_value).setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(order.getDiscountDescription())) {
                    ((TextView) container.findViewById(ViewIds.total_discount)).setText(getString(StringIds.total_discount) + " (" + order.getDiscountDescription() + ")");
                } else {
                    ((TextView) container.findViewById(ViewIds.total_discount)).setText(getString(StringIds.total_discount));
                }
                double d = order.getDiscount();
                String discount = null;
                // A negative discount is written as a minus sign followed by the formatted
                // absolute value, so -5.0 becomes "-" plus PriceFormatter.format(5.0). Positive
                // values are formatted as they are.
                if (Double.compare(d, 0) < 0) {
                    discount = "-" + PriceFormatter.format(Math.abs(d));
                } else {
                    discount = PriceFormatter.format(d);
                }
                ((TextView) container.findViewById(ViewIds.total_discount_value)).setText(discount);
            } else {
                container.findViewById(ViewIds.total_discount).setVisibility(View.GONE);
                container.findViewById(ViewIds.total_discount_value).setVisibility(View.GONE);
            }
            // The shipping row appears for a positive fee or for a shipping method with a title.
            // This means a titled free shipping method still shows, with a fee of 0.
            if (Double.compare(order.getShippingFee(), 0.0) > 0
                    || (order.getShippingMethod() != null && StringUtils.isNotEmpty(order.getShippingMethod().getTitle()))) {
                container.findViewById(ViewIds.shipping).setVisibility(View.VISIBLE);
                container.findViewById(ViewIds.shipping_value).setVisibility(View.VISIBLE);
                if (order.getShippingMethod() != null
                        && StringUtils.isNotEmpty(order.getShippingMethod().getTitle())) {
                    ((TextView) container.findViewById(ViewIds.shipping)).setText(getString(StringIds.shipping) + " (" + order.getShippingMethod().getTitle() + ")");
                }
                ((TextView) container.findViewById(ViewIds.shipping_value)).setText(PriceFormatter.format(order.getShippingFee()));
            } else {
                container.findViewById(ViewIds.shipping).setVisibility(View.GONE);
                container.findViewById(ViewIds.shipping_value).setVisibility(View.GONE);
            }
            // The gift card line shows the summed applied amount negated, and only when that sum
            // is positive.
            if (order.getGiftCards() != null && order.getGiftCards().size() > 0
                    && Double.compare(giftCardTotal, 0.0) > 0) {
                container.findViewById(ViewIds.giftcard).setVisibility(View.VISIBLE);
                container.findViewById(ViewIds.giftcard_value).setVisibility(View.VISIBLE);
                ((TextView) container.findViewById(ViewIds.giftcard_value)).setText(PriceFormatter.format(-giftCardTotal));
            } else {
                container.findViewById(ViewIds.giftcard).setVisibility(View.GONE);
                container.findViewById(ViewIds.giftcard_value).setVisibility(View.GONE);
            }

            ((TextView) container.findViewById(ViewIds.total_value)).setText(PriceFormatter.format(order.getTotal()));
            // The return info row and its divider are hidden on every call of this method.
            container.findViewById(ViewIds.return_info_divider).setVisibility(View.GONE);
            container.findViewById(ViewIds.return_info).setVisibility(View.GONE);
            // footer
            final TextView footerText = (TextView) findViewById(ViewIds.final_sale_items);
            // The footer keeps its layout text unless the app state supplies a non-empty one.
            // linkify runs on whichever text ends up in the view.
            if (StringUtils.isNotEmpty(AppStateManager.getInstance().getReceiptFooter())) {
                footerText.setText(AppStateManager.getInstance().getReceiptFooter());
            }

            InlineBrowserLinkifier.linkify(footerText, this);
            // Below API level 14, the label is upper-cased in code using the locale from the
            // settings.
            if (Build.VERSION.SDK_INT < 14) {
                TextView footerTextLabel = (TextView) findViewById(ViewIds.final_sale_items_label);
                footerTextLabel.setText(StringUtils.getString(
                        StringIds.final_sale_items).toUpperCase(
                        SettingsManager.getInstance().getLocale()));
            }

        }
    }

    /**
     * Starts a fresh receipt fetch for orderId after cancelling any running one, and shows the
     * spinner and loading text. When forceUpdate is true, the task is retryable and not cacheable;
     * when false, it is cacheable and not retryable. In both cases it falls back to the cache on
     * failure. Results return through the three ServiceCallback methods below.
     */
    void loadOrder(String orderId,
                           boolean forceUpdate) {
        if (orderTask != null) {
            orderTask.cancel();
            orderTask = null;
        }

        // Relies on titleBar, which onCreate sets before its first call here.
        titleBar.showProgress();
        View spinnerView = findViewById(ViewIds.empty_spinner);
        spinnerView.setVisibility(View.VISIBLE);
        TextView messageView = (TextView) findViewById(ViewIds.empty_text);
        messageView.setText(StringIds.loading);
        // A new task is created for every load. The old one was cancelled above, so each call
        // leaves this activity listening to exactly one task it started.
        orderTask = ServiceFactory.getInstance().createReceiptDetailService();
        orderTask.setReceiptId(orderId);
        orderTask.setUseCacheOnFailure(true);
        orderTask.setRetryable(forceUpdate);
        orderTask.setCacheable(!forceUpdate);
        orderTask.setListener(this);
        orderTask.start();
    }

    /**
     * Prefers the shop's email address. It falls back to the skin's default customer service
     * address when there is no shop or its email is empty. placedOrder must be non-null.
     */
    private String getServiceEmail() {
        String email = "";
        if (placedOrder.getShop() != null) {
            email = placedOrder.getShop().getEmail();
        }
        if (StringUtils.isEmpty(email)) {
            email = SkinConfig.getInstance().getString("default_customer_service_email");
        }
        return email;
    }

    /**
     * Rebuilds the product rows, binding each ProductInfoField to both the order and its item. It
     * then shows or hides the payment and shipping address sections, each together with its
     * divider.
     */
    private void showItems(PlacedOrder placedOrder) {
        List<ProductInfo> productList = placedOrder.getProducts();
        returnItemCount = 0;
        ViewGroup itemsLayout = (ViewGroup) findViewById(ViewIds.receipt_muilt_items);
        itemsLayout.removeAllViews();
        if (productList != null) {
            for (ProductInfo item : productList) {
                // The row is inflated without a parent, so attributes on the row's root that
                // depend on a parent layout are not applied; addView gives it the container's
                // default params instead.
                ProductInfoField field = (ProductInfoField) LayoutInflater.from(this).inflate(LayoutIds.receipt_item_field_view, null);
                field.bindProductInfo(placedOrder, item);
                itemsLayout.addView(field);
            }
        }

        LinearLayout paymentMethodsSection = (LinearLayout) findViewById(ViewIds.payment_methods_section);
        View paymentMethodsDivier = findViewById(ViewIds.payment_methods_divider);
        // A null or empty payment method list hides the section and its divider together.
        // Otherwise populatePaymentMethods rebuilds the rows.
        if (placedOrder.getPaymentMethods() == null || placedOrder.getPaymentMethods().isEmpty()) {
            paymentMethodsSection.setVisibility(View.GONE);
            paymentMethodsDivier.setVisibility(View.GONE);
        } else {
            paymentMethodsSection.setVisibility(View.VISIBLE);
            paymentMethodsDivier.setVisibility(View.VISIBLE);
            populatePaymentMethods(paymentMethodsSection, placedOrder.getPaymentMethods());
        }

        View shippingAddressSection = findViewById(ViewIds.shipping_address_section);
        View shippingAddressDivier = findViewById(ViewIds.shipping_address_divider);
        Address shippingAddress = placedOrder.getShippingAddress();
        // The address block and its divider appear only when the order has a shipping address. A
        // second street line is shown only when it is non-empty.
        if (shippingAddress != null) {
            shippingAddressSection.setVisibility(View.VISIBLE);
            shippingAddressDivier.setVisibility(View.VISIBLE);
            ((TextView) shippingAddressSection.findViewById(ViewIds.recipient_name)).setText(shippingAddress.getFirstName() + " " + shippingAddress.getLastName());
            ((TextView) shippingAddressSection.findViewById(ViewIds.recipient_addr_street1)).setText(shippingAddress.getStreet1());
            if (StringUtils.isEmpty(shippingAddress.getStreet2())) {
                ((TextView) shippingAddressSection.findViewById(ViewIds.recipient_addr_street2)).setVisibility(View.GONE);
            } else {
                ((TextView) shippingAddressSection.findViewById(ViewIds.recipient_addr_street2)).setText(shippingAddress.getStreet2());
            }
            // Add a comma to the end of the city name
            ((TextView) shippingAddressSection.findViewById(ViewIds.recipient_addr_city)).setText(shippingAddress.getCity() + ",");
            ((TextView) shippingAddressSection.findViewById(ViewIds.recipient_addr_state)).setText(shippingAddress.getState());
            ((TextView) shippingAddressSection.findViewById(ViewIds.recipient_addr_zip)).setText(shippingAddress.getZip());
            ((TextView) shippingAddressSection.findViewById(ViewIds.recipient_addr_country)).setText(shippingAddress.getCountry());
        } else {
            shippingAddressSection.setVisibility(View.GONE);
            shippingAddressDivier.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string when there is no shop, and otherwise the shop's own value. Unlike
     * getServiceEmail, there is no fallback number, so showOrder hides the phone button when this
     * is empty.
     */
    private String getShopPhone() {
        String phone = "";
        if (placedOrder.getShop() != null) {
            phone = placedOrder.getShop().getPhoneNum();
        }
        return phone;
    }

    /**
     * Only failures of the receipt task are handled, by posting a ReceiptLoadFailedRunnable to the
     * UI thread. Errors from other task types are ignored.
     */
    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        if (task instanceof ReceiptDetailService) {
            runOnUiThread(new ReceiptLoadFailedRunnable(this));
        }
    }

    /**
     * Null data is ignored and the order already on screen stays. Otherwise placedOrder is
     * replaced before the ReceiptLoadedRunnable is posted to the UI thread.
     */
    @Override
    public void onRequestSuccess(ServiceTask task, Object data) {
        if (task instanceof ReceiptDetailService) {
            if (data != null) {
                this.placedOrder = (PlacedOrder) data;
                runOnUiThread(new ReceiptLoadedRunnable(this));
            }
        }
    }

    /**
     * Follows the same pattern as onRequestSuccess but posts a ReceiptShowRunnable. A null result
     * leaves placedOrder unchanged.
     */
    @Override
    public void onResult(ServiceTask task, Object result) {
        if (task instanceof ReceiptDetailService) {
            if (result != null) {
                this.placedOrder = (PlacedOrder) result;
                runOnUiThread(new ReceiptShowRunnable(this));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ReceiptShareHelper.handleNoOp(this, requestCode, resultCode);
    }

    /**
     * Back first closes a popup that is showing, and leaves the screen only when no popup is
     * showing.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches by view id. The phone and email buttons carry a PerformOrderAction built in
     * showOrder, and a tag of any other type makes the tap do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.phone_button || id == ViewIds.email_button) {
            Object actionObj = view.getTag();
            if (actionObj instanceof ReceiptDetailsActivity$PerformOrderAction) {
                ((ReceiptDetailsActivity$PerformOrderAction) actionObj).perform();
            }
        } else if (id == ViewIds.return_receipt) {
            Intent intent = new Intent(this, OriginalReceiptsActivity.class);
            // The related orders go to OriginalReceiptsActivity as a Serializable extra. The cast
            // requires the returned list to implement Serializable.
            intent.putExtra("orders", (Serializable) placedOrder.getRelatedOrders());
            startActivity(intent);
        } else if (id == ViewIds.barcode_img) {
            toggleBarcodeSize();
        } else if (id == ViewIds.share_receipt) {
            new ReceiptShareHelper(this).selectOrderItem(placedOrder, 0);
        } else if (id == ViewIds.icon) {
            // The product icon opens details for the first product only. A missing order or an
            // empty product list makes the tap do nothing.
            if (placedOrder == null || placedOrder.getProducts() == null || placedOrder.getProducts().isEmpty()) {
                return;
            }
            ProductInfo info = placedOrder.getProducts().get(0);
            // The tap is recorded with the product id and the order id before the details screen
            // opens.
            ActionTracker.trackItemAction(info.getProductId(), ActionItemType.ShopProductFromReceipt, placedOrder.getOrderId());
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            ShopProduct product = ModelFactory.getInstance().createShopProduct(info);
            intent.putExtra("item", ModelFactory.getInstance().createShopProduct(info));
            // When the product has variants, the first one is passed as the preselected variant.
            if (product.getVariants() != null && !product.getVariants().isEmpty()) {
                intent.putExtra("selected_variant", (Serializable) product.getVariants().get(0));
            }
            startActivity(intent);
        } else if (id == ViewIds.location_icon) {
            Intent intent = new Intent(this, ShopDetailsActivity.class);
            intent.putExtra("shop", placedOrder.getShop());
            startActivity(intent);
        }
    }

    /**
     * Builds the screen with a custom title bar and loads the order named in the intent. Android
     * requires the custom title feature to be requested before setContentView and its layout to be
     * set with setFeatureInt afterwards, so these three calls must stay in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.receipt_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        View titlebar = findViewById(ViewIds.unify_title_bar);
        this.titleBar = new TitleBar(titlebar);
        titleBar.setTitle(getString(StringIds.receipt_detail));

        // The back and refresh listeners are handed this activity. Refresh is added as a title bar
        // button with the refresh icon.
        titleBar.setBackListener(new ReceiptBackClickListener(
                this));
        titleBar.addButton(this, getString(
                StringIds.refresh), DrawableResources.refresh,
                new ReceiptRetryListener(
                        this), 3, false);

        Bundle extras = getIntent().getExtras();
        String placedOrderId = null;
        // With a serialized order, the details show at once and the order is then reloaded by its
        // id without forcing an update. With only an id, the details view is not shown here and
        // must wait for the load. With no extras the activity finishes. Extras that hold neither
        // key start no load at all.
        if (extras != null) {
            placedOrder = (PlacedOrder) extras.getSerializable("placed order");
            placedOrderId = extras.getString("placed order id");
            if (placedOrder != null) {
                findViewById(ViewIds.empty_view).setVisibility(View.GONE);
                findViewById(ViewIds.order_details).setVisibility(View.VISIBLE);
                showOrder(placedOrder);
                loadOrder(placedOrder.getOrderId(), false);
            } else if (placedOrderId != null) {
                try {
                    loadOrder(placedOrderId, false);
                } catch (NumberFormatException e) {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Cancels the pending load and dismisses a popup that is showing, before the superclass tears
     * the activity down.
     */
    @Override
    protected void onDestroy() {
        if (orderTask != null) {
            orderTask.cancel();
            orderTask = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

}
