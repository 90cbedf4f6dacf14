/*
 * Shows the receipt for one placed order: store name and contact buttons, date, time, total,
 * items, payment methods, shipping address, barcode, applied gift cards and coupons, and the cost
 * breakdown. onCreate reads either a serialized order or an order id from the intent extras. A
 * serialized order is drawn at once and then requested again through an OrderDetailService. The
 * service callbacks replace the placedOrder field and post runnables to the UI thread. placedOrder
 * is shared state read by onClick, the contact helpers and toggleBarcodeSize, so it must hold the
 * displayed order before those run.
 */
package com.elririo.ui.activity;

import android.content.Intent;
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
import com.elririo.model.shop.ShopCoupon;
import com.elririo.model.shop.ShopGiftCard;
import com.elririo.model.shop.ShopProduct;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceTask;
import com.elririo.ui.view.ProductInfoField;
import com.elririo.utils.DisplayUtils;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.ReceiptShareHelper;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class PlacedOrderDetailsActivity extends com.elririo.ui.activity.BaseActivity implements ServiceCallback, View.OnClickListener {

    /**
     * Holds the single in-flight detail request, so that a new load or onDestroy can cancel it.
     */
    private com.elririo.services.OrderDetailService orderRequest;
    /**
     * The order last shown or last received from the service. The service callbacks overwrite it
     * before they post their UI runnable.
     */
    PlacedOrder placedOrder;
    TitleBar titleBar;
    /**
     * Records which of the two barcode sizes toggleBarcodeSize applied last. It starts false,
     * meaning the small 240x100dp size.
     */
    private boolean barcodeExpanded = false;
    /**
     * toggleBarcodeSize hides or restores the return receipt view only when this is positive.
     * showItemsAndAddress resets it to 0 on every display.
     */
    private int returnCount = 0;
    /**
     * Dismissed on back press and in onDestroy whenever it is showing.
     */
    private PopupWindow popupWindow;

    /**
     * Switches the barcode between a full-width, 120dp-high view and a 240x100dp view. While it is
     * enlarged, the item details are hidden: the single-item view when there is exactly one
     * product, otherwise (also when the order has no product list) the multi-item list.
     */
    private void toggleBarcodeSize() {
        com.elririo.ui.view.LoaderImageView barcode = (com.elririo.ui.view.LoaderImageView) findViewById(com.elririo.ui.ViewIds.barcode_img);
        // The cast requires the barcode's parent to be a LinearLayout. dpToPx converts each size
        // and margin so the result is the same on screens of any density.
        LinearLayout.LayoutParams barcodeParams = (LinearLayout.LayoutParams) barcode.getLayoutParams();
        if (!barcodeExpanded) {
            barcodeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            barcodeParams.height = DisplayUtils.dpToPx(120, this);
            barcodeParams.setMargins(DisplayUtils.dpToPx(13, this), DisplayUtils.dpToPx(46, this),
                    DisplayUtils.dpToPx(13, this), DisplayUtils.dpToPx(60, this));
            // This is the same test as in the restore branch. As a result, the view hidden here is
            // the one shown again, as long as the product count doesn't change between taps.
            if (placedOrder.getProducts() != null && placedOrder.getProducts().size() == 1) {
                findViewById(com.elririo.ui.ViewIds.receipt_singleitem_details).setVisibility(View.GONE);
            } else {
                findViewById(com.elririo.ui.ViewIds.receipt_muilt_items).setVisibility(View.GONE);
            }
            if(returnCount > 0) {
                findViewById(com.elririo.ui.ViewIds.return_receipt).setVisibility(View.GONE);
            }
            barcodeExpanded = true;
        } else {
            barcodeParams.width = DisplayUtils.dpToPx(240, this);
            barcodeParams.height = DisplayUtils.dpToPx(100, this);
            barcodeParams.setMargins(DisplayUtils.dpToPx(13, this), DisplayUtils.dpToPx(15, this),
                    DisplayUtils.dpToPx(13, this), DisplayUtils.dpToPx(27, this));
            if (placedOrder.getProducts() != null && placedOrder.getProducts().size() == 1) {
                findViewById(com.elririo.ui.ViewIds.receipt_singleitem_details).setVisibility(View.VISIBLE);
            } else {
                findViewById(com.elririo.ui.ViewIds.receipt_muilt_items).setVisibility(View.VISIBLE);
            }
            if(returnCount > 0) {
                findViewById(com.elririo.ui.ViewIds.return_receipt).setVisibility(View.VISIBLE);
            }
            barcodeExpanded = false;
        }
        // The params must be set again for the view to lay itself out at the new size.
        barcode.setLayoutParams(barcodeParams);
    }

    /**
     * Clears the container and inflates one row per method. With exactly one method, that row
     * shows the order total negated. With several methods, each row shows its amount minus change,
     * negated; for example, amount 50 and change 7.5 gives format(-42.5). A row whose difference
     * is exactly zero hides its amount instead.
     */
    private void addPaymentMethods(ViewGroup parent, List<PaymentMethod> paymentMethods) {
        parent.removeAllViews();
        for (PaymentMethod method : paymentMethods) {
            View paymentMethodSection = LayoutInflater.from(this).inflate(com.elririo.ui.LayoutIds.debit_card_section, parent, false);
            ((TextView) paymentMethodSection.findViewById(com.elririo.ui.ViewIds.debit_card_label)).setText(method.getName());
            TextView cardNumber = (TextView) paymentMethodSection.findViewById(com.elririo.ui.ViewIds.debit_card_number);
            TextView cardTotal = (TextView) paymentMethodSection.findViewById(com.elririo.ui.ViewIds.amount);
            if (paymentMethods.size() == 1)
                cardTotal.setText(PriceFormatter.format(placedOrder.getTotal() * -1));
            else if (Double.compare(method.getAmount() - method.getChange(), 0) == 0)
                cardTotal.setVisibility(View.GONE);
            else
                cardTotal.setText(PriceFormatter.format((method.getAmount() - method.getChange()) * -1));

            // A credit card shows a fixed mask plus its last four characters; for example,
            // "123456789012" becomes "xxxx-xxxx-xxxx-9012". A null number, or one shorter than 4
            // characters, hides the field. Methods that are neither card nor PayPal leave the
            // field as the layout defines it.
            if (method instanceof CreditCard) {
                CreditCard creditCard = (CreditCard) method;
                if (creditCard.getCardNumber() == null || creditCard.getCardNumber().length() < 4)
                    cardNumber.setVisibility(View.GONE);
                else
                    cardNumber.setText("xxxx-xxxx-xxxx-" + creditCard.getCardNumber().substring(creditCard.getCardNumber().length() - 4, creditCard.getCardNumber().length()));
            } else if (method instanceof PayPalExpress) {
                PayPalExpress paypal = (PayPalExpress) method;
                if (StringUtils.isNotEmpty(paypal.getPaypalAccount()))
                    cardNumber.setText(paypal.getPaypalAccount());
                else
                    cardNumber.setVisibility(View.GONE);
            }
            // The row was inflated with attachToRoot false, so it gets the parent's layout params
            // but is added only here.
            parent.addView(paymentMethodSection);
        }
    }

    /**
     * Fills every receipt section from the given order, and returns without changes when that
     * order is null. The contact buttons use getShopPhone and getSupportEmail, which read the
     * placedOrder field rather than this parameter. The field must therefore refer to the same
     * order, or to a non-null one at least. The gift card total summed further down feeds the gift
     * card row in the expense section.
     */
    final void showOrder(PlacedOrder placedOrderItem) {

        if (placedOrderItem == null) {
            return;
        }

        TextView storeNameTextView = (TextView) findViewById(com.elririo.ui.ViewIds.store_name);
        RelativeLayout phoneButton = (RelativeLayout) findViewById(com.elririo.ui.ViewIds.phone_button);
        RelativeLayout emailButton = (RelativeLayout) findViewById(com.elririo.ui.ViewIds.email_button);

        String store = ReceiptShareHelper.getShopName(placedOrderItem);

        // Online purchases and orders with no shop name get no location icon. The comparison is
        // case-insensitive against the localized online-purchase string.
        if (StringUtils.getString(com.elririo.ui.StringIds.online_purchase).equalsIgnoreCase(store) || StringUtils.isEmpty(store)) {
            findViewById(com.elririo.ui.ViewIds.location_icon).setVisibility(View.GONE);
        } else {
            findViewById(com.elririo.ui.ViewIds.location_icon).setVisibility(View.VISIBLE);
            findViewById(com.elririo.ui.ViewIds.location_icon).setOnClickListener(this);
        }
        storeNameTextView.setText(store);

        // The phone number is read once here and stored in the tag. Later changes to placedOrder
        // don't alter what a tap dials.
        if (StringUtils.isEmpty(getShopPhone())) {
            phoneButton.setVisibility(View.GONE);
        } else {
            phoneButton.setVisibility(View.VISIBLE);
            phoneButton.setOnClickListener(this);
            phoneButton.setTag(PlacedOrderDetailsActivity$PerformOrderAction.create(this,
                    PlacedOrderDetailsActivity$PerformOrderAction$OrderAction.PHONE, getShopPhone()));
        }

        if (StringUtils.isEmpty(getSupportEmail())) {
            emailButton.setVisibility(View.GONE);
        } else {
            emailButton.setVisibility(View.VISIBLE);
            // The arguments go in the order the EMAIL action expects: the support address first,
            // then the order number used in the subject.
            emailButton.setTag(PlacedOrderDetailsActivity$PerformOrderAction.create(this,
                    PlacedOrderDetailsActivity$PerformOrderAction$OrderAction.EMAIL, getSupportEmail(), placedOrderItem.getOrderNumber()));
            emailButton.setOnClickListener(this);
        }
        
        TextView priceTextView = (TextView) findViewById(com.elririo.ui.ViewIds.total_price);
        TextView dateTextView = (TextView) findViewById(com.elririo.ui.ViewIds.purchase_date);
        TextView placeOrderIdTextView = (TextView) findViewById(com.elririo.ui.ViewIds.transaction_id_label);
        TextView timeTextView = (TextView) findViewById(com.elririo.ui.ViewIds.purchase_time);

        String time = com.elririo.utils.DateFormatter.formatTime(2, placedOrderItem.getDate());
        timeTextView.setText(time);

        String date = com.elririo.utils.DateFormatter.formatDate(2, placedOrderItem.getDate());
        placedOrderItem.getOrderId();

        // The header total uses a fixed DecimalFormat pattern, while the expense rows use
        // PriceFormatter. For example, 1234.5 gives "$ 1,234.50" in the default locale's
        // separators. Because the integer part uses only #, 0.5 gives "$ .50".
        String pattern = "$ #,###.00";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        String formatPrice = decimalFormat.format(placedOrderItem.getTotal());

        priceTextView.setText(formatPrice);

        dateTextView.setText(date);

        placeOrderIdTextView.setText(StringUtils.format(getString(com.elririo.ui.StringIds.placed_order_id), new Object[]{placedOrderItem.getOrderNumber()}));

        // This must run before the barcode can be toggled, because it rebuilds the multi-item list
        // and resets returnCount.
        showItemsAndAddress(placedOrderItem);

        com.elririo.ui.view.LoaderImageView barcodeImage = (com.elririo.ui.view.LoaderImageView) findViewById(com.elririo.ui.ViewIds.barcode_img);
        barcodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The barcode is hidden when the order has no URL. Otherwise any earlier click listener is
        // removed, and the image loads through a BarcodeLoadDelegate.
        if (StringUtils.isEmpty(placedOrderItem.getBarcodeUrl())) {
            barcodeImage.setVisibility(View.GONE);
        } else {
            barcodeImage.setVisibility(View.VISIBLE);
            barcodeImage.setOnClickListener(null);
            barcodeImage.setImageLoadDelegate(new BarcodeLoadDelegate(this, barcodeImage));
            barcodeImage.setImage(placedOrderItem.getBarcodeUrl(), 0);
        }

        // Sums the applied amounts of all gift cards. For example, cards of 10 and 5.25 give
        // 15.25, which the gift card row shows as format(-15.25).
        double giftCardAmount = 0.00;
        List<ShopGiftCard> giftCards = placedOrderItem.getGiftCards();
        if (giftCards != null && giftCards.size() > 0) {
            LinearLayout orderGiftCardSection = (LinearLayout) findViewById(com.elririo.ui.ViewIds.order_giftcard_section);
            // Keeps the first child and removes rows left from an earlier display, so that calling
            // showOrder again doesn't duplicate cards. With no gift cards, the section keeps
            // whatever visibility it already has.
            orderGiftCardSection.removeViews(1, orderGiftCardSection.getChildCount() - 1);
            orderGiftCardSection.setVisibility(View.VISIBLE);
            findViewById(com.elririo.ui.ViewIds.order_giftcard_divider).setVisibility(View.VISIBLE);
            for (ShopGiftCard giftCard : giftCards) {
                View giftCardView = getLayoutInflater().inflate(com.elririo.ui.LayoutIds.giftcard_coupon_applied_item, null, false);
                ((TextView) giftCardView.findViewById(com.elririo.ui.ViewIds.id)).setText(giftCard.getCode());
                ((TextView) giftCardView.findViewById(com.elririo.ui.ViewIds.amount_applied)).setText(PriceFormatter.format(giftCard.getAmountApplied()));
                orderGiftCardSection.addView(giftCardView);
                giftCardAmount += giftCard.getAmountApplied();
            }
        }

        List<ShopCoupon> coupons = placedOrderItem.getCoupons();
        if (coupons != null && coupons.size() > 0) {
            LinearLayout orderCouponSection = (LinearLayout) findViewById(com.elririo.ui.ViewIds.order_coupon_section);
            // Coupons follow the same rebuild pattern as gift cards, but their discounts are not
            // added into any total here.
            orderCouponSection.removeViews(1, orderCouponSection.getChildCount() - 1);
            orderCouponSection.setVisibility(View.VISIBLE);
            findViewById(com.elririo.ui.ViewIds.order_coupon_divider).setVisibility(View.VISIBLE);
            for (ShopCoupon coupon : coupons) {
                View couponView = getLayoutInflater().inflate(com.elririo.ui.LayoutIds.giftcard_coupon_applied_item, null, false);
                ((TextView) couponView.findViewById(com.elririo.ui.ViewIds.id)).setText(coupon.getCouponCode());
                ((TextView) couponView.findViewById(com.elririo.ui.ViewIds.amount_applied)).setText(PriceFormatter.format(coupon.getDiscountApplied()));
                orderCouponSection.addView(couponView);
            }
        }

        View expenseSection = findViewById(com.elririo.ui.ViewIds.expense_section);
        ((TextView) expenseSection.findViewById(com.elririo.ui.ViewIds.sub_total_value))
                .setText(PriceFormatter.format(placedOrderItem.getSubtotal()));
        ((TextView) expenseSection.findViewById(com.elririo.ui.ViewIds.sales_tax_value))
                .setText(PriceFormatter.format(placedOrderItem.getTax()));

        // The discount row appears only for a non-zero discount, and its label adds the
        // description in parentheses when one exists. A negative value gets a minus sign placed
        // before the formatted absolute value; for example, -5 gives "-" + format(5).
        // Double.compare treats -0.0 as different from 0.0, so -0.0 still shows the row.
        if (Double.compare(placedOrderItem.getDiscount(), 0.0) != 0) {
            expenseSection.findViewById(com.elririo.ui.ViewIds.total_discount).setVisibility(View.VISIBLE);
            expenseSection.findViewById(com.elririo.ui.ViewIds.total_discount_value).setVisibility(View.VISIBLE);
            ((TextView) expenseSection.findViewById(com.elririo.ui.ViewIds.total_discount))
                    .setText(StringUtils.isNotEmpty(placedOrderItem.getDiscountDescription())
                            ? getString(com.elririo.ui.StringIds.total_discount) + " (" + placedOrderItem.getDiscountDescription() + ")"
                            : getString(com.elririo.ui.StringIds.total_discount));
            double total = placedOrderItem.getDiscount();
            String ammount = (Double.compare(total, 0.0) < 0) ? "-" + PriceFormatter.format(Math.abs(total)) : PriceFormatter.format(total);
            ((TextView) expenseSection.findViewById(com.elririo.ui.ViewIds.total_discount_value)).setText(ammount);
        } else {
            expenseSection.findViewById(com.elririo.ui.ViewIds.total_discount).setVisibility(View.GONE);
            expenseSection.findViewById(com.elririo.ui.ViewIds.total_discount_value).setVisibility(View.GONE);
        }

        //hide shipping
        if(Double.compare(placedOrderItem.getShippingFee(), 0.0) <= 0 &&
                (placedOrderItem.getShippingMethod() == null || !StringUtils.isNotEmpty(placedOrderItem.getShippingMethod().getTitle()))) {
            // The shipping rows are hidden only when the fee is at most zero and no shipping
            // method has a non-empty title. A titled method with a zero fee still shows, for
            // example "Shipping (Standard)" next to format(0).
            expenseSection.findViewById(com.elririo.ui.ViewIds.shipping).setVisibility(View.GONE);
            expenseSection.findViewById(com.elririo.ui.ViewIds.shipping_value).setVisibility(View.GONE);
        } else {
            expenseSection.findViewById(com.elririo.ui.ViewIds.shipping).setVisibility(View.VISIBLE);
            expenseSection.findViewById(com.elririo.ui.ViewIds.shipping_value).setVisibility(View.VISIBLE);
            // Without a title, the label keeps its layout text, but the fee is still filled in.
            if(placedOrderItem.getShippingMethod() != null && StringUtils.isNotEmpty(placedOrderItem.getShippingMethod().getTitle())) {
                ((TextView)expenseSection.findViewById(com.elririo.ui.ViewIds.shipping)).setText(getString(com.elririo.ui.StringIds.shipping) + " (" + placedOrderItem.getShippingMethod().getTitle() + ")");
            }
            ((TextView)expenseSection.findViewById(com.elririo.ui.ViewIds.shipping_value)).setText(PriceFormatter.format(placedOrderItem.getShippingFee()));
        }

        //show giftcard
        if(placedOrderItem.getGiftCards() != null && placedOrderItem.getGiftCards().size() > 0 && Double.compare(giftCardAmount, 0) > 0) {
            // The gift card row needs a positive sum and shows it negated, as a deduction.
            expenseSection.findViewById(com.elririo.ui.ViewIds.giftcard).setVisibility(View.VISIBLE);
            expenseSection.findViewById(com.elririo.ui.ViewIds.giftcard_value).setVisibility(View.VISIBLE);
            ((TextView) expenseSection.findViewById(com.elririo.ui.ViewIds.giftcard_value))
                    .setText(PriceFormatter.format(-giftCardAmount));

        } else {
            expenseSection.findViewById(com.elririo.ui.ViewIds.giftcard).setVisibility(View.GONE);
            expenseSection.findViewById(com.elririo.ui.ViewIds.giftcard_value).setVisibility(View.GONE);
        }

        ((TextView) expenseSection.findViewById(com.elririo.ui.ViewIds.total_value)).setText(PriceFormatter.format(placedOrderItem.getTotal()));

        // The return info divider and text are hidden on every display of this screen.
        expenseSection.findViewById(com.elririo.ui.ViewIds.return_info_divider).setVisibility(View.GONE);
        expenseSection.findViewById(com.elririo.ui.ViewIds.return_info).setVisibility(View.GONE);

        TextView finalSaleItemView = (TextView) findViewById(com.elririo.ui.ViewIds.final_sale_items);
        // The footer from AppStateManager replaces the layout text only when non-empty. linkify
        // runs in either case, so links in the layout's own text work too.
        if (StringUtils.isNotEmpty(AppStateManager.getInstance().getReceiptFooter())) {
            finalSaleItemView.setText(AppStateManager.getInstance().getReceiptFooter());
        }

        com.elririo.utils.InlineBrowserLinkifier.linkify(finalSaleItemView, this);

        // On API levels below 14, the label is upper-cased in code with the settings locale; newer
        // levels keep the layout text unchanged.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            TextView label = (TextView) findViewById(com.elririo.ui.ViewIds.final_sale_items_label);
            label.setText(StringUtils.getString(com.elririo.ui.StringIds.final_sale_items).toUpperCase(SettingsManager.getInstance().getLocale()));
        }
    }

    /**
     * Cancels any earlier request so that only one is outstanding, then shows the loading state.
     * With tryToRefresh true, the request may retry and may not use the cache. With false, a
     * cached result is allowed and no retry happens. titleBar must already be set, because
     * showLoading is called on it. Results come back through onRequestSuccess, onRequestError or
     * onResult on this activity.
     */
    void loadOrder(String orderId, boolean tryToRefresh) {
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }

        titleBar.showLoading();

        findViewById(com.elririo.ui.ViewIds.empty_spinner).setVisibility(View.VISIBLE);
        ((TextView) findViewById(com.elririo.ui.ViewIds.empty_text)).setText(com.elririo.ui.StringIds.loading);

        // A new service object is created for each load, with this activity as its listener.
        orderRequest = com.elririo.services.ServiceFactory.getInstance().createOrderDetailService();
        orderRequest.setOrderId(orderId);
        orderRequest.setDetailed(true);
        orderRequest.setRetryable(tryToRefresh);
        orderRequest.setCacheable(!tryToRefresh);
        orderRequest.setListener(this);
        orderRequest.start();
    }

    /**
     * Returns the shop's email, or the skin's default customer-service address when there is no
     * shop or its email is empty. placedOrder must be non-null.
     */
    private String getSupportEmail() {
        String emailAddress = (placedOrder.getShop() != null) ? placedOrder.getShop().getEmail() : "";
        return (StringUtils.isEmpty(emailAddress) ? SkinConfig.getInstance().getString("default_customer_service_email") : emailAddress);
    }

    /**
     * Rebuilds the multi-item list and resets returnCount. It then shows or hides the payment and
     * shipping address sections. Each section's divider follows that section's visibility.
     */
    private void showItemsAndAddress(PlacedOrder placedOrderItem) {

        List<ProductInfo> orderItems = placedOrderItem.getProducts();
        this.returnCount = 0;

        ViewGroup parentLayout = (ViewGroup) findViewById(com.elririo.ui.ViewIds.receipt_muilt_items);
        parentLayout.removeAllViews();
        if (orderItems != null) {
            for (ProductInfo productInfo : orderItems) {
                // Each row is inflated without a parent and is bound to both the order and its
                // product before being added.
                ProductInfoField productInfoField = (ProductInfoField) LayoutInflater.from(this).inflate(com.elririo.ui.LayoutIds.receipt_item_field_view, null);
                productInfoField.bindProductInfo(placedOrderItem, productInfo);
                parentLayout.addView(productInfoField);
            }
        }

        //payment method
        LinearLayout payment_methods_section = (LinearLayout) findViewById(com.elririo.ui.ViewIds.payment_methods_section);
        View payment_methods_divider = findViewById(com.elririo.ui.ViewIds.payment_methods_divider);
        if (placedOrderItem.getPaymentMethods() != null && !placedOrderItem.getPaymentMethods().isEmpty()) {
            payment_methods_section.setVisibility(View.VISIBLE);
            payment_methods_divider.setVisibility(View.VISIBLE);
            addPaymentMethods(payment_methods_section, placedOrderItem.getPaymentMethods());
        } else {
            payment_methods_section.setVisibility(View.GONE);
            payment_methods_divider.setVisibility(View.GONE);
        }

        //shipping address
        View shippingAddressSection = findViewById(com.elririo.ui.ViewIds.shipping_address_section);
        View shippingAddressDivider = findViewById(com.elririo.ui.ViewIds.shipping_address_divider);
        Address addressInfo = placedOrderItem.getShippingAddress();
        if (addressInfo != null) {
            shippingAddressSection.setVisibility(View.VISIBLE);
            shippingAddressDivider.setVisibility(View.VISIBLE);
            ((TextView) shippingAddressSection.findViewById(com.elririo.ui.ViewIds.recipient_name))
                    .setText(addressInfo.getFirstName() + " " + addressInfo.getLastName());
            ((TextView) shippingAddressSection.findViewById(com.elririo.ui.ViewIds.recipient_addr_street1))
                    .setText(addressInfo.getStreet1());
            // An empty second street line is hidden; otherwise its text is set.
            if (StringUtils.isEmpty(addressInfo.getStreet2()))
                ((TextView) shippingAddressSection.findViewById(com.elririo.ui.ViewIds.recipient_addr_street2)).setVisibility(View.GONE);
            else
                ((TextView) shippingAddressSection.findViewById(com.elririo.ui.ViewIds.recipient_addr_street2))
                        .setText(addressInfo.getStreet2());
            ((TextView) shippingAddressSection.findViewById(com.elririo.ui.ViewIds.recipient_addr_city))
                    .setText(addressInfo.getCity() + ",");
            ((TextView) shippingAddressSection.findViewById(com.elririo.ui.ViewIds.recipient_addr_state))
                    .setText(addressInfo.getState());
            ((TextView) shippingAddressSection.findViewById(com.elririo.ui.ViewIds.recipient_addr_zip))
                    .setText(addressInfo.getZip());
            ((TextView) shippingAddressSection.findViewById(com.elririo.ui.ViewIds.recipient_addr_country))
                    .setText(addressInfo.getCountry());
        } else {
            shippingAddressSection.setVisibility(View.GONE);
            shippingAddressDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string when the order has no shop, which makes showOrder hide the phone
     * button. placedOrder must be non-null.
     */
    private String getShopPhone() {
        return (placedOrder.getShop() != null) ? placedOrder.getShop().getPhoneNum() : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView. setFeatureInt
        // then installs the custom title layout after the content exists. The title bar is built
        // here, before any loadOrder call, because loadOrder uses it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.elririo.ui.LayoutIds.placed_order_details);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.elririo.ui.LayoutIds.unify_title_bar);

        View header = findViewById(com.elririo.ui.ViewIds.unify_title_bar);
        titleBar = new TitleBar(header);
        titleBar.setTitle(getString(com.elririo.ui.StringIds.receipt_detail));
        titleBar.setBackListener(new PlacedOrderDetailsBackListener(this));
        titleBar.addActionButton(this, this.getString(com.elririo.ui.StringIds.refresh), com.elririo.ui.DrawableResources.refresh,  new RefreshListener(this), 3, false);


        // There are two entry paths. A serialized order under "placed order" is shown at once, and
        // then requested again with the cache allowed. An id under "placed order id" loads only
        // through the service, and the empty view stays visible until a result arrives. With
        // extras but neither key, the screen stays empty. With no extras at all, it closes.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            placedOrder = (PlacedOrder) bundle.getSerializable("placed order");
            String placedOrderId = bundle.getString("placed order id");
            if (placedOrder != null) {
                //remove empty view
                findViewById(com.elririo.ui.ViewIds.empty_view).setVisibility(View.GONE);
                findViewById(com.elririo.ui.ViewIds.order_details).setVisibility(View.VISIBLE);
                showOrder(placedOrder);
                loadOrder(placedOrder.getOrderId(), false);
            } else if (placedOrderId != null) {
                try {
                    // A NumberFormatException thrown while starting the load closes the screen.
                    loadOrder(placedOrderId, false);
                } catch (NumberFormatException ex) {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

 /*============================Lifecycle==================================*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result to ReceiptShareHelper, which receives the request and result codes.
        ReceiptShareHelper.handleNoOp(this, requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request keeps callbacks from arriving after the activity is gone. A
        // window still showing when its activity is destroyed is reported as leaked, so the popup
        // is dismissed before super.onDestroy.
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if(popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        // Tasks other than the detail service, and null results, are ignored. The field is
        // assigned before the runnable is posted, so the runnable sees the new order.
        // runOnUiThread runs the runnable at once if already on the UI thread; otherwise it queues
        // it.
        if (task instanceof com.elririo.services.OrderDetailService && result != null) {
            placedOrder = (PlacedOrder) result;
            runOnUiThread(new OrderLoadedRunnable(this));
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        if (task instanceof com.elririo.services.OrderDetailService) {
            // Only detail-service failures are reported, through OrderErrorRunnable on the UI
            // thread.
            runOnUiThread(new OrderErrorRunnable(this));
        }
    }

    @Override
    public void onResult(ServiceTask task, Object result) {
        // Same handling as onRequestSuccess, but posts the update runnable instead.
        if (task instanceof com.elririo.services.OrderDetailService && result != null) {
            placedOrder = (PlacedOrder) result;
            runOnUiThread(new OrderUpdatedRunnable(this));
        }
    }

    @Override
    public void onBackPressed() {
        // When the popup is showing, back only closes it; the next back press leaves the screen.
        if(popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The phone and email buttons don't branch on their id but run the
        // PerformOrderAction stored in their tag.
        int id = v.getId();
        if (id == com.elririo.ui.ViewIds.location_icon) {
            Intent shopDetailIntent = new Intent(this, ShopDetailsActivity.class);
            // Passes the order's shop as the "shop" extra; nothing checks it for null here.
            shopDetailIntent.putExtra("shop", placedOrder.getShop());
            startActivity(shopDetailIntent);
        } else if (id == com.elririo.ui.ViewIds.icon) {
            // The icon opens the details of the first product only, and the action is tracked
            // before navigating. item is used only for the variant check, while the extra gets the
            // result of a second createShopProduct call.
            if(placedOrder != null && placedOrder.getProducts() != null && !placedOrder.getProducts().isEmpty()) {
                ProductInfo info = placedOrder.getProducts().get(0);
                com.elririo.utils.log.ActionTracker.trackItemAction(info.getProductId(), com.elririo.utils.log.ActionItemType.ShopProductFromReceipt, placedOrder.getOrderId());
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                ShopProduct item = ModelFactory.getInstance().createShopProduct(info);
                intent.putExtra("item", ModelFactory.getInstance().createShopProduct(info));
                if(item.getVariants() != null && !item.getVariants().isEmpty())
                    intent.putExtra("selected_variant", (Serializable) item.getVariants().get(0));
                startActivity(intent);
            }
        } else if (id == com.elririo.ui.ViewIds.receipt_muilt_items) {
            // Tapping the multi-item list opens a separate screen that receives the whole order.
            Intent itemsIntent = new Intent(this, PlacedOrderItemsActivity.class);
            itemsIntent.putExtra("placed order", placedOrder);
            startActivity(itemsIntent);
        } else if (id == com.elririo.ui.ViewIds.barcode_img) {
            toggleBarcodeSize();
        } else if (id == com.elririo.ui.ViewIds.share_receipt) {
            // Sharing starts from item index 0 of the current order.
            ReceiptShareHelper receiptTransmitter = new ReceiptShareHelper(this);
            receiptTransmitter.selectOrderItem(placedOrder, 0);
        } else if (id == com.elririo.ui.ViewIds.phone_button || id == com.elririo.ui.ViewIds.email_button) {
            Object tag = v.getTag();
            // The type check skips a button whose tag holds no action.
            if (tag instanceof PlacedOrderDetailsActivity$PerformOrderAction) {
                ((PlacedOrderDetailsActivity$PerformOrderAction) tag).perform();
            }
        }

    }

}
