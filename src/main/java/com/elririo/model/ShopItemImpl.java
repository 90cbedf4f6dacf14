/*
 * Builds a shop item's type, id, name, description and image list from a JSON object, for
 * subclasses to extend with more fields. populateFromJson turns each image entry's url and
 * url_large fields into an ImageSourceImpl. populateFromJsonWithUris runs that first, then
 * replaces the image list with sources built from each entry's uri field. Both methods create a
 * fresh images list on each call, so calling one after the other keeps only the second one's
 * images.
 */
package com.elririo.model;

import com.elririo.model.shop.ShopItem;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopItemImpl  implements ShopItem {
	
	private static final long serialVersionUID = 5070500038999283789L;

    /**
     * Protected so ShopProductImpl can read these fields and overwrite them directly.
     */
    protected List<ImageSource> images;
    protected String description;
	protected String name;
	protected int id;
	protected ShopItemType itemType;
	

	void populateFromJson(JSONObject jsonObj) {
		// The item_type match ignores case. Any other value, including a missing key (optString
		// then gives ""), falls to UNKNOWN.
		if("product".equalsIgnoreCase(jsonObj.optString("item_type"))) {
			this.itemType = ShopItemType.PRODUCT;
		}
		else if("category".equalsIgnoreCase(jsonObj.optString("item_type"))) {
			this.itemType = ShopItemType.CATEGORY;
		}
		else {
			this.itemType = ShopItemType.UNKNOWN;			
		}
		// A missing id leaves 0.
		id = jsonObj.optInt("id");
		// A JSON null reads back as the text "null" through optString, so it is mapped to an empty
		// string, just like a missing key.
		name = "null".equals(jsonObj.optString("name")) ? "" : jsonObj.optString("name");
		description = "null".equals(jsonObj.optString("description")) ? "" : jsonObj.optString("description");
		
				
		images = new ArrayList<ImageSource>();
		final JSONArray array = jsonObj.optJSONArray("images");
		// Original and thumbnail share the url field, and the grid image takes url_large.
		if(array != null && array.length() > 0) {
			String url = null;
			String largeUrl = null;
			for(int i = 0; i < array.length(); i++) {
				url = array.optJSONObject(i).optString("url");
				largeUrl = array.optJSONObject(i).optString("url_large");
				final ImageSourceImpl image = new ImageSourceImpl();
				image.setOriginalUrl(url);
				image.setThumbnailUrl(url);
				image.setGridUrl(largeUrl);
				// The base URL is set only while a shop config exists; otherwise the image has
				// none.
				if(AppStateManager.getInstance().getShopConfig() != null) {
					image.setBaseUrl(AppStateManager.getInstance().getShopConfig().getImageBaseUrl());
				}
				images.add(image);
			}
		}

	}
	void populateFromJsonWithUris(JSONObject jsonObj) {
		
		populateFromJson(jsonObj);
		// Discards the url-based images that populateFromJson just built.
		images = new ArrayList<ImageSource>();
        final JSONArray array = jsonObj.optJSONArray("images");
        if (array != null && array.length() > 0) {
            String uri = null;
            for (int i = 0; i < array.length(); i++) {
                uri = array.optJSONObject(i).optString("uri");
                images.add(ModelFactory.getInstance().createImageSource(uri));
            }
        }
    }
	
	
	

	@Override
	public String getItemName() {
		return name;
	}
	
	public String getDescription() {
	    return description;
	}

	public enum ShopItemType {

		CATEGORY, PRODUCT, UNKNOWN;
	}
}
