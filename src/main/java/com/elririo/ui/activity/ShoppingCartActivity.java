/*
 * Shows the shopping cart and starts checkout. onCreate builds the list adapter and title bar and
 * asks ShoppingCartManager to refresh the cart through CartRefreshCallback; onNewIntent refreshes
 * it again. Checkout first sends anonymous users to upgrade and unverified users to validation. It
 * then either opens ShoppingCheckoutActivity, when the ad hoc native shop setting is on, or sends
 * a CreateOrderRequest. That request's callbacks clear it, hide progress and post result runnables
 * to the UI thread. cartItems is the list that both the total and the order request read.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.UserInfo;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.model.shop.ShoppingCartManager;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.CreateOrderRequest;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.CartListView;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements
        ServiceListener {
    /**
     * A RESULT_OK result arriving with this request code closes the cart in onActivityResult.
     */
    static int checkoutRequestCode = 0;
    /**
     * Must be non-null before updateTotal or checkout runs, since both call size() on it.
     */
    List<ShoppingCartItem> cartItems;

    CreateOrderRequest cartRequest;

    ShoppingCartAdapter cartAdapter;
    CartListView cartListView;

    View cartSummaryView;

    protected InputMethodManager inputMethodManager;

    /**
     * The single item is wrapped in a list because removeItems takes a list. The callback gets the
     * item and adapter so it can update the view after removal.
     */
    void removeItem(final ShoppingCartItem item,
            final ShoppingCartAdapter adapter) {
        List<ShoppingCartItem> items = new ArrayList<ShoppingCartItem>();
        items.add(item);
        ShoppingCartManager.getInstance().removeItems(items,
                new CartItemRemovedCallback(this, item, adapter));

    }

    private void loadCart() {
        ShoppingCartManager.getInstance().refreshCart(new CartRefreshCallback(this), false);
    }

    final void updateTotal() {
        // Sum of item subtotals: subtotals of 2.50 and 4.00 give 6.50, which PriceFormatter
        // renders. An empty cart shows a formatted zero.
        double total = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            total += cartItems.get(i).getSubtotal();
        }
        ((TextView) findViewById(ViewIds.order_total)).setText(PriceFormatter.format(total));
    }

    private void checkout() {
        // An empty cart only shows a toast, and no order request is made.
        if (cartItems.size() == 0) {
            Toast.makeText(this,
                    StringUtils.getString(StringIds.shopping_cart_empty),
                    Toast.LENGTH_SHORT).show();
        } else if(SettingsManager.getInstance().isUseAdhocNativeShop()){
			Intent i = new Intent(this, ShoppingCheckoutActivity.class);
			startActivity(i);
        } else {
            // A still-running order request is cancelled before its replacement takes the field,
            // so only the newest one reports back.
            if (cartRequest != null) {
                cartRequest.cancel();
            }
            cartRequest = ServiceFactory.getInstance()
                    .createCreateOrderRequest();
            cartRequest.setCartItems(cartItems);
            cartRequest.setListener(this);
            cartRequest.start();
            // The cancel listener is attached before showProgress displays the dialog, so
            // cancelling the dialog runs OrderRequestCancelListener.
            getProgressDialog().setOnCancelListener(new OrderRequestCancelListener(this));
            showProgress();
        }
    }

    protected void setupTitleBar() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                LayoutIds.unify_title_bar);

        View titleBarView = findViewById(ViewIds.unify_title_bar);
        TitleBar titleBar = new TitleBar(titleBarView);
        titleBar.setTitle(StringUtils.getString(StringIds.cart));

        titleBar.setListener(new CartTitleBarListener(this));
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // Both callbacks clear cartRequest first, so a later checkout does not try to cancel a
        // task that has already finished.
        cartRequest = null;
        hideProgress();
        runOnUiThread(new OrderFailedRunnable(this));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        cartRequest = null;
        hideProgress();
        runOnUiThread(new OrderCreatedRunnable(this, result));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == checkoutRequestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    public void onClick(View v) {
        if (v.getId() == ViewIds.checkout) {
            UserInfo user = AppStateManager.getInstance().getUserInfo();
            // A null user skips both checks and goes straight to checkout.
            if (user != null && user.isAnonymous()) {
                startActivity(new Intent(this, UpgradeSessionActivity.class));
            } else if (user != null && !user.isVerified()) {
                startActivity(new Intent(this, ValidateAccountActivity.class));
            } else {
                checkout();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.shopping_cart);
        cartListView = (CartListView) findViewById(ViewIds.shop_cart_items);

        cartAdapter = new ShoppingCartAdapter(this, this);

        cartSummaryView = findViewById(ViewIds.shop_cart_summary);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        setupTitleBar();

        loadCart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadCart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
