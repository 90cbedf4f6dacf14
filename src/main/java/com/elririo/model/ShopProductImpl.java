/*
 * Holds a product parsed from a receipt's ProductInfo or from one of two JSON layouts, and serves
 * it through the ShopProduct getters. populateFromJson parses option types first, then variants
 * (which take type names from those option types), properties, and full related products
 * recursively. populateFromJsonWithUris reads the same scalar keys but uses the URI-style parser
 * of each child, and its related products carry only a sku. Each populate call replaces the lists
 * it fills rather than appending. A property named Brand overwrites the brand name read from the
 * brand object.
 */
package com.elririo.model;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductOptionType;
import com.elririo.model.shop.ShopProductProperty;
import com.elririo.model.shop.ShopProductVariant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopProductImpl extends ShopItemImpl implements ShopProduct {

    private static final long serialVersionUID = -4234650935494954292L;

    private String sku;
    private String brandName;
    private double price;
    private int popularity;
    private int quantity;
    private String barcode;
    private boolean inStock;
    private List<ShopProductOptionType> optionTypes;
    private List<ShopProductVariant> productVariants;
    private List<ShopProduct> relatedProducts;
    private List<ShopProductProperty> productProperties;
    private List<Integer> categoryIDs;

    /**
     * Package-private, so products are built inside this package, including the related products
     * created below.
     */
    ShopProductImpl() {
    }
    @Override
    public int getId() {
        return id;
    }

    /**
     * Fills only id, price, description and one variant; option types, properties, related
     * products and images are left as they were (null on a new object). The variant marks itself
     * selected, so getDefaultVariant returns it.
     */
    void populateFromProductInfo(ProductInfo productInfo) {
        // A non-numeric product id throws, and the catch leaves id unchanged (0 on a new object).
        try {
            id = Integer.valueOf(productInfo.getProductId());
        } catch (Exception e) {
        }
        price = productInfo.getPrice();
        description = productInfo.getDescription();
        ShopProductVariantImpl variant = new ShopProductVariantImpl();
        variant.populateFromProductInfo(productInfo);
        // Arrays.asList gives a fixed-size list, so adding to the variants from this path throws
        // UnsupportedOperationException.
        productVariants = Arrays.asList(new ShopProductVariant[]{variant});
    }

    @Override
    void populateFromJson(JSONObject jsonObj) {
        // The superclass sets type, id, name, description and images before the product fields.
        super.populateFromJson(jsonObj);
        final JSONObject brand = jsonObj.optJSONObject("brand");
        if (brand != null) {
            brandName = "null".equals(brand.optString("name")) ?
                    "" : brand.optString("name");
        }
        // A missing price yields NaN through optDouble, not 0.
        price = jsonObj.optDouble("price");
        sku = jsonObj.optString("sku");
        popularity = jsonObj.optInt("pupularity");
        // Defaults to 0 when absent and is exposed as getMaxQuantity.
        quantity = jsonObj.optInt("quantity", 0);
        barcode = jsonObj.optString("barcode");
        // A product counts as in stock unless in_stock is present and false.
        inStock = jsonObj.optBoolean("in_stock", true);
        categoryIDs = new ArrayList<Integer>();
        JSONArray array = jsonObj.optJSONArray("category_ids");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                categoryIDs.add(array.optInt(i));
            }
        }
        // Option types must be parsed before variants, because each variant builds its
        // type-id-to-name map from this list.
        optionTypes = new ArrayList<ShopProductOptionType>();
        array = jsonObj.optJSONArray("option_types");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.optJSONObject(i);
                final ShopProductOptionTypeImpl optionType = new ShopProductOptionTypeImpl();
                optionType.populateFromJson(jsonObject);
                optionTypes.add(optionType);
            }
        }
        productVariants = new ArrayList<ShopProductVariant>();
        array = jsonObj.optJSONArray("variants");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.optJSONObject(i);
                final ShopProductVariantImpl productVariant = new ShopProductVariantImpl();
                productVariant.populateFromJsonWithOptionTypes(jsonObject, optionTypes);
                productVariants.add(productVariant);
            }
        }
        productProperties = new ArrayList<ShopProductProperty>();
        array = jsonObj.optJSONArray("properties");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.optJSONObject(i);
                final ShopProductPropertyImpl productProperty = new ShopProductPropertyImpl();
                productProperty.populateFromJson(jsonObject);

                // The name match is exact and case-sensitive. A matching property replaces
                // brandName and is left out of productProperties.
                if ("Brand".equals(productProperty.getName())) {
                    brandName = productProperty.getValue();
                } else {
                    productProperties.add(productProperty);
                }
            }
        }
        relatedProducts = new ArrayList<ShopProduct>();
        array = jsonObj.optJSONArray("related_products");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.optJSONObject(i);
                // Each related product is parsed with this same method, so nesting continues as
                // deep as the JSON goes.
                final ShopProductImpl productItem = new ShopProductImpl();
                productItem.populateFromJson(jsonObject);
                relatedProducts.add(productItem);
            }
        }
    }

    @Override
    public String getName() {
    	return name;
    }


    @Override
    void populateFromJsonWithUris(JSONObject jsonObj) {
        super.populateFromJsonWithUris(jsonObj);
        final JSONObject brand = jsonObj.optJSONObject("brand");
        if (brand != null) {
            brandName = "null".equals(brand.optString("name")) ?
                    "" : brand.optString("name");
        }
        price = jsonObj.optDouble("price");
        sku = jsonObj.optString("sku");
        popularity = jsonObj.optInt("pupularity");
        quantity = jsonObj.optInt("quantity", 0);
        barcode = jsonObj.optString("barcode");
        inStock = jsonObj.optBoolean("in_stock", true);
        categoryIDs = new ArrayList<Integer>();
        JSONArray array = jsonObj.optJSONArray("category_ids");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                categoryIDs.add(array.optInt(i));
            }
        }
        optionTypes = new ArrayList<ShopProductOptionType>();
        array = jsonObj.optJSONArray("option_types");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.optJSONObject(i);
                final ShopProductOptionTypeImpl optionType = new ShopProductOptionTypeImpl();
                // Uses the value-rebuilding parse for option types instead of the plain one.
                optionType.populateFromJsonWithValues(jsonObject);
                optionTypes.add(optionType);
            }
        }
        productVariants = new ArrayList<ShopProductVariant>();
        array = jsonObj.optJSONArray("variants");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.optJSONObject(i);
                final ShopProductVariantImpl productVariant = new ShopProductVariantImpl();
                // Variants here go through populateFromJson, which reads sku, selected and qty
                // instead of id and quantity and passes no option types.
                productVariant.populateFromJson(jsonObject);
                productVariants.add(productVariant);
            }
        }
        productProperties = new ArrayList<ShopProductProperty>();
        array = jsonObj.optJSONArray("properties");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.optJSONObject(i);
                final ShopProductPropertyImpl productProperty = new ShopProductPropertyImpl();
                // Property names come from property_name here, so the Brand match below tests that
                // field.
                productProperty.populateFromJsonWithName(jsonObject);

                if ("Brand".equals(productProperty.getName())) {
                    brandName = productProperty.getValue();
                } else {
                    productProperties.add(productProperty);
                }
            }
        }
        relatedProducts = new ArrayList<ShopProduct>();
        array = jsonObj.optJSONArray("related_products_skus");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Related products hold only a sku; every other field keeps its default, including
                // id 0.
                final ShopProductImpl productItem = new ShopProductImpl();
                productItem.sku = array.optString(i);
                relatedProducts.add(productItem);
            }
        }
    }
  
    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public double getPrice() {
        return price;
    }
    
    /**
     * Equality depends on id alone. For example, two products parsed with no id key both have id 0
     * and compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if ( (obj instanceof ShopProductImpl)
                && getId() == ((ShopProductImpl)obj).getId()) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public String getDescription() {
        return description;
    }

	/**
	 * Returns the first image's thumbnail, or null when there are no images.
	 */
	@Override
	public String getThumbnailUrl() {
		if (images != null && images.size() > 0) {
			return images.get(0).getThumbnailUrl();
		}
		return null;
	}
	
	@Override
	public List<ImageSource> getImages() {
	    return images;
	}

    @Override
    public List<ShopProductOptionType> getOptionTypes() {
        return optionTypes;
    }

    @Override
    public List<ShopProductVariant> getVariants() {
        return productVariants;
    }

    @Override
    public List<ShopProductProperty> getProperties() {
        return productProperties;
    }

    @Override
    public List<ShopProduct> getRelatedProducts() {
        return relatedProducts;
    }

    @Override
    public int getMaxQuantity() {
        return quantity;
    }

    /**
     * Returns the first variant whose isAvailable is true (the variant's selected flag), or null
     * if none is.
     */
    @Override
    public ShopProductVariant getDefaultVariant() {
        for (ShopProductVariant productVariant : productVariants) {
            if (productVariant.isAvailable()) {
                return productVariant;
            }
        }
        return null;
    }

	/**
	 * Comes from in_stock, which defaults to true.
	 */
	@Override
	public boolean isAvailable() {
		return inStock;
	}
	

}
