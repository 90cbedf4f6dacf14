/*
 * Runs the checkout summary screen for one ShopOrder: it shows totals, the payment method, the
 * shipping address and shipping method, and starts the network calls that attach an address to the
 * order and pay for it. onCreate wires the views, refreshes the cart and either pushes the default
 * address to the order or loads the address list. Results from every service task come back
 * through onRequestSuccess or onRequestError, which pick a Runnable by task type and post it to
 * the UI thread. Picker screens return their choices through onActivityResult. Each onResume then
 * redraws the screen from the order and the ids kept in fields.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.shop.Address;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.shop.ShopCoupon;
import com.elririo.model.shop.ShopGiftCard;
import com.elririo.model.shop.ShopOrder;
import com.elririo.model.shop.ShopShippingMethod;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.model.shop.ShoppingCartManager;
import com.elririo.services.BaseHttpTask;
import com.elririo.services.ReceiptCreateService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.ShippingAddressService;
import com.elririo.services.request.PurchaseRequest;
import com.elririo.services.request.ShippingAddressUpdateRequest;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.ShopCheckoutItemView;
import com.elririo.utils.DisplayUtils;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCheckoutActivity extends BaseActivity implements
        ServiceListener {

    /**
     * Extra key used in both directions: ShopOrder objects are passed to picker screens and read
     * back from their results under this key.
     */
    static final String SHOP_ORDER = "shop order";

    /**
     * The order being checked out, replaced whenever a returned intent carries a newer one; most
     * view and validation code dereferences it.
     */
    ShopOrder order;
    TitleBar titleBar;

    TextView subTotalView, taxView, shippingCostView, totalView;
    private TextView shippingAddressView, paymentMethodView, paymentInfoView,
            shippingMethodView, addPaymentMethodView, addCouponView,
            addGiftCardView;
    private Button payNowButton;
    private Button paypalButton;
    private List<ShopGiftCard> giftCards;
    /**
     * Applied coupons as last displayed; when shop config is enabled, an order without coupons
     * leaves this list unchanged.
     */
    private List<ShopCoupon> coupons;
    /**
     * Id of the chosen payment method, resolved through
     * CheckoutInfoSelectActivity.findPaymentMethodById whenever it is needed.
     */
    private String paymentMethodId;
    /**
     * Shipping method chosen in the picker; a non-empty value satisfies the shipping-method check
     * even when the order has no method.
     */
    private String shippingMethodId;
    /**
     * Address chosen by default or in the picker, used as a fallback whenever the order itself
     * carries no shipping address.
     */
    String shippingAddressId;
    /**
     * Factor applied to the subtotal in the adhoc grand total; 1 means no discount, and
     * applyCouponCode keeps it at 1 - discountRate.
     */
    private double discountMultiplier = 1;
    private double discountRate = 0;
    /**
     * At most one purchase and one address-update task are kept; each is cancelled before a new
     * one starts and cleared when its result arrives.
     */
    private PurchaseRequest paymentTask;
    ShippingAddressUpdateRequest orderTask;

    /**
     * Builds the screen, ends at once when there is no order outside adhoc mode, and starts the
     * first network work for the address.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and setupTitleBar can only find
        // the custom title view after both.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.activity_shop_checkout);
        setupTitleBar();

        // Extras may be missing, which leaves order null; in adhoc mode the screen still continues
        // without an order.
        if (getIntent().getExtras() != null) {
            order = (ShopOrder) getIntent().getExtras().get(SHOP_ORDER);
        }

        if (order == null
                && !SettingsManager.getInstance().isUseAdhocNativeShop()) {
            finish();
            return;
        }

        LinearLayout totalsBlock = (LinearLayout) findViewById(ViewIds.details);
        subTotalView = (TextView) findViewById(ViewIds.sub_total);
        taxView = (TextView) totalsBlock.findViewById(ViewIds.tax);
        shippingCostView = (TextView) totalsBlock
                .findViewById(ViewIds.shipping_cost);
        totalView = (TextView) totalsBlock.findViewById(ViewIds.total_value);
        shippingAddressView = (TextView) findViewById(ViewIds.shipping_address);
        // Address and shipping method start disabled; refreshViews enables them once a usable
        // address or payment choice is known.
        shippingAddressView.setEnabled(false);
        paymentMethodView = (TextView) findViewById(ViewIds.payment_method);
        paymentInfoView = (TextView) findViewById(ViewIds.payment_info);
        addPaymentMethodView = (TextView) findViewById(ViewIds.add_payment_method);
        shippingMethodView = (TextView) findViewById(ViewIds.shipping_method);
        shippingMethodView.setEnabled(false);
        addCouponView = (TextView) findViewById(ViewIds.add_coupon);
        couponCodeBlock = (ViewGroup) findViewById(ViewIds.coupon_code_block);
        couponCodeEdit = (EditText) couponCodeBlock
                .findViewById(ViewIds.coupon_code);
        couponCodeEdit.setOnTouchListener(new CheckoutFieldTouchListener(this));
        addGiftCardView = (TextView) findViewById(ViewIds.add_gift_card);
        payNowButton = (Button) findViewById(ViewIds.pay_now);
        paypalButton = (Button) findViewById(ViewIds.paypal);

        ShoppingCartManager manager = ShoppingCartManager.getInstance();
        CheckoutCartListener listener = new CheckoutCartListener(this,
                totalsBlock);
        // Loads the cart into the totals block through CheckoutCartListener while the address work
        // below runs in parallel.
        manager.refreshCart(listener, false);

        Address address = AppStateManager.getInstance().getUserInfo()
                .getDefaultShippingAddress();

        // With a default address its id is stored and the address is pushed to the order at once;
        // without one, the address list is fetched first and AddressLoadTask handles it on
        // success.
        if (address != null) {
            shippingAddressId = address.getAddressId();
            titleBar.showProgress();
            submitOrder(address, order);
        } else {
            titleBar.showProgress();
            ShippingAddressService service = ServiceFactory.getInstance()
                    .createGetAddressesService();
            ((BaseHttpTask) service).setListener(this);
            service.start();
        }

        // The stored default payment method is only read here; refreshViews in onResume resolves
        // and shows it.
        paymentMethodId = AppStateManager.getInstance()
                .getDefaultPaymentMethodID();
    }

    /**
     * Inflates one read-only checkout row for a cart item; the quantity spinner is disabled so
     * quantities cannot change on this screen.
     */
    View createCartItemView(ShoppingCartItem cartItem, ViewGroup parent) {
        ShopCheckoutItemView view = (ShopCheckoutItemView) getLayoutInflater()
                .inflate(LayoutIds.shop_checkout_cart_item, parent, false);
        view.bind(cartItem, this);
        Spinner spinner = (Spinner) view.findViewById(ViewIds.quantity);
        spinner.setEnabled(false);
        return view;
    }

    EditText couponCodeEdit;
    private ViewGroup couponCodeBlock;

    /**
     * Shows a full-screen dialog with the order id, or hides that line when the order is null; its
     * continue button goes to the main tab through OpenMainTabListener.
     */
    void showOrderConfirmation(Context context, ShopOrder order) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(LayoutIds.order_confirmation_view, null);
        if (null != layout) {
            TextView orderId = (TextView) layout.findViewById(ViewIds.order_id);
            if (order != null) {
                orderId.setText(StringUtils.format(
                        StringUtils.getString(StringIds.your_order_id),
                        new Object[]{order.getOrderId()}));
            } else {
                orderId.setVisibility(View.GONE);
            }
            View cont = layout.findViewById(ViewIds.continue_btn);
            cont.setOnClickListener(new OpenMainTabListener(
                    ShoppingCheckoutActivity.this, context));
            alertDialogBuilder.setView(layout);
            AlertDialog alertDialog = alertDialogBuilder.create();
            // The current dialog window attributes are copied so only width and height change, and
            // they are applied after show().
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alertDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            alertDialog.show();
            alertDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Cancels any address update still running, then asks the server to set this address on the
     * order and mark it as the default; the result reaches onRequestSuccess as a
     * ShippingAddressUpdateRequest.
     */
    void submitOrder(Address address, ShopOrder order) {
        if (orderTask != null) {
            orderTask.cancel();
        }
        orderTask = ServiceFactory.getInstance().createShippingAddressUpdateRequest();
        orderTask.setAddressId(address.getAddressId());
        orderTask.setIsDefault(true);
        orderTask.setOrderId(order.getOrderId());
        ((BaseHttpTask) orderTask).setListener(this);
        orderTask.start();
    }

    /**
     * Shows the loading dialog and starts a single PurchaseRequest for the order; a null method
     * sends the request without a payment entry.
     */
    private void startPayment(PaymentMethod payMethod) {
        showLoadingDialog();
        if (paymentTask != null) {
            paymentTask.cancel();
        }
        paymentTask = ServiceFactory.getInstance().createPurchaseRequest();
        ((BaseHttpTask) paymentTask).setListener(this);
        paymentTask.setOrderId(order.getOrderId());
        if (payMethod != null) {
            paymentTask.addPayment(payMethod);
        }
        paymentTask.start();
    }

    /**
     * On success, toasts and brings AlertMainActivity forward with CLEAR_TOP and SINGLE_TOP, so an
     * instance already in the task is reused and the activities above it are finished; on failure
     * it only toasts.
     */
    void showPaymentResult(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(ShoppingCheckoutActivity.this,
                    StringUtils.getString(StringIds.paid_success),
                    Toast.LENGTH_SHORT).show();
            final Intent i = new Intent(getApplicationContext(),
                    AlertMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("tab", 10);
            startActivity(i);
        } else {
            Toast.makeText(ShoppingCheckoutActivity.this, StringUtils
                            .getString(StringIds.paypal_create_transaction_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the requested details in a fixed order (payment, address, shipping method) and toasts
     * only the first one missing, returning false. For example, with both payment and address
     * missing, only the payment message shows.
     */
    private boolean validateCheckout(EnumSet<PaymentInfo> enums) {
        // The order's own address wins, and the id chosen on this screen is the fallback; the same
        // rule is used in refreshViews.
        Address address = order.getShippingAddress();
        if (address == null) {
            address = CheckoutInfoSelectActivity
                    .findAddressById(shippingAddressId);
        }
        // The shipping method counts as present if the order has one or the user picked an id, so
        // either one is enough.
        ShopShippingMethod shippingMethod = order.getShippingMethod();
        PaymentMethod paymentMethod = CheckoutInfoSelectActivity
                .findPaymentMethodById(paymentMethodId);
        if (enums.contains(PaymentInfo.PaymentMethod) && paymentMethod == null) {
            Toast.makeText(ShoppingCheckoutActivity.this,
                    StringUtils.getString(StringIds.no_payment),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (enums.contains(PaymentInfo.ShippingAddress) && address == null) {
            Toast.makeText(ShoppingCheckoutActivity.this,
                    StringUtils.getString(StringIds.no_address),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (enums.contains(PaymentInfo.ShippingMethod)
                && shippingMethod == null
                && StringUtils.isEmpty(shippingMethodId)) {
            Toast.makeText(ShoppingCheckoutActivity.this,
                    "Choose shipping method", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Init the title bar of the activity
     */
    private void setupTitleBar() {
        // Fills the custom title area requested in onCreate, then wraps it in a TitleBar whose
        // close button is handled by CloseClickListener.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                LayoutIds.unify_title_bar);
        View titleBarView = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(titleBarView);
        titleBar.setTitle(StringUtils.getString(StringIds.summary));
        titleBar.setCloseListener(new CloseClickListener(this));
    }

    /**
     * Redraws the payment, address, shipping and totals parts from the order and the chosen ids;
     * it runs on every resume, so picker results become visible here.
     */
    final void refreshViews() {
        PaymentMethod paymentMethod = CheckoutInfoSelectActivity
                .findPaymentMethodById(paymentMethodId);
        // With no resolvable chosen payment method, the order's first payment method is shown
        // instead, without changing paymentMethodId.
        if (paymentMethod == null && order.getPaymentMethods() != null
                && !order.getPaymentMethods().isEmpty()) {
            paymentMethod = order.getPaymentMethods().get(0);
        }
        if (paymentMethod != null) {
            addPaymentMethodView.setVisibility(View.GONE);
            paymentMethodView.setVisibility(View.VISIBLE);
            paymentInfoView.setVisibility(View.VISIBLE);
            // Credit cards use the pay-now button and enable address, coupon and gift card entry;
            // PayPal Express uses the PayPal button and disables those three; other types leave
            // the buttons as they were.
            if (paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard) {
                payNowButton.setVisibility(View.VISIBLE);
                paypalButton.setVisibility(View.GONE);
                // When the description contains "Ending" with at least one character before it,
                // "Visa Ending 1234" shows "Visa" as the method and "Ending 1234" as the info.
                // Otherwise the whole description shows as the method.
                String cardInfo = paymentMethod.getDescription();
                int index = cardInfo.indexOf("Ending");
                if (index > 0) {
                    paymentMethodView
                            .setText(cardInfo.substring(0, index - 1));
                    paymentInfoView.setText(cardInfo.substring(index));
                } else {
                    paymentMethodView.setText(cardInfo);
                    paymentInfoView.setText("");
                }

                // The address view may be disabled again further down only by the PayPal path,
                // since the credit-card path re-enables it here first.
                shippingAddressView.setEnabled(true);
                addCouponView.setEnabled(true);
                addGiftCardView.setEnabled(true);
                addPaymentMethodView.setEnabled(true);
            } else if (paymentMethod.getMethodType() == PaymentMethod.Type.PayPalExpress) {
                payNowButton.setVisibility(View.GONE);
                paypalButton.setVisibility(View.VISIBLE);

                paymentInfoView.setVisibility(View.GONE);
                paymentMethodView.setText(paymentMethod.getDescription());

                shippingAddressView.setEnabled(false);
                addCouponView.setEnabled(false);
                addGiftCardView.setEnabled(false);
                addPaymentMethodView.setEnabled(true);
            }
        } else {
            // Without any payment method, both pay buttons are hidden, so no payment can be
            // started until one is chosen.
            addPaymentMethodView.setVisibility(View.VISIBLE);
            paymentMethodView.setVisibility(View.GONE);
            paymentInfoView.setVisibility(View.GONE);
            payNowButton.setVisibility(View.GONE);
            paypalButton.setVisibility(View.GONE);
        }
        // The address may be null here if the chosen id is unknown to CheckoutInfoSelectActivity.
        Address address = order.getShippingAddress();
        if (address == null) {
            address = CheckoutInfoSelectActivity
                    .findAddressById(shippingAddressId);
        }
        if (address != null) {
            // The shown address text is the address display text. When it is empty, the view
            // keeps its previous text and enabled state.
            String addressText = address.getDisplayText();
            if (StringUtils.isNotEmpty(addressText)) {
                shippingAddressView.setText(addressText);
                shippingAddressView.setEnabled(true);
                shippingMethodView.setEnabled(true);
            }
        } else {
            // With no address, the add-address prompt is shown only when the payment is missing or
            // by credit card; for PayPal the view keeps the state set above.
            if (paymentMethod == null
                    || paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard) {
                shippingAddressView.setText(StringUtils
                        .getString(StringIds.add_shipping_address));
                shippingAddressView.setEnabled(true);
                shippingMethodView.setEnabled(false);
            }
        }

        // Shows the order's method title or a prompt; when shop config is enabled, a picked id
        // then overrides the text with the raw id.
        ShopShippingMethod shipping = order.getShippingMethod();
        if (shipping != null) {
            shippingMethodView.setText(shipping.getTitle());
        } else
            shippingMethodView.setText(StringIds.select_shipping_method);
        if (AppStateManager.getInstance().isShopConfigEnabled()
                && StringUtils.isNotEmpty(shippingMethodId)) {
            shippingMethodView.setText(shippingMethodId);
        }
        // Adhoc mode takes totals from a forced cart refresh through CartTotalsListener; otherwise
        // every figure comes from the order.
        if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
            ShoppingCartManager.getInstance().refreshCart(
                    new CartTotalsListener(this), true);
        } else {
            // subTotal is also read by the adhoc formulas in getOriginalTotal, getGrandTotal and
            // getDiscountAmount.
            subTotal = order.getSubtotal();
            subTotalView.setText(PriceFormatter.format(subTotal));
            taxView.setText(PriceFormatter.format(order.getTax()));
            shippingCostView.setText(PriceFormatter.format(order
                    .getShippingFee()));

            double total = order.getTotal();
            totalView.setText(PriceFormatter.format(total));
            // A zero total always shows pay-now and hides PayPal, overriding the button chosen
            // above by payment type.
            if (Double.compare(total, 0) == 0) {
                payNowButton.setVisibility(View.VISIBLE);
                paypalButton.setVisibility(View.GONE);
            }
            updateTotals();
        }
    }

    /**
     * Rebuilds the gift card and coupon lists from the order; removeAllViews runs before each
     * rebuild so repeated resumes do not add duplicate rows.
     */
    private void refreshGiftCardsAndCoupons() {
        giftCards = order.getGiftCards();
        LinearLayout giftCardList = (LinearLayout) findViewById(ViewIds.giftcard_list);
        // Each gift card becomes one styled row reading code, " - ", the formatted applied amount
        // and " applied"; an empty or null list hides the block.
        if (giftCards != null && !giftCards.isEmpty()) {
            giftCardList.setVisibility(View.VISIBLE);
            giftCardList.removeAllViews();
            for (ShopGiftCard giftCard : giftCards) {
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                textView.setTextColor(getResources().getColor(
                        ColorResources.text_secondary));
                textView.setTextSize(15f);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(DisplayUtils.dpToPx(10, this),
                        DisplayUtils.dpToPx(12, this),
                        DisplayUtils.dpToPx(10, this), 0);
                textView.setText(giftCard.getCode() + " - "
                        + PriceFormatter.format(giftCard.getAmountApplied())
                        + " applied");
                giftCardList.addView(textView);
            }
        } else {
            giftCardList.setVisibility(View.GONE);
        }
        LinearLayout couponList = (LinearLayout) findViewById(ViewIds.coupon_list);
        // Without shop config the order's coupons always replace the list, even when null; with
        // it, only a non-empty order list replaces the coupons already shown.
        if (!AppStateManager.getInstance().isShopConfigEnabled()
                || (order.getCoupons() != null && !order.getCoupons().isEmpty())) {
            coupons = order.getCoupons();
        }
        if (coupons != null && !coupons.isEmpty()) {
            couponList.setVisibility(View.VISIBLE);
            couponList.removeAllViews();
            for (ShopCoupon coupon : coupons) {
                View view = LayoutInflater.from(this).inflate(
                        LayoutIds.shop_checkout_applied_coupon_item, couponList,
                        false);
                TextView couponTitle = (TextView) view
                        .findViewById(ViewIds.coupon_title);
                couponTitle.setText(coupon.getCouponCode());
                couponList.addView(view);
            }
        } else {
            couponList.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the typed code: "20OFF" sets a 0.2 rate and "10OFF" a 0.1 rate, both in black;
     * anything else resets the rate to 0 and turns the text red.
     */
    private void applyCouponCode() {
        final String couponCode = couponCodeEdit.getText().toString();
        discountRate = 0;
        if ("20OFF".equals(couponCode)) {
            discountRate = 0.2;
            couponCodeEdit.setTextColor(Color.BLACK);
        } else if ("10OFF".equals(couponCode)) {
            discountRate = 0.1;
            couponCodeEdit.setTextColor(Color.BLACK);
        } else {
            couponCodeEdit.setTextColor(Color.RED);
        }

        // The check only fails when the rate is 1; otherwise the multiplier becomes 1 - rate. For
        // example, 20OFF gives 0.8, and an unknown code gives 1, which removes any earlier
        // discount from the shown total.
        if (Math.abs(discountRate - 1) > 0.000001) {
            discountMultiplier = Math.abs(discountRate - 1);
            totalView.setText(PriceFormatter.format(getGrandTotal()));
        }
        updateTotals();
    }

    /**
     * Sets the visibility and text of the discount and gift card lines under the total;
     * refreshViews and applyCouponCode both call it last.
     */
    final void updateTotals() {
        TextView originalValueView = (TextView) findViewById(ViewIds.original_value);
        View discountLineView = findViewById(ViewIds.discount_sept_line);
        View discountLayout = findViewById(ViewIds.discount_layout);
        View giftCardLayout = findViewById(ViewIds.gift_card_layout);
        double giftCardValue = 0.0d;
        // The sum of the amounts applied by all gift cards. It is 0 when there are none.
        if (order.getGiftCards() != null && !order.getGiftCards().isEmpty()) {
            for (ShopGiftCard shopGiftCard : order.getGiftCards()) {
                giftCardValue += shopGiftCard.getAmountApplied();
            }
        }
        // The separator line shows when either the order discount or the gift card sum is
        // non-zero.
        if (Double.compare(order.getDiscount(), 0) == 0
                && Double.compare(giftCardValue, 0) == 0) {
            discountLineView.setVisibility(View.GONE);
        } else {
            discountLineView.setVisibility(View.VISIBLE);
        }
        // Visibility follows the order's discount, while the figures come from getOriginalTotal
        // and getDiscountAmount, which use the adhoc formulas in adhoc mode.
        if (Double.compare(order.getDiscount(), 0) != 0) {
            originalValueView.setVisibility(View.VISIBLE);
            originalValueView.setText(PriceFormatter.format(getOriginalTotal()));
            originalValueView
                    .setPaintFlags(originalValueView.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);

            discountLayout.setVisibility(View.VISIBLE);
            TextView total_discount = (TextView) findViewById(ViewIds.total_discount);
            // A positive amount gets a "-" prefix: 20 shows as "-" plus the formatted 20, and a
            // negative amount shows with no prefix.
            total_discount
                    .setText((Double.compare(getDiscountAmount(), 0) > 0 ? "-"
                            : "")
                            + PriceFormatter.format(getDiscountAmount()));
        } else {
            originalValueView.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        }
        // The gift card line uses the same rule: hidden at zero, "-" prefix when the sum is
        // positive.
        if (Double.compare(giftCardValue, 0) != 0) {
            giftCardLayout.setVisibility(View.VISIBLE);
            TextView total_gift = (TextView) findViewById(ViewIds.gift_card_amount);
            total_gift
                    .setText((Double.compare(giftCardValue, 0) > 0 ? "-" : "")
                            + PriceFormatter.format(giftCardValue));
        } else {
            giftCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The price before discount. In adhoc mode it is subtotal plus tax plus the fixed fee, so a
     * subtotal of 100 gives 100 × 1.05 + 10 = 115. Otherwise it is just the order subtotal.
     */
    private double getOriginalTotal() {
        double value;
        if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
            value = (subTotal * (1 + taxRate)) + serviceFee;
        } else {
            value = order.getSubtotal();
        }
        return value;
    }

    /**
     * Subtotal used by the adhoc formulas; it is assigned from the order in refreshViews outside
     * adhoc mode.
     */
    double subTotal;
    /**
     * Fixed fee and tax rate, read only by the adhoc-mode totals.
     */
    double serviceFee = 10d;
    double taxRate = 0.05d;

    /**
     * In adhoc mode the discount applies to the subtotal only, not to tax or fee: subtotal 100
     * with 20OFF gives 100 × 0.8 + 100 × 0.05 + 10 = 95. Otherwise the order total is used.
     */
    final double getGrandTotal() {
        final double grandTotal;
        if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
            grandTotal = subTotal * discountMultiplier + subTotal * taxRate
                    + serviceFee;
        } else {
            grandTotal = order.getTotal();
        }
        return grandTotal;
    }

    /**
     * In adhoc mode this is subtotal times the coupon rate, so 100 with 10OFF gives 10; otherwise
     * it is the order's own discount.
     */
    private double getDiscountAmount() {
        final double discountAmount;
        if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
            discountAmount = subTotal * discountRate;
        } else {
            discountAmount = order.getDiscount();
        }
        return discountAmount;
    }

    /**
     * Checks again according to the amount due and the payment type before starting the purchase.
     * A zero total needs address and shipping method, plus a payment method with a billing
     * address, even though nothing is charged.
     */
    protected void placeOrder() {
        boolean flag = false;
        PaymentMethod paymentMethod = CheckoutInfoSelectActivity
                .findPaymentMethodById(paymentMethodId);
        if (Double.compare(order.getTotal(), 0) == 0) {
            if (validateCheckout(EnumSet.of(PaymentInfo.ShippingAddress,
                    PaymentInfo.ShippingMethod))) {
                if (paymentMethod != null
                        && paymentMethod.getBillingAddress() != null) {
                    startPayment(paymentMethod);
                } else {
                    Toast.makeText(
                            ShoppingCheckoutActivity.this,
                            "Please add your payment profile,your credit card won't be charged if the total balance is $0.00.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // PayPal Express needs only a shipping method and credit cards need address and method
            // as well; any other type leaves flag false, so nothing starts and no message shows.
            if (paymentMethod != null) {
                if (paymentMethod.getMethodType() == PaymentMethod.Type.PayPalExpress) {
                    flag = this.validateCheckout(EnumSet
                            .of(PaymentInfo.ShippingMethod));
                } else if (paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard) {
                    flag = this.validateCheckout(EnumSet.of(
                            PaymentInfo.ShippingAddress,
                            PaymentInfo.ShippingMethod));
                }
            } else {
                Toast.makeText(ShoppingCheckoutActivity.this,
                        StringUtils.getString(StringIds.no_payment),
                        Toast.LENGTH_SHORT).show();
            }

            if (flag) {
                startPayment(paymentMethod);
            }
        }
    }

    /**
     * Posts UI work to the main thread by task type. A failed purchase clears paymentTask and
     * stops the progress; a failed address update or address load clears orderTask and toasts the
     * error.
     */
    @Override
    public void onRequestError(final ServiceTask call, final Exception ex) {
        dismissLoadingDialog();
        if (call instanceof PurchaseRequest) {
            paymentTask = null;
            Log.e("SHOPPINGCHECKOUTACTIVITY", ex.toString());
            runOnUiThread(new ProgressOffRunnable(this));
        } else if (call instanceof ShippingAddressUpdateRequest
                || call instanceof ShippingAddressService) {
            orderTask = null;
            runOnUiThread(new ServerErrorToastRunnable(this, ex));
        }
    }

    /**
     * Posts each result to the UI thread by task type; purchase results clear paymentTask and go
     * to OrderPlacedRunnable.
     */
    @Override
    public void onRequestSuccess(final ServiceTask call, final Object value) {
        dismissLoadingDialog();
        if (call instanceof PurchaseRequest) {
            paymentTask = null;
            runOnUiThread(new OrderPlacedRunnable(this, value));
        } else if (call instanceof ReceiptCreateService) {
            // Receipt responses carry a "response" object, where "imported" equal to 1 means
            // success: the cart is cleared and ProgressOnRunnable is posted.
            final JSONObject response = (JSONObject) value;
            JSONObject optJSONObject = response.optJSONObject("response");
            if (optJSONObject.optInt("imported") == 1) {
                // Handle Success
                ShoppingCartManager.getInstance().clearCart(
                        new IgnoreCartListener(this));
                runOnUiThread(new ProgressOnRunnable(this));
            } else {
                // On failure only the first "failed" entry is logged, with its inner_error, type
                // and code; a JSON error while reading it is ignored, and ProgressOffAltRunnable
                // runs either way.
                JSONArray failedArray = optJSONObject.optJSONArray("failed");
                try {
                    String ContactusInnerError = failedArray.getJSONObject(0)
                            .optString("inner_error");
                    String ERROR_TYPE = failedArray.getJSONObject(0)
                            .optString("type");
                    int ERROR_CODE = failedArray.getJSONObject(0)
                            .optInt("code");

                    Log.e("SHOPPINGCHECKOUTACTIVITY",
                            "ERROR_MESSAGE:\t" + ContactusInnerError
                                    + "\nERROR_CODE:\t" + ERROR_CODE
                                    + "\nERROR_TYPE:\t" + ERROR_TYPE);
                } catch (JSONException e) {
                }
                // Handle Server Error
                runOnUiThread(new ProgressOffAltRunnable(this));
            }
        } else if (call instanceof ShippingAddressUpdateRequest) {
            // An address update result goes to OrderResultRunnable, and a loaded address list goes
            // to AddressLoadTask.
            runOnUiThread(new OrderResultRunnable(this, value));
        } else if (call instanceof ShippingAddressService) {
            runOnUiThread(new AddressLoadTask(this));
        }

    }

    /**
     * Request codes 0, 1 and 2 match the address, payment and shipping pickers started in
     * onClickHandler, and each stores the returned "objectID".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                shippingAddressId = data
                        .getStringExtra("objectID");

            } else if (requestCode == 1) {
                paymentMethodId = data
                        .getStringExtra("objectID");

            } else if (requestCode == 2) {
                shippingMethodId = data
                        .getStringExtra("objectID");

            } else if (requestCode == 10) {
                Toast.makeText(this,
                        StringUtils.getString(StringIds.paid_success),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
            // Any OK result carrying a ShopOrder replaces the current order, including the coupon
            // (4) and gift card (3) screens, which have no branch above; onResume then redraws
            // from it.
            if (data != null) {
                ShopOrder so = (ShopOrder) data
                        .getSerializableExtra(ShoppingCheckoutActivity.SHOP_ORDER);
                if (so != null) {
                    this.order = so;
                }
            }

        }
    }

    /**
     * Routes taps by view id. The three pickers get a PICK_TYPE equal to their request code, the
     * order, and the current selection under "objectID".
     */
    public void onClickHandler(View view) {
        int id = view.getId();
        if (id == ViewIds.shipping_address) {
            Intent intent = new Intent(this, CheckoutInfoSelectActivity.class);
            intent.putExtra("PICK_TYPE", 0);
            intent.putExtra(ShoppingCheckoutActivity.SHOP_ORDER, order);
            intent.putExtra("objectID", shippingAddressId);
            startActivityForResult(intent, 0);
        } else if (id == ViewIds.payment_block) {
            Intent intent = new Intent(this, CheckoutInfoSelectActivity.class);
            intent.putExtra("PICK_TYPE", 1);
            intent.putExtra(ShoppingCheckoutActivity.SHOP_ORDER, order);
            intent.putExtra("objectID", paymentMethodId);
            startActivityForResult(intent, 1);
        } else if (id == ViewIds.shipping_method) {
            Intent intent = new Intent(this, CheckoutInfoSelectActivity.class);
            intent.putExtra("PICK_TYPE", 2);
            intent.putExtra(ShoppingCheckoutActivity.SHOP_ORDER, order);
            // For shipping method the current value passed is the displayed text, which may be a
            // method title or the placeholder rather than an id.
            intent.putExtra("objectID",
                    shippingMethodView.getText().toString());
            startActivityForResult(intent, 2);
        } else if (id == ViewIds.apply_coupon_code) {
            applyCouponCode();
        } else if (id == ViewIds.pay_now || id == ViewIds.paypal) {
            // Both pay buttons require all three details here, and placeOrder then checks again
            // according to the total and the payment type.
            if (validateCheckout(EnumSet.of(PaymentInfo.ShippingAddress,
                    PaymentInfo.ShippingMethod, PaymentInfo.PaymentMethod))) {
                placeOrder();
            }
        } else if (id == ViewIds.add_coupon) {
            Intent i = new Intent(this, CouponActivity.class);
            i.putExtra(ShoppingCheckoutActivity.SHOP_ORDER, order);
            startActivityForResult(i, 4);
        } else if (id == ViewIds.gift_card_block) {
            Intent i = new Intent(this, GiftCardActivity.class);
            i.putExtra(ShoppingCheckoutActivity.SHOP_ORDER, order);
            startActivityForResult(i, 3);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when some view has focus, since a window token is needed to
        // hide it.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so these redraws already reflect the
        // ids and order just returned by a picker.
        refreshViews();
        refreshGiftCardsAndCoupons();
    }

}
