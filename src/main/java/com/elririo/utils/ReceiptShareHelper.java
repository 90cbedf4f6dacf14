/*
 * Lets the user share or repurchase one product from a placed order or receipt. selectOrderItem or
 * showShareOptions stores the order and product and then lists the options from getShareOptions. A
 * click goes through ShareOptionClickListener to onShareOptionSelected. The four share options
 * track the action and call the superclass share methods, whose content comes from the overridden
 * builders here. Repurchase either opens a web shop page or runs a product-id request whose result
 * returns to onRequestSuccess or onRequestError, which close the progress dialog on the UI thread
 * and then add the item to the cart or show a not-found alert. The fields are package-private so
 * the helper runnables and listeners can reach them.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.model.ModelFactory;
import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.receipt.Receipt;
import com.elririo.model.shop.CartActionListener;
import com.elririo.model.shop.CartActionType;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.model.shop.ShoppingCart;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.model.shop.ShoppingCartManager;
import com.elririo.model.store.Shop;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.ProductIdRequestBase;
import com.elririo.services.request.SearchRequestBase;
import com.elririo.ui.StringIds;
import com.elririo.ui.activity.ShoppingCartActivity;
import com.elririo.ui.activity.WebShopActivity;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.log.UserAction;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SkinConfig;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ReceiptShareHelper extends ShareHelper {
    private ProductInfo productInfo;
    /**
     * When set, this comes before placedOrder both for the shop name and for the store id of the
     * product request.
     */
    private Receipt receipt;
    /**
     * Also read inside the cart callback to track the order id.
     */
    PlacedOrder placedOrder;
    /**
     * Read by the cancel and dismiss runnables that close it on the UI thread.
     */
    ProgressDialog progressDialog;
    /**
     * The request in flight; a new lookup cancels any earlier one first.
     */
    ProductIdRequestBase productRequest;

    public static String getShopName(PlacedOrder order) {
        String shopName;
        Shop shop = order.getShop();

        // A nonzero skin setting shows the shop name for every order, or "" when the order has no
        // shop; otherwise only Store orders show it, and any other type, e.g. an online order,
        // shows the online-purchase label.
        if (SkinConfig.getInstance().getLong("receipt_list/show_shop_name", 0L) != 0)
            shopName = shop != null ? shop.getShopName() : "";
        else
            switch (order.getOrderType()) {
                case Store:
                    shopName = shop != null ? shop.getShopName() : "";
                    break;

                default:
                    shopName = StringUtils.getString(StringIds.online_purchase);
                    break;
            }

        return shopName;
    }

    public ReceiptShareHelper(Context ctx) {
        super(ctx);
    }

    public static void handleNoOp(Context context, int icon, int title) {
        switch (icon) {
            default:
                return;
        }
    }


    /**
     * Supplies the share caption and the email's Page_Name placeholder, so "" here makes the
     * caption fall back to the app name.
     */
    private String getReceiptShopName() {
        if (receipt != null && receipt.getShop() != null) {
            return receipt.getShop().getShopName();
        }
        else if (placedOrder != null && placedOrder.getShop() != null) {
            return placedOrder.getShop().getShopName();
        }
        return "";
    }

    private void openWebShop() {
        // Every "~UPC~" in the locator URL is replaced by the product's variation id, and then the
        // app's own tokens are filled in.
        String url = AppStateManager.getInstance().getUpcProductLocatorUrl().replaceAll("~UPC~", productInfo.getVariationId());
        url = AppStateManager.getInstance().replaceTokens(url);

        try {
            final Intent shopIntent = new Intent(context, WebShopActivity.class);
            // The URL is decoded as UTF-8 before being handed to the web shop, so a %20 reaches it
            // as a space.
            shopIntent.putExtra("url", URLDecoder.decode(url, "UTF-8"));
            ((Activity) context).startActivity(shopIntent);
        }
        catch (Exception e) {
        }
    }

    /**
     * context must be an Activity, because the progress dialog and later callbacks use it as one.
     */
    private void lookUpNativeProduct() {
        if (productRequest != null) {
            productRequest.cancel();
        }
        progressDialog = ProgressDialog.show(context, "", StringUtils.getString(StringIds.loading_content), true, true);
        // The dialog is cancelable, and cancelling it, by the user or by CancelProgressRunnable,
        // cancels the request and clears it.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (productRequest != null) {
                    productRequest.cancel();
                    productRequest = null;
                }
            }
        });

        productRequest = ServiceFactory.getInstance().createProductIdRequest();
        // Uses the receipt number as store id when a receipt is set, else the order's shop id;
        // with neither, no store id is set.
        if (receipt != null)
            productRequest.setStoreId(receipt.getNumber());
        else if (placedOrder != null && placedOrder.getShop() != null)
            productRequest.setStoreId(placedOrder.getShop().getId());

        // A product id that is null or not an integer, e.g. "A12", is sent as 0.
        int productId = 0;
        try {
            productId = Integer.valueOf(productInfo.getProductId());
        }
        catch (NumberFormatException ignored) { }
        productRequest.setProductId(productId);

        productRequest.setRetryable(true);
        productRequest.setListener(this);
        productRequest.start();
    }

    @Override
    protected Bundle buildShareParams() {
        // Each value falls back to an app string when the product has no text for it, e.g. an
        // empty description gives the app name as "name" and a formatted post with the company URL
        // as "description".
        Bundle params = new Bundle();
        params.putString("link", getItemLink());
        params.putString("name", StringUtils.hasText(productInfo.getDescription()) ? productInfo
            .getDescription() : StringUtils.getString(StringIds.app_name));
        params.putString("caption", StringUtils.hasText(getReceiptShopName()) ? getReceiptShopName() : StringUtils
            .getString(StringIds.app_name));
        params.putString("description",
            StringUtils.hasText(productInfo.getDescription()) ? productInfo.getDescription() : StringUtils.formatString(StringUtils
                .getString(StringIds.wallet_receipt_post_description),
                new Object[] { StringUtils.getString(StringIds.company_url) }));
        // The product's image must be non-null, because its URL is read directly.
        params.putString("picture", StringUtils.hasText(productInfo.getImage().getUrl()) ? productInfo.getImage()
            .getUrl() : StringUtils.getString(StringIds.app_icon_url));
        return params;
    }

    @Override
    protected String buildSmsMessage(String text) {
        // The template receives the product description first and then the caller's text.
        return StringUtils.formatString(StringUtils.getString(StringIds.wallet_receipt_sms_message), productInfo.getDescription(), text);
    }

    @Override
    protected String buildEmailBody(String template) {
        // The template is personalized first and then every occurrence of the three placeholders
        // is replaced; only the item name is sanitized, while the shop name and link go in as they
        // are.
        return ShareUtils
            .personalizeLabel(template)
            .replace("*|Page_Name|*", getReceiptShopName())
            .replace("*|Item_Name|*", StringUtils.sanitize(productInfo.getDescription()))
            .replace("*|Item_Link|*", getItemLink());
    }

    /**
     * The order must match the indices in onShareOptionSelected: 0 to 3 are the shares and 4 is
     * repurchase.
     */
    private String[] getShareOptions() {
        String facebookOption = StringUtils.getString(StringIds.share_on_facebook);
        String twitterOption = StringUtils.getString(StringIds.share_on_twitter);
        String emailOption = StringUtils.getString(StringIds.share_over_email);
        String smsOption = StringUtils.getString(StringIds.share_as_sms);
        String repurchaseOption = StringUtils.getString(StringIds.repurchase);

        boolean repurchaseEnabled = AppStateManager.getInstance().isReceiptRepurchaseEnabled();
        boolean shareEnabled = AppStateManager.getInstance().isReceiptSharingEnabled();

        // With both features off this returns null, and showShareOptions shows no dialog; with
        // only repurchase on, the single row has index 0, which onShareOptionSelected remaps to 4.
        return repurchaseEnabled && shareEnabled
            ? (new String[] { facebookOption, twitterOption, emailOption, smsOption, repurchaseOption }) : shareEnabled
                ? (new String[] { facebookOption, twitterOption, emailOption, smsOption })
                : repurchaseEnabled ? (new String[] { repurchaseOption }) : null;
    }

    @Override
    protected String getItemLink() {
        return MessageUrlUtils.getShopSearchUrl(productInfo);
    }

    @Override
    protected String getShareTitle() {
        return StringUtils.hasText(productInfo.getDescription()) ? productInfo.getDescription() : StringUtils
            .getString(StringIds.wallet_receipt_post_name);
    }

    @Override
    protected String getShareSource() {
        return AppStateManager.getInstance().getReceiptEmailTemplate();
    }

    @Override
    protected String getSharedViaText() {
        return StringUtils.formatString(StringUtils.getString(StringIds.shared_via_app), productInfo.getDescription());
    }

    public void onShareOptionSelected(int optionIndex) {
        boolean repurchaseEnabled = AppStateManager.getInstance().isReceiptRepurchaseEnabled();
        boolean shareEnabled = AppStateManager.getInstance().isReceiptSharingEnabled();

        // With sharing off, the only listed option is repurchase
        if (repurchaseEnabled && !shareEnabled)
            optionIndex = 4;
        // Indices outside 0 to 4 do nothing.
        switch (optionIndex) {
            case 0:
                ActionTracker.trackReceiptItemAction(productInfo, UserAction.FBShare);
                shareOnFacebook();
                break;

            case 1:
                ActionTracker.trackReceiptItemAction(productInfo, UserAction.TwitterShare);
                shareOnTwitter();
                break;

            case 2:
                ActionTracker.trackReceiptItemAction(productInfo, UserAction.EmailShare);
                shareByEmail();
                break;

            case 3:
                ActionTracker.trackReceiptItemAction(productInfo, UserAction.SMSShare);
                shareBySms();
                break;

            case 4:
                // A skin value of exactly "1" looks up the product in the native shop; any other
                // value, or none, opens the web shop.
                if ("1".equals(SkinConfig.getInstance().getStringByPath(new String[] { "support_native_shop" })))
                    lookUpNativeProduct();
                else
                    openWebShop();
                break;
        }
    }

    /**
     * A null order, an order without a product list or an out-of-range position is ignored
     * without any message.
     */
    public void selectOrderItem(PlacedOrder order, int position) {
        if (order != null && order.getProducts() != null && position >= 0 && position < order.getProducts().size()) {
            placedOrder = order;
            productInfo = order.getProducts().get(position);
            showShareOptions(order, productInfo);
        }
    }

    public void showShareOptions(PlacedOrder order, ProductInfo productInfo) {
        // A null order or product returns before any state changes, so the previous selection
        // stays.
        if (order != null && productInfo != null) {
            placedOrder = order;
            this.productInfo = productInfo;
        }
        else
            return;

        // The setting checks run when this method is called, so the list matches the settings at
        // that moment.
        String[] shareOptions = getShareOptions();
        if (shareOptions != null) {
            new AlertDialog.Builder(context).setTitle(StringIds.receipt_actions).setItems(shareOptions,
                new ShareOptionClickListener(this)).create().show();
        }

    }

    /**
     * Posted to the UI thread because it is reached from request callbacks; context must be an
     * Activity.
     */
    private void showProductNotFound() {
        ((Activity) context).runOnUiThread(new ShowOutOfStockRunnable(this));
    }

    /**
     * Only search-request and product id request errors close the progress dialog and report the
     * product as not found.
     * Other failures go to the superclass only.
     */
    @Override
    public void onRequestError(ServiceTask requestTask, Exception e) {
        super.onRequestError(requestTask, e);
        if (requestTask instanceof SearchRequestBase || requestTask instanceof ProductIdRequestBase) {
            // Cancelling rather than dismissing fires the progress dialog's cancel listener, which
            // also cancels and clears productRequest.
            if (progressDialog != null) {
                ((Activity) context).runOnUiThread(new CancelProgressRunnable(this));
            }
            showProductNotFound();
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask requestTask, final Object result) {
        super.onRequestSuccess(requestTask, result);
        if (requestTask instanceof ProductIdRequestBase) {
            // Dismissing does not fire the cancel listener, so productRequest stays set until the
            // next lookup cancels it.
            if (progressDialog != null) {
                ((Activity) context).runOnUiThread(new DismissProgressRunnable(this));
            }
            if (result == null) {
                showProductNotFound();
                return;
            }
            ShopProduct product = (ShopProduct) result;
            ShopProductVariant variant = null;
            // With no variants or an empty variation id, variant stays null and the product is
            // reported as not found.
            if (product.getVariants() != null && product.getVariants().size() > 0
                && StringUtils.hasText(productInfo.getVariationId())) {
                for (ShopProductVariant v : product.getVariants()) {
                    // The first variant whose id equals the purchased variation id is used.
                    if (productInfo.getVariationId().equals(v.getId())) {
                        variant = v;
                        break;
                    }
                }
            }
            if (variant == null) {
                showProductNotFound();
                return;
            }

            // Copied into a final local so the anonymous cart listener can use it.
            final String productId = variant.getId();
            List<ShoppingCartItem> itemsToAdd = new ArrayList<ShoppingCartItem>();
            // The purchased quantity is narrowed to int for the cart item.
            itemsToAdd.add(ModelFactory.getInstance().createShoppingCartItem(product, variant,
                (int) productInfo.getQuantity()));
            // Only when the cart reports a change are the add and cart-open actions tracked and
            // the shopping cart screen started.
            ShoppingCartManager.getInstance().addItems(itemsToAdd, new CartActionListener() {
                public void onCartChanged(CartActionType actionType, ShoppingCart cart, Object target) {
                    ActionTracker.trackAddedToCart(productId, ActionItemType.ShopProductFromReceipt, String
                        .valueOf(placedOrder.getOrderId()));
                    ActionTracker.trackCartOpen();
                    Intent intent = new Intent((Activity) context, ShoppingCartActivity.class);
                    ((Activity) context).startActivity(intent);
                }
            });

        }
    }
}
