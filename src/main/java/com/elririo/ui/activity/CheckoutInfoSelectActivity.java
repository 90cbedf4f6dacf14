/*
 * Lets the user pick a shipping address (pick type 0), a payment method (1) or a shipping method
 * (2) from a list. When a shop order was passed in and the ad hoc native shop setting is off, the
 * choice is written to that order through a service request; otherwise the chosen id goes back to
 * the caller as the "objectID" extra. onCreate reads the pick type, the preselected id and the
 * order from the intent and builds the title bar and list; loadItems then fetches or reuses cached
 * data, and refreshList fills the adapter and checks the selected row. Each request reports back
 * through the service callbacks, which pass the work to runnables on the UI thread.
 * showOrderFragment covers the screen with a PayPalExpressFragment and hides the title bar;
 * onBackPressed and onFragmentReady bring the title bar back, and onFragmentReady also returns the
 * updated order.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elririo.model.ModelFactory;
import com.elririo.model.UserInfo;
import com.elririo.model.shop.Address;
import com.elririo.model.shop.PayPalExpress;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.model.shop.PaymentMethod.Type;
import com.elririo.model.shop.ShopOrder;
import com.elririo.model.shop.ShopShippingMethod;
import com.elririo.services.PaymentMethodService;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.ShippingAddressService;
import com.elririo.services.request.PayPalPaymentUpdateRequest;
import com.elririo.services.request.PaymentUpdateRequest;
import com.elririo.services.request.ShippingAddressUpdateRequest;
import com.elririo.services.request.ShippingMethodUpdateRequest;
import com.elririo.services.request.ShippingMethodsRequest;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.fragment.PayPalExpressFragment;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.io.Serializable;
import java.util.List;

/**
 * Activity for picking a shipping address, payment method or shipping method during checkout.
 */
