/*
 * Builds a store category tree for a page. For the root category, id "0", it fetches the catalog
 * and then adds an Offers entry at the front when the parsed category has offers, followed by a
 * media group. Pages without a store skip the fetch at the root and get only the locally built
 * media group. setPage must be called before running, because parsing, the parameters and the
 * local path all read the page.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.Page;
import com.elririo.model.store.StoreCategory;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CatalogRequest extends CachedApiRequest {

    private Page page;
    private String categoryId = "0";
    /**
     * Sent as the "level" parameter.
     */
    private int level = 1;

    CatalogRequest() {
    }

    /**
     * Adds the media group only when the page has albums or videos. Photos, id "-2", needs albums,
     * and Videos, id "-1", also needs a user who is not anonymous. For example, a page with videos
     * but no albums, viewed by an anonymous user, gets the group with no subcategories.
     */
    private void addPhotoAndVideoCategories(StoreCategory root) {
        if (page.getAlbumsCount() > 0 || page.getVideosCount() > 0) {
            StoreCategory facebookCategory = ModelFactory.getInstance().createStoreCategoryGroupAdapter();
            facebookCategory.setName("Facebook Media");

            if (page.getAlbumsCount() > 0) {
                StoreCategory createdPhotoAlbumCategory = ModelFactory.getInstance().createEmptyStoreCategory();
                createdPhotoAlbumCategory.setId("-2");
                createdPhotoAlbumCategory.setName("Photos");
                createdPhotoAlbumCategory.setPageId(page.getId());

                facebookCategory.getSubcategories().add(createdPhotoAlbumCategory);
            }

            if (page.getVideosCount() > 0 && !AppStateManager.getInstance().getUserInfo().isAnonymous()) {
                StoreCategory createdVideoAlbumCategory = ModelFactory.getInstance().createEmptyStoreCategory();
                createdVideoAlbumCategory.setId("-1");
                createdVideoAlbumCategory.setName("Videos");
                createdVideoAlbumCategory.setPageId(page.getId());

                facebookCategory.getSubcategories().add(createdVideoAlbumCategory);
            }

            root.getSubcategories().add(facebookCategory);
        }
    }

    static void addOffersCategory(StoreCategory category, String pageId) {
        StoreCategory offersCategory = ModelFactory.getInstance().createEmptyStoreCategory();
        offersCategory.setId("-3");
        offersCategory.setName("Offers");
        offersCategory.setPageId(pageId);

        // Inserting at index 0 puts Offers before the server's subcategories and before the media
        // group that is appended afterwards.
        category.getSubcategories().add(0, offersCategory);
    }

    @Override
    protected Object parseResponse(JSONObject jsonObj) {

        StoreCategory category = null;
        JSONObject categoryObj = jsonObj.optJSONObject("response");
        if (categoryObj != null) {
            // The flag passed to the factory is true only for the root request.
            category = ModelFactory.getInstance().createStoreCategoryFlagged(categoryObj, "0".equals(categoryId));
            category.setPageId(page.getId());

            // Only the root gets the local Offers and media entries. Subcategory requests return
            // the parsed category with just its page id set.
            if ("0".equals(categoryId)) {
                if (category.hasOffers()) {
                    addOffersCategory(category, page.getId());
                }

                addPhotoAndVideoCategories(category);
            }
        } else {
            category = null;
        }

        return category;
    }

    @Override
    protected void execute() {
        // Pages without a store only get the media categories, built locally
        if (page != null && !page.hasStore() && "0".equals(categoryId)) {
            // The locally built root is delivered through notifySuccess, and super.execute is not
            // called.
            StoreCategory root = ModelFactory.getInstance().createStoreCategoryGroupAdapter();
            addPhotoAndVideoCategories(root);
            notifySuccess(root);
        } else {
            super.execute();
        }
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected String getEndpoint() {
        setUseCacheOnFailure(true);

        setHttpMethod(ServiceHttpMethod.Get);
        // The category id forms the path, so each category is fetched from its own endpoint.
        return buildUrl("catalog/" + categoryId);
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("page_id", page.getId());
        params.put("level", String.valueOf(level));
        params.put("token", AppStateManager.getInstance().getAuthToken());

        return params;
    }

}
