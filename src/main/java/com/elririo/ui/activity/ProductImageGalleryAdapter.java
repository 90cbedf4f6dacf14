/*
 * Gallery adapter over ProductDetailsActivity's productList. It shows each product's first image
 * in a square, center-cropped LoaderImageView.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elririo.model.shop.ShopProduct;
import com.elririo.ui.view.LoaderImageView;

class ProductImageGalleryAdapter extends BaseAdapter {
    final ProductDetailsActivity activity;

    ProductImageGalleryAdapter(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the gallery shows nothing instead of failing.
        return this.activity.productList != null ? this.activity.productList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing. For example, with 3 products,
        // positions 3 and -1 both return null.
        return (getCount() <= position || position < 0) ? null : this.activity.productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions without an item report -1 as their id.
        return getItem(position) != null ? ((ShopProduct) getItem(position)).getId() : -1L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ShopProduct product = (ShopProduct) getItem(position);
        if (convertView == null) {
            // A new view is built only when none is offered for reuse. It is sized
            // pullDownImageSize on both sides.
            v = new LoaderImageView(this.activity, "");
            ((LoaderImageView) v).setLayoutParams(new Gallery.LayoutParams(ProductDetailsActivity.pullDownImageSize, ProductDetailsActivity.pullDownImageSize));
            ((LoaderImageView) v).setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            v = convertView;
        }
        // A missing product, or a null or empty image list, falls back to an empty URL. Only the
        // first image is shown.
        String url = product != null && product.getImages() != null && product.getImages().size() > 0 ? product.getImages().get(0).getUrl() : "";
        ((LoaderImageView) v).setImage(url, 0);
        return v;
    }
}
