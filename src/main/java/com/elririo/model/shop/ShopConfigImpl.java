/*
 * Holds shop settings read from a JSON object by parseFromJson and answers queries about them:
 * sort options, payment and shipping methods, feature flags, a per-item quantity ceiling and an
 * image base URL. Sort options and shipping methods are built through ModelFactory, and payment
 * methods directly as PaymentMethodImpl. The query methods only scan the lists that parsing left
 * behind. Before parsing, the lists are null, the flags false and the quantity 99, so the lookups
 * fall back to false, null or an empty list.
 */
package com.elririo.model.shop;

import com.elririo.model.ModelFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopConfigImpl implements ShopConfig {

    private static final long serialVersionUID = 4669548173851202615L;

    /**
     * Replaced only when the JSON has a sort object; otherwise it stays null, which getSortOptions
     * hands straight to callers.
     */
    private List<ShopProductSortOption> shopProductSortOptions;
    /**
     * Null until a non-empty payment_methods array is parsed; both payment lookups treat null and
     * empty alike.
     */
    private List<PaymentMethod> shopPaymentMethods;
    private List<ShopShippingMethod> shopShippingMethods;
    private boolean supportPaymentProfile;
    private boolean isAlertHostCommerce;
    /**
     * Starts at 99 so the getter gives the same ceiling before parsing as when the key is missing.
     */
    private long defaultProductItemQuantity = 99L;
    private boolean areImagesResized;
    private boolean searchSuggestionEnabled;
    private String imageBaseUrl;

    @Override
    public List<ShopProductSortOption> getSortOptions() {
        return shopProductSortOptions;
    }

    public void parseFromJson(JSONObject json) {

        JSONObject sortJson = json.optJSONObject("sort");
        // A present sort object always replaces the list, with an empty one when sort_options is
        // missing or empty; an absent sort object keeps the earlier list.
        if (sortJson != null) {
            List<ShopProductSortOption> options = new ArrayList<>();

            JSONArray sortOptions = sortJson.optJSONArray("sort_options");
            if (sortOptions != null && sortOptions.length() > 0) {
                for (int a = 0; a < sortOptions.length(); a++) {
                    final JSONObject sortObject = sortOptions.optJSONObject(a);
                    final ShopProductSortOption sortOption = ModelFactory.getInstance().parseShopProductSortOption(sortObject);
                    options.add(sortOption);
                }
            }

            shopProductSortOptions = options;
        }

        JSONArray paymentMethods = json.optJSONArray("payment_methods");
        // An empty or missing array leaves the earlier payment list as it was instead of clearing
        // it; shipping methods below follow the same rule.
        if (paymentMethods != null && paymentMethods.length() > 0) {
            shopPaymentMethods = new ArrayList<>();

            for (int a = 0; a < paymentMethods.length(); a++) {
                JSONObject jsonObject = paymentMethods.optJSONObject(a);
                PaymentMethodImpl paymentMethod = new PaymentMethodImpl();
                paymentMethod.fromJson(jsonObject);
                shopPaymentMethods.add(paymentMethod);
            }
        }

        JSONArray shippingMethods = json.optJSONArray("shipping_methods");
        if (shippingMethods != null && shippingMethods.length() > 0) {
            shopShippingMethods = new ArrayList<>();

            for (int a = 0; a < shippingMethods.length(); a++) {
                JSONObject mobj = shippingMethods.optJSONObject(a);
                ShopShippingMethod shippingMethod = ModelFactory.getInstance().parseShopShippingMethod(mobj);
                shopShippingMethods.add(shippingMethod);
            }
        }

        supportPaymentProfile = json.optBoolean("support_payment_profile", false);
        // Either key turns the flag on: payment_profile_enabled is read only when
        // support_payment_profile is false or missing.
        if(!supportPaymentProfile) {
            supportPaymentProfile = json.optBoolean("payment_profile_enabled", false);

        }
        isAlertHostCommerce = json.optBoolean("is_alert_hosted_commerce", false);
        // This value is what getDefaultProductItemQuantity returns, and canAddItem uses it as its quantity
        // ceiling.
        defaultProductItemQuantity = json.optLong("default_product_item_quantity", 99);
        searchSuggestionEnabled = json.optBoolean("search_suggestion_enabled", false);
        areImagesResized = json.optBoolean("resize_images", false);
        imageBaseUrl = json.optString("image_base_url");
    }

    @Override
    public boolean supportsPaymentType(PaymentMethod.Type paymentType) {

        // Returns true at the first method whose type matches by identity.
        if (shopPaymentMethods != null && !shopPaymentMethods.isEmpty()) {
            for (PaymentMethod methodType : shopPaymentMethods) {
                if (methodType.getMethodType() == paymentType) return true;
            }
        }

        return false;
    }

    @Override
    public ShopProductSortOption getDefaultSortOption() {

        // Picks the first option flagged default in list order; null when none is flagged or no
        // sort options were parsed.
        if (shopProductSortOptions != null) {
            for (ShopProductSortOption option : shopProductSortOptions) {
                if (option.isDefault()) return option;
            }
        }

        return null;
    }

    @Override
    public List<PaymentMethod.SupportedType> getSupportedTypes(PaymentMethod.Type paymentType) {

        // Only the first method of the matching type counts, so a later entry with the same type
        // is never consulted; no match yields a new empty list on each call.
        if (shopPaymentMethods != null && !shopPaymentMethods.isEmpty()) {
            for (PaymentMethod methodType : shopPaymentMethods) {
                if (methodType.getMethodType() == paymentType) return methodType.getSupportedTypes();
            }
        }

        return new ArrayList<>();
    }

    @Override
    public boolean isPaymentProfileSupported() {
        return supportPaymentProfile;
    }

    @Override
    public boolean isAlertHostedCommerce() {
        return isAlertHostCommerce;
    }

    @Override
    public boolean isImageResizeEnabled() {
        return areImagesResized;
    }

    @Override
    public long getDefaultProductItemQuantity() {
        return defaultProductItemQuantity;
    }

    @Override
    public String getImageBaseUrl() {
        return imageBaseUrl;
    }
}
