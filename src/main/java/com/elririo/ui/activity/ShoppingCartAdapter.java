/*
 * Adapter for the shopping cart list, where each row is a two-sided card in a ViewFlipper. The
 * front shows the image, names, options, price and total; the back holds a quantity spinner and a
 * remove control. setItems stores the items and a parallel flipped array that CartCardFlipper
 * toggles, so getView can restore each row's side without animation. The flip, item click,
 * quantity and remove listeners all hold this adapter and reach ShoppingCartActivity through its
 * activity field.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elririo.model.ImageSource;
import com.elririo.model.shop.ShopConfig;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.ContainerAdapter;
import com.elririo.ui.view.FlipTouchListener;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.SpinnerUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

class ShoppingCartAdapter extends ContainerAdapter {

    final ShoppingCartActivity activity;

    private List<ShoppingCartItem> items;

    /**
     * Holds one flag per item, index matched to the item list. It is built in setItems, so getView
     * needs a non-null list to have been set first.
     */
    boolean[] flipped;

    public ShoppingCartAdapter(ShoppingCartActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void setItems(Object items) {
        super.setItems(items);
        // A null list leaves the earlier items and flipped array in place.
        if (items != null) {
            this.items = (List<ShoppingCartItem>) items;
            this.flipped = new boolean[this.items.size()];
            for (int i = 0; i < this.items.size(); i++) {
                // Every row starts with its flag true, so each flipper first shows child 0.
                flipped[i] = true;
            }
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        // The row layout is inflated only when no recycled row is given. The later steps reset the
        // row's texts, image and listeners for this item.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(LayoutIds.shopping_cart_item, null, false);
        }

        final ShoppingCartItem item = (ShoppingCartItem) getItem(position);
        final ShopProduct product = item.getProduct();
        final ShopProductVariant selectedVariant = item.getVariant();
        final String productName = product.getName();
        final String brandName = product.getBrandName();

        final ViewFlipper flipper = (ViewFlipper) convertView.findViewById(ViewIds.view_flipper);
        final View front = flipper.findViewById(ViewIds.front);
        final View back = flipper.findViewById(ViewIds.back);

        // Animations are cleared before the side is set, so a recycled row jumps straight to its
        // stored side instead of sliding.
        flipper.setInAnimation(null);
        flipper.setOutAnimation(null);
        flipper.setAnimation(null);

        // True shows child 0 and false shows child 1. CartCardFlipper toggles the flag on each
        // flip.
        if (flipped[position]) {
            flipper.setDisplayedChild(0);
        } else {
            flipper.setDisplayedChild(1);
        }

        // A new flip callback bound to this position is made on each call. Both faces pass touches
        // to a FlipTouchListener built with 17.
        CartCardFlipper flipCallback = new CartCardFlipper(this, activity, flipper, position);
        front.setOnTouchListener(new FlipTouchListener(activity, flipCallback, 17));
        back.setOnTouchListener(new FlipTouchListener(activity, flipCallback, 17));

        final LoaderImageView mediaView = (LoaderImageView) front.findViewById(ViewIds.product_image);
        mediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        List<ImageSource> images = null;

        // The variant's images are used when it has at least one, otherwise the product's. Only
        // the first image is shown, and with none an empty URL is given instead.
        if (selectedVariant != null && selectedVariant.getImages() != null && selectedVariant.getImages().size() > 0) {
            images = selectedVariant.getImages();
        } else {
            images = product.getImages();
        }

        if (images != null && images.size() > 0) {
            mediaView.setImage(images.get(0).getUrl(), 0);
        } else {
            mediaView.setImage("", 0);
        }

        TextView text = (TextView) front.findViewById(ViewIds.front_brand);
        text.setText(brandName);

        text = (TextView) front.findViewById(ViewIds.front_product_name);
        text.setText(productName);

        text = (TextView) front.findViewById(ViewIds.product_quantity);
        text.setText(StringUtils.format(StringUtils.getString(StringIds.quantity_x), new Object[] { item.getQuantity() }));

        text = (TextView) front.findViewById(ViewIds.product_no);
        // Without a variant, the item number is formatted with an empty string.
        text.setText(StringUtils.format(StringUtils.getString(StringIds.item_no_), new Object[] { item.getVariant() == null ? "" : item.getVariant().getSku() }));

        SparseArray<ShopProductOptionValue> options = null;

        if (selectedVariant != null) {
            options = selectedVariant.getOptionValueMap();
        }

        // Only the first two option values, in key order, are shown: keyAt(0) in the size field
        // and keyAt(1) in the color field. With three options, the third is not shown. Both are
        // cleared first, so a recycled row shows no option of its earlier item.
        ((TextView) front.findViewById(ViewIds.product_size)).setText("");
        ((TextView) front.findViewById(ViewIds.product_color)).setText("");
        if (options != null && options.size() > 0) {

            ShopProductOptionValue option = options.get(options.keyAt(0));
            text = (TextView) front.findViewById(ViewIds.product_size);

            text.setText(option.getValue() + ": " + option.getId());

            if (options.size() > 1) {
                option = options.get(options.keyAt(1));
                text = (TextView) front.findViewById(ViewIds.product_color);
                text.setText(option.getValue() + ": " + option.getId());
            }
        }

        text = (TextView) front.findViewById(ViewIds.product_price);
        text.setText(StringUtils.format(StringUtils.getString(StringIds.item_price_x), new Object[] { PriceFormatter.format(item.getPrice()) }));

        text = (TextView) front.findViewById(ViewIds.total);
        text.setText(StringUtils.format(StringUtils.getString(StringIds.total_x), new Object[] { PriceFormatter.format( item.getSubtotal() ) }));

        // The click listener goes on the front face only and carries this row's product and chosen
        // variant.
        front.setOnClickListener(new CartItemClickListener(this, item, product, selectedVariant));

        TextView brand = (TextView) back.findViewById(ViewIds.back_brand);
        brand.setText(brandName);

        TextView textProductName = (TextView) back.findViewById(ViewIds.back_product_name);
        textProductName.setText(productName);

        final Spinner spinner = (Spinner) back.findViewById(ViewIds.quantity_value);
        final ShopConfig shopConfig = AppStateManager.getInstance().getShopConfig();

        // The cap starts at 99 and is replaced by the shop config's default when a config exists.
        // It is then lowered to the variant's quantity, or else the product's maximum, when that
        // value is positive and smaller.
        int maxQuantity = 99;

        if (shopConfig != null) {
            maxQuantity = (int) shopConfig.getDefaultProductItemQuantity();
        }

        // With a config default of 10, a variant quantity of 4 gives a cap of 4. A variant
        // quantity of 0 falls through to the product, and a product maximum of 20 leaves the cap
        // at 10.
        if (item.getVariant() != null && item.getVariant().getQuantity() > 0 && item.getVariant().getQuantity() < maxQuantity) {
            maxQuantity = item.getVariant().getQuantity();
        } else if (item.getProduct().getMaxQuantity() > 0 && item.getProduct().getMaxQuantity() < maxQuantity) {
            maxQuantity = item.getProduct().getMaxQuantity();
        }

        // The row's listener is replaced before the spinner is set up, so the earlier item's listener
        // never hears this item's quantity. If the spinner reports the quantity the item already
        // holds, the listener ignores it.
        spinner.setOnItemSelectedListener(new QuantityChangeListener(this, spinner, item, front));
        SpinnerUtils.setupQuantitySpinner(activity, spinner, maxQuantity, item.getQuantity());

        View remove = back.findViewById(ViewIds.remove_item);
        // The remove listener is replaced on each call, so a recycled row removes its current
        // item.
        remove.setOnClickListener(new RemoveItemClickListener(this, item));

        return convertView;
    }
}
