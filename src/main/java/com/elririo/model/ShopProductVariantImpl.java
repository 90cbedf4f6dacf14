/*
 * Holds one purchasable variant of a product: sku, price, stock quantity, images, option values,
 * and a selected flag that also serves as its availability. It can be filled from a ProductInfo,
 * or from JSON together with a list of option types used to name its option values.
 * populateFromJson runs that typed parse with no types, then overwrites sku, option values,
 * selected and quantity from other keys. Variants compare and hash by sku.
 */
package com.elririo.model;

import android.util.SparseArray;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.ShopProductOptionType;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopProductVariantImpl implements ShopProductVariant {

	private static final long serialVersionUID = 1L;

    private String sku;
    private double price;
    private int quantity;
    private boolean isSelected = false;
    private List<ImageSource> images;
    private List<ShopProductOptionValue> optionValues;

    @Override
    public String getSku() {
    	return sku;
	}

    /**
     * Receipt path: images is a one-element fixed-size list or null, and the variant is marked
     * selected so it becomes the product's default variant.
     */
    void populateFromProductInfo(ProductInfo productInfo) {
        sku = productInfo.getVariationId();
        price = productInfo.getPrice();
        images =
                productInfo.getImage() != null ? Arrays.asList(productInfo.getImage())
                        : null;
        optionValues = productInfo.getOptions();
        isSelected = true;
    }

	void populateFromJson(JSONObject jsonObj) {
        // The first pass sets price and images and reads id as sku. The sku, option values,
        // selected flag and quantity it sets are all replaced below.
        populateFromJsonWithOptionTypes(jsonObj, null);
        // The sku key replaces the id read above; a missing key gives "".
        sku = jsonObj.optString("sku");
        optionValues = new ArrayList<ShopProductOptionValue>();
        final JSONArray valuesArr = jsonObj.optJSONArray("option_values");
        if (valuesArr != null) {
            for (int i = 0; i < valuesArr.length(); i++) {
                final JSONObject jsonObject = valuesArr.optJSONObject(i);
                final ShopProductOptionValueImpl optionValue
                        = new ShopProductOptionValueImpl();
                optionValue.populateFromPlainJson(jsonObject);
                optionValues.add(optionValue);
            }
        }
        // Accepts a JSON boolean or the string "true" in any case, because optString renders true
        // as "true". An absent key means not selected.
        isSelected = jsonObj.has("selected") ? jsonObj.optString("selected").equalsIgnoreCase("true") : false;
        // This layout reads qty, while the typed path reads quantity; both default to 0.
        quantity = jsonObj.optInt("qty", 0);
    }

    void populateFromJsonWithOptionTypes(final JSONObject jsonObj,
            final List<ShopProductOptionType> optionTypes) {
        // Maps type id to type name; if two option types share an id, the later one wins.
        final Map<String, String> typeMapping = new HashMap<String, String>();
        if (optionTypes != null) {
            for (final ShopProductOptionType optionType : optionTypes) {
                typeMapping.put(optionType.getTypeID(), optionType.getTypeName());
            }
        }
        sku = jsonObj.optString("id");
        // A missing price yields NaN.
        price = jsonObj.optDouble("price");
        images = new ArrayList<ImageSource>();
        final JSONArray array = jsonObj.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.optJSONObject(i);
                // Thumbnail and original share url, and grid takes url_large, the same as for item
                // images.
                final String url = jsonObject.optString("url");
                final String largeUrl = jsonObject.optString("url_large");
                final ImageSourceImpl image = new ImageSourceImpl();
                image.setOriginalUrl(url);
                image.setThumbnailUrl(url);
                image.setGridUrl(largeUrl);
                if (AppStateManager.getInstance().getShopConfig() != null) {
                    image.setBaseUrl(AppStateManager.getInstance().getShopConfig().getImageBaseUrl());
                }
                images.add(image);
            }
        }
        optionValues = new ArrayList<ShopProductOptionValue>();
        final JSONArray valuesArr = jsonObj.optJSONArray("option_values");
        if (valuesArr != null) {
            for (int i = 0; i < valuesArr.length(); i++) {
                final JSONObject jsonObject = valuesArr.optJSONObject(i);
                final ShopProductOptionValueImpl optionValue
                        = new ShopProductOptionValueImpl();
                optionValue.populateFromJsonWithTypeMap(jsonObject, typeMapping);
                optionValues.add(optionValue);
            }
        }
        isSelected = jsonObj.has("selected") ? jsonObj.optString("selected").equalsIgnoreCase("true") : false;
        quantity = jsonObj.optInt("quantity", 0);
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public List<ImageSource> getImages() {
        return images;
     }

    @Override
    public SparseArray<ShopProductOptionValue> getOptionValueMap() {
        // Builds a new SparseArray on each call, keyed by the hashCode of getName(), which returns
        // the value's type id. Example: type id "a" gets key 97. Values whose type ids hash
        // equally overwrite one another, so the last one wins.
        final SparseArray<ShopProductOptionValue> optionValueMap
                = new SparseArray<ShopProductOptionValue>();
        if (optionValues != null && optionValues.size() > 0) {
            for (final ShopProductOptionValue optValue : optionValues) {
                optionValueMap.put(optValue.getName().hashCode(), optValue);
            }
        }
        return optionValueMap;
    }

    @Override
    public List<ShopProductOptionValue> getOptionValues() {
        return optionValues;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isSame = false;
        if (obj instanceof ShopProductVariantImpl) {
            // Two variants are equal only when StringUtils.isSameString accepts their skus.
            isSame = StringUtils.isSameString(getSku(),
                    ((ShopProductVariantImpl) obj).getSku());
        }
        return isSame;
    }

    @Override
    public int hashCode() {
        // A null sku hashes to 0.
        return sku == null ? 0 : sku.hashCode();
    }
    
    @Override
    public int getQuantity() {
    	return quantity;
    }
	@Override
	public boolean isAvailable() {
		// Availability here is the selected flag, which getDefaultVariant relies on.
		return isSelected;
	}
	@Override
	public String getId() {
		return sku;
	}
}