public class CheckoutInfoSelectActivity extends BaseAlertFragmentActivity implements View.OnClickListener, ServiceCallback, FragmentCallback   {
    /**
     * Holds the running shipping method update started by attachMethodToOrder; a new attach
     * cancels the old one first, so only the latest choice is sent.
     */
    ShippingMethodUpdateRequest paymentAttachTask;
    ShopOrder order;
    ListView listView;
    /**
     * refreshList shows this for pick type 2 only when it is non-null; while it is null the
     * adapter keeps whatever items it had.
     */
    List<ShopShippingMethod> shippingMethods;
    /**
     * For pick type 1 with PayPal set up, refreshList shows this list instead of the user's cached
     * payment methods, and only when it is non-null.
     */
    List<PaymentMethod> paymentMethods;
    CheckoutInfoAdapter adapter;
    // 0: shipping addresses, 1: payment methods, 2: shipping methods
    int pickType;
    /**
     * True when the adapter's last row is the add button rather than a data item; refreshList
     * leaves that row out when it searches for the row to check.
     */
    boolean hasEmptyItem;
    /**
     * Id of the row to check in the list. It starts from the "objectID" intent extra, is replaced
     * by a tapped row or by the default address, and is returned to the caller on finish.
     */
    String selectedObjectId;
    /**
     * Set when a payment row is tapped; the zero-purchase and method type checks later in the
     * click handler read it.
     */
    public PaymentMethod selectedPaymentMethod;
    ShippingAddressService shippingAddressService;
    PaymentMethodService paymentMethodService;
    /**
     * Each of these requests is cancelled before a new one of the same kind starts, so a quick
     * second tap replaces the earlier request instead of running alongside it.
     */
    ShippingAddressUpdateRequest addressSaveTask;
    ShippingMethodsRequest shippingMethodTask;
    PaymentUpdateRequest paymentSaveTask;
    PayPalPaymentUpdateRequest payPalExpressTask;
    TitleBar titleBar;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The add button opens the editor for a new address or payment method. The pick type is
        // the request code, so onActivityResult knows which kind came back; pick type 2 has no
        // editor and does nothing.
        if (id == ViewIds.list_add_btn) {
            Intent intent = new Intent();
            switch (pickType) {
                case 0: {
                    intent.setClass(this, ShippingInfoActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                }
                case 1: {
                    intent.setClass(this, BillingInfoActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                }
            }
        } else if (id == ViewIds.delete) {
            // Each delete button carries its row position as an Integer tag.
            deleteItem(((Integer) view.getTag()).intValue());
        }
    }

    private void deleteItem(int position) {
        // The adapter's label for the row is the server id of the item to delete.
        String serverID = adapter.getItemLabel(position);
        if (pickType == 0) {
            // The delete request reuses the shippingAddressService field, so a later loadItems
            // cancels it if it is still running.
            shippingAddressService = ServiceFactory.getInstance().createDeleteAddressService();
            shippingAddressService.setAddressId(serverID);
            shippingAddressService.setListener(this);
            shippingAddressService.start();
        }
        else if (pickType == 1) {
            paymentMethodService = ServiceFactory.getInstance().createPaymentDeleteService();
            paymentMethodService.setPaymentId(serverID);
            paymentMethodService.setListener(this);
            paymentMethodService.start();
        }
        // The row is removed from the list at once, without waiting for the delete request to
        // report back; for pick type 2 only this local removal happens.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }


    AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


            // Runs first, so a first-ever pick can become the stored default even when the
            // activity then returns without touching the order.
            rememberSelection(adapter.getItems(), position);

            // The adapter's item at this position, cast to String, becomes the id that is returned
            // to the caller or checked on the next refresh.
            selectedObjectId = (String) adapterView.getItemAtPosition(position);


            // Only a real shop checkout with an order writes the choice to the server; in ad hoc
            // mode or without an order the id is simply returned to the caller.
            if (!SettingsManager.getInstance().isUseAdhocNativeShop() && order != null) {
                if (pickType == 0) {
                    Address sAddress = null;
                    // The bounds check leaves sAddress null when the position is past the end of
                    // the items.
                    if (adapter.getItems() != null && adapter.getItems().size() > position) {
                        sAddress = (Address) adapter.getItems().get(position);
                    }
                    applyAddressToOrder(sAddress, order);
                }
                else if (pickType == 2){
                    // get the shipping method id
                    attachMethodToOrder(((ShopShippingMethod)adapter.getItems().get(position)).getMethodId(), order);
                } else if (pickType == 1) {

                    // A row that is not a PaymentMethod is treated as a plain id and returned to
                    // the caller unchanged.
                    if (adapter.getItems().get(position) instanceof PaymentMethod) {
                        selectedPaymentMethod = (PaymentMethod) adapter.getItems().get(position);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("objectID", selectedObjectId);

                        setResult(RESULT_OK, intent);
                        finish(); //return back to the order
                        return;
                    }

                    // A method flagged disableZeroPurchase only shows a toast when the total is
                    // zero and saves nothing. PayPal Express starts a PayPal payment update. A
                    // credit card is saved as the order payment even at zero total, after an
                    // information toast. Other method types do nothing here.
                    if (selectedPaymentMethod != null) {

                        // check for the zero purchase payment methods
                        if (selectedPaymentMethod.isDisableZeroPurchase() && Double.compare(order.getTotal(), 0.0d) == 0) {
                            // this payment method is disabled for amount 0, display error
                            Toast.makeText(CheckoutInfoSelectActivity.this, StringUtils.format(getString(StringIds.zero_purchase_disabled), selectedPaymentMethod.getDescription()),
                                    Toast.LENGTH_SHORT).show();
                        } else if (selectedPaymentMethod.getMethodType() == Type.PayPalExpress) {
                            startPayPalCheckout(order, (PayPalExpress) selectedPaymentMethod);
                        } else if (selectedPaymentMethod.getMethodType() == Type.CreditCard) {
                            if (Double.compare(order.getTotal(), 0.0d) == 0) {
                                // show empty order
                                // show message (this is not error, this a info)
                                Toast.makeText(CheckoutInfoSelectActivity.this, StringUtils.getResourceString(StringIds.no_amount_changed_for_zero_purchase),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // The card's own billing address becomes the order's billing address.
                            saveOrderPayment(order, selectedPaymentMethod.getBillingAddress(), selectedPaymentMethod);
                        }
                    }


                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("objectID", selectedObjectId);

                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    private void applyAddressToOrder(Address sAddress, ShopOrder order){
        // Shows the waiting dialog, which onRequestSuccess or onRequestError hides. It then sends
        // the chosen address as the order's shipping address and marks it as default; the reply
        // arrives through this activity's callbacks.
        showWaitingDialog();

        if (addressSaveTask != null) {
            addressSaveTask.cancel();
        }
        addressSaveTask = ServiceFactory.getInstance().createShippingAddressUpdateRequest();

        // The address id is read from getAddressId(), the same key that findAddressById and refreshList
        // use.
        addressSaveTask.setAddressId(sAddress.getAddressId());
        addressSaveTask.setIsDefault(true);
        addressSaveTask.setOrderId(order.getOrderId());
        addressSaveTask.setListener(this);
        addressSaveTask.start();
    }

    /**
     * Adds a PayPalExpressFragment over the whole content area, with the order under the "shop
     * order" key. The fragment is kept in currentFragment so onBackPressed can abort it.
     */
    void showOrderFragment(ShopOrder order) {
        Bundle extras = new Bundle();
        extras.putSerializable("shop order", order);
        currentFragment = FragmentUtils.addFragment(this, android.R.id.content, PayPalExpressFragment.class, extras, PayPalExpressFragment.class.getName());
        //hide title bar while displaying pay pal fragment
        if (titleBar.getRootView() != null) {
            titleBar.getRootView().setVisibility(View.GONE);
        }
    }


    private void saveOrderPayment(ShopOrder order, Address address, PaymentMethod method) {
        // Sends the method and the billing address as the order's payment; both callers pass the
        // method's own billing address.
        showWaitingDialog();

        if (paymentSaveTask != null) {
            paymentSaveTask.cancel();
        }
        paymentSaveTask = ServiceFactory.getInstance().createPaymentUpdateRequest();
        paymentSaveTask.setOrderId(order.getOrderId());
        paymentSaveTask.setBillingAddress(address );
        paymentSaveTask.setOrderId(order.getOrderId());
        paymentSaveTask.addPayment(method);
        paymentSaveTask.setListener(this);
        paymentSaveTask.start();
    }

    private void startPayPalCheckout(ShopOrder order, PayPalExpress method) {
        // Sends the PayPal Express method to the order as its payment; the reply is handled by the
        // same callbacks as the other requests.
        showWaitingDialog();
        if (payPalExpressTask != null) {
            payPalExpressTask.cancel();
        }
        payPalExpressTask = ServiceFactory.getInstance().createPayPalPaymentUpdateRequest();
        payPalExpressTask.setListener(this);
        payPalExpressTask.setOrderId(order.getOrderId());
        payPalExpressTask.setPayment((PayPalExpress)method);
        payPalExpressTask.start();
    }

    //attach the selected method to the order
    private void attachMethodToOrder(String methodId, ShopOrder order){
        // Posts the chosen shipping method id to the order; the waiting dialog stays up until a
        // callback hides it.
        showWaitingDialog();

        if (paymentAttachTask != null) {
            paymentAttachTask.cancel();
        }
        paymentAttachTask = ServiceFactory.getInstance().createShippingMethodUpdateRequest();
        paymentAttachTask.setMethodId(methodId);
        paymentAttachTask.setOrderId(order.getOrderId());
        paymentAttachTask.setListener(this);
        paymentAttachTask.start();
    }

    /**
     * Stores a pick as the default only when no default exists yet. An address is flagged default,
     * saved to the server and app state is scheduled for saving; for a payment method, its code
     * becomes the default payment method id. Later picks leave the existing default alone.
     */
    private void rememberSelection(List<?> items, int position) {
        Object obj = items.get(position);
        if (pickType == 0 && obj instanceof Address) {
            // only make address as default if the default address is still not defined
            if (AppStateManager.getInstance().getUserInfo().getDefaultShippingAddress() == null) {
                // we select this address as default shipping address
                ((Address) obj).setDefault(true);
                // No listener is set, so the outcome of this update never reaches this activity.
                ShippingAddressService service = ServiceFactory.getInstance().createUpdateAddressService();
                service.setAddress((Address) obj);
                service.start();
                AppStateManager.getInstance().scheduleSave();
            }
        }
        else if (pickType == 1 && obj instanceof PaymentMethod) {

            // set default payment method id
            if (StringUtils.isEmpty(AppStateManager.getInstance().getDefaultPaymentMethodID())) {
                AppStateManager.getInstance().setDefaultPaymentMethodID(((PaymentMethod) obj).getCode());
                AppStateManager.getInstance().scheduleSave();
            }
        }
    }

    /**
     * Looks up a payment method in the cached user info by its code. It returns null when the list
     * is null, when the id is empty or when no code matches; otherwise it returns the first match.
     */
    static PaymentMethod findPaymentMethodById(String methodID) {
        if (AppStateManager.getInstance().getUserInfo().getPaymentMethods() == null) {
            // no payment methods added
            return null;
        } else {
            if (StringUtils.isNotEmpty(methodID)) {
                for (PaymentMethod method : AppStateManager.getInstance().getUserInfo().getPaymentMethods()) {
                    if (StringUtils.isEqual(method.getCode(), methodID)) {
                        return method;
                    }
                }
            }
        }
        return null;
    }


    /**
     * isRefresh marks the fetch retryable and skips showing cached data first. Otherwise any
     * cached addresses or payment methods are shown at once, and the fetch still runs to update
     * them. Results come back through the service callbacks.
     */
    void loadItems(boolean isRefresh) {
        if (pickType == 0) {
            titleBar.showLoading();
            if (shippingAddressService != null) {
                shippingAddressService.cancel();
            }

            // The previous fetch was cancelled just above, so only the newest fetch is running.
            shippingAddressService = ServiceFactory.getInstance().createGetAddressesService();
            shippingAddressService.setListener(this);
            if (isRefresh) {
                shippingAddressService.setRetryable(true);
            } else if (AppStateManager.getInstance().getUserInfo() != null &&
                    AppStateManager.getInstance().getUserInfo().getShippingAddresses() != null) {
                refreshList();
            }
            shippingAddressService.start();

        } else if (pickType == 1) {
            // Without PayPal set up there is no fetch; the list is built straight from the payment
            // methods cached in the user info.
            if (hasPayPalSetup()) {
                titleBar.showLoading();
                if (paymentMethodService != null) {
                    paymentMethodService.cancel();
                }

                paymentMethodService = ServiceFactory.getInstance().createPaymentListService();
                paymentMethodService.setListener(this);
                if (isRefresh) {
                    paymentMethodService.setRetryable(true);
                } else if (AppStateManager.getInstance().getUserInfo() != null &&
                        AppStateManager.getInstance().getUserInfo().getPaymentMethods() != null) {
                    refreshList();
                }
                paymentMethodService.start();
            } else {
                // if there are no payment methods and PayPal is supported, offer PayPal as payment option
                if (AppStateManager.getInstance().getUserInfo() != null && AppStateManager.getInstance().getUserInfo().getPaymentMethods().isEmpty()
                        && (AppStateManager.getInstance().getShopConfig() != null && AppStateManager.getInstance().getShopConfig().supportsPaymentType(Type.PayPalExpress))) {
                    AppStateManager.getInstance().getUserInfo().getPaymentMethods().add(ModelFactory.getInstance().createPayPalExpress());
                }
                refreshList();
            }
        } else if (pickType == 2) {
            titleBar.showLoading();
            if (shippingMethodTask != null) {
                shippingMethodTask.cancel();
            }
            shippingMethodTask = ServiceFactory.getInstance().createShippingMethodsRequest();
            shippingMethodTask.setListener(this);
            shippingMethodTask.setRetryable(isRefresh);
            // Shipping methods depend on the order, so this branch needs a non-null order.
            shippingMethodTask.setOrderId(order.getOrderId());
            shippingMethodTask.start();
        } else {
            // Any other pick type just redraws from cached state.
            refreshList();
        }
    }

    //search for an address with a code
    static Address findAddressById(String addressID) {
        // Returns the cached shipping address whose id matches, or null for an empty id or no
        // match; it expects the user info and its address list to be present.
        if (StringUtils.isNotEmpty(addressID)) {
            for (Address address : AppStateManager.getInstance().getUserInfo().getShippingAddresses()) {
                if (StringUtils.isEqual(address.getAddressId(), addressID)) {
                    return address;
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Editors return the new or edited item as a Serializable "objectID" extra. Request code 0
        // expects an Address and 1 a PaymentMethod, and either is applied only when an order is
        // present.
        if (resultCode == RESULT_OK && data != null) {
            if (data.getSerializableExtra("objectID") != null) {
                Serializable serializedObject = data.getSerializableExtra("objectID");

                if (requestCode == 0) {
                    if (serializedObject != null && serializedObject instanceof Address && order != null) {
                        applyAddressToOrder((Address)serializedObject, order);
                    }
                }
                else if (requestCode == 1) {
                    if (serializedObject != null && serializedObject instanceof PaymentMethod && order != null) {
                        final PaymentMethod paymentMethod = (PaymentMethod) serializedObject;

                        // Same zero-purchase rule as for a tapped row: a disabled method only
                        // shows a toast. Only credit cards are saved to the order here.
                        if (paymentMethod.isDisableZeroPurchase() && Double.compare(order.getTotal(), 0.0d) == 0) {
                            Toast.makeText(CheckoutInfoSelectActivity.this, StringUtils.format(getString(StringIds.zero_purchase_disabled), paymentMethod.getDescription()), Toast.LENGTH_SHORT).show();
                        } else {

                            // check type of payment to get the CC
                            if (paymentMethod.getMethodType() == Type.CreditCard) {
                                if (Double.compare(order.getTotal(), 0.0d) == 0) {
                                    // show empty order
                                    // show message (this is not error, this a info)
                                    Toast.makeText(CheckoutInfoSelectActivity.this, StringUtils.getResourceString(StringIds.no_amount_changed_for_zero_purchase),
                                            Toast.LENGTH_SHORT).show();
                                }
                                // The new card's code becomes the selection, so the next refresh
                                // checks its row.
                                selectedObjectId = paymentMethod.getCode();
                                saveOrderPayment(order, paymentMethod.getBillingAddress(), paymentMethod);

                            }
                        }
                    }
                }
            }
        }
        // The list is reloaded whatever the result: through loadItems(true) when PayPal is set up,
        // otherwise by refreshList from cached state.
        if (hasPayPalSetup()) {
            loadItems(true);
        } else {
            refreshList();
        }
    }

    @Override
    public void onBackPressed() {
        // abort the visible PayPal fragment and restore the title bar
        if (currentFragment != null && currentFragment instanceof PayPalExpressFragment && getSupportFragmentManager().getBackStackEntryCount() > 0) {

            ((PayPalExpressFragment)currentFragment).abort();
            if (titleBar.getRootView() != null) {
                titleBar.getRootView().setVisibility(View.VISIBLE);
            }
        }
        // Always passes on to the default back handling, which pops the fragment back stack or
        // finishes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView. getProducts must run
        // before getCategories, because the title depends on the pick type that getProducts reads.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.activity_payment_info_list);
        getProducts();
        getCategories();
        listView = (ListView) findViewById(android.R.id.list);
        registerForContextMenu(listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(listViewOnItemClickListener);

        // The adapter is in place before loadItems, so refreshList has an adapter to fill.
        adapter = new CheckoutInfoAdapter(this, this);
        listView.setAdapter(adapter);
        loadItems(false);
    }

    /**
     * True only when a shop config exists and supports PayPal Express.
     */
    final boolean hasPayPalSetup() {
        return AppStateManager.getInstance().getShopConfig() != null && AppStateManager.getInstance().getShopConfig().supportsPaymentType(Type.PayPalExpress);
    }

    /**
     * Opens the editor with no id, so the editor starts on a new item.
     */
    final void getLabel() {
        openEditor(null);
    }

    /**
     * Fills the adapter from the source that matches the current pick type, then checks the row
     * whose label equals selectedObjectId.
     */
    final void refreshList() {
        UserInfo user = AppStateManager.getInstance().getUserInfo();
        if (pickType == 0) {
            adapter.setItems(user.getShippingAddresses());
            Address defaultAddress = AppStateManager.getInstance().getUserInfo().getDefaultShippingAddress();
            if (defaultAddress != null) {
                // For addresses, the stored default wins over any id passed in the intent or
                // tapped earlier.
                selectedObjectId = defaultAddress.getAddressId();
            }
        } else if (pickType == 1) {
            if (hasPayPalSetup()) {
                if (paymentMethods != null) {
                    adapter.setItems(paymentMethods);
                }
            } else {
                adapter.setItems(user.getPaymentMethods());
            }

        } else if (pickType == 2) {
            if (shippingMethods != null) {
                adapter.setItems(shippingMethods);
            }
        }
        adapter.notifyDataSetChanged();
        // set check
        int itemCount = adapter.getCount();
        // ignore add button
        itemCount = hasEmptyItem ? itemCount - 1 : itemCount;
        // Example: three addresses plus the add row give a count of 4, so only rows 0 to 2 are
        // compared, and the first match is checked.
        for (int i = 0; i < itemCount; i++) {
            String itemID = adapter.getItemLabel(i);
            if (StringUtils.isEqual(itemID, selectedObjectId)) {
                listView.setItemChecked(i, true);
                break;
            }
        }
    }

    private void getProducts() {
        // Without extras, pickType stays 0, hasEmptyItem stays false and order stays null; with
        // extras, a missing PICK_TYPE also gives 0.
        if (getIntent().getExtras() != null) {
            pickType = getIntent().getIntExtra("PICK_TYPE", 0);
            if (pickType == 2) {
                hasEmptyItem = false; // no add button
            } else if (pickType == 1) {
                // only in case we support credit cards
                hasEmptyItem = AppStateManager.getInstance().getShopConfig() != null &&
                        AppStateManager.getInstance().getShopConfig().supportsPaymentType(Type.CreditCard);
            } else {
                // Addresses always get the add row.
                hasEmptyItem = true;
            }
            selectedObjectId = getIntent().getStringExtra("objectID");
            // The order is optional; without it, a pick only returns its id.
            order = (ShopOrder) getIntent().getExtras().get("shop order");
        }
    }

    private void getCategories() {

        // The custom title layout is set after setContentView. The title text follows the pick
        // type, and any other pick type leaves it unset.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        View titleView = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(titleView);
        switch (pickType) {
            case 0:
                titleBar.setTitle(StringUtils.getResourceString(StringIds.shipping_addresses));
                break;
            case 1:
                titleBar.setTitle(StringUtils.getResourceString(StringIds.payment_methods));
                break;
            case 2:
                titleBar.setTitle(StringUtils.getResourceString(StringIds.shipping_methods));
                break;
        }
        titleBar.setBackClickListener(new TitleBar.TitleBarActionListener() {
            @Override
            public void performAction(View v) {
                finish();
            }
        });
        // The refresh action is wired to a ReloadClickListener that holds this activity.
        titleBar.addAction(this, StringUtils.getResourceString(StringIds.refresh), DrawableResources.refresh, new ReloadClickListener(this), 3, false);
    }

    /**
     * Opens the address or billing editor with the pick type as the request code for
     * onActivityResult. serverID is passed as "objectID" only when it is non-empty.
     */
    private void openEditor(String serverID) {
        Intent intent = new Intent();
        switch (pickType) {
            case 0: {
                intent.setClass(this, ShippingInfoActivity.class);
                break;
            }
            case 1: {
                intent.setClass(this, BillingInfoActivity.class);
                break;
            }
        }
        if (StringUtils.isNotEmpty(serverID)) {
            intent.putExtra("objectID", serverID);
        }
        startActivityForResult(intent, pickType);
    }


    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        // The waiting dialog is hidden first; then the result goes to a runnable on the UI thread,
        // where the handling for each task type happens.
        hideWaitingDialog();
        runOnUiThread(new CheckoutResultRunnable(this, task, result));
    }


    @Override
    public void onRequestError(ServiceTask task, Exception exception) {
        hideWaitingDialog();
        // Errors also hide the waiting dialog and are handled by a runnable on the UI thread.
        runOnUiThread(new CheckoutErrorRunnable(this,  exception));
    }

    @Override
    public void onResult(ServiceTask task, Object result) {
        // Only triggers a list refresh on the UI thread; the result itself is not used here.
        runOnUiThread(new RefreshRunnable(this));
    }

    @Override
    public void onFragmentReady(Fragment fragment, Bundle data) {
        // The PayPal fragment is done, so the title bar comes back. When the fragment returns an
        // updated order, the order and the selected id go back to the caller and the activity
        // ends; without an order in data the activity stays open.
        if (fragment instanceof PayPalExpressFragment) {
            currentFragment = null;
            if (titleBar.getRootView() != null) {
                titleBar.getRootView().setVisibility(View.VISIBLE);
            }

            if (data != null && data.containsKey("shop order")) {
                order = (ShopOrder)data.get("shop order");
                Intent intent = new Intent();
                intent.putExtra("objectID", selectedObjectId);
                intent.putExtra("shop order", order);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
