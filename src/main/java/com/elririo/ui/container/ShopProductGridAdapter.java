/*
 * Grid adapter for product cells, with an optional extra spinner cell at the end while the next
 * page loads. Positions below the product count draw a product view with a sold-out mark, name,
 * formatted price and first image. The one position past the end exists only while the
 * loading-footer flag is set, and it draws the spinner layout. Two view types keep the grid from
 * recycling a spinner view into a product row or the reverse.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

public class ShopProductGridAdapter extends ContainerAdapter
{
    /**
     * The adapter's own copy of the products; setProducts replaces its contents, and callers then
     * call notifyDataSetChanged, as ShopProductsFragment does.
     */
    private List<ShopProduct> products = new ArrayList<ShopProduct>();
    /**
     * When true, getCount reports one extra position for the spinner.
     */
    private boolean loadingFooter = false;

    public ShopProductGridAdapter(Context context)
    {
        super(context);
    }

    public void setProducts(List<ShopProduct> products)
    {
        this.products.clear();

        if (products != null)
        {
            this.products.addAll(products);
        }
    }

    public void setLoadingFooter(boolean isLoadingFooter)
    {
        loadingFooter = isLoadingFooter;
    }

    @Override
    public int getCount()
    {
        // For example, 20 products with the footer on gives 21, and position 20 is the spinner.
        int count = products.size();

        if (loadingFooter)
        {
            count++;
        }

        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for the footer position rather than throwing.
        Object result = null;
        if (position < products.size())
        {
            result = products.get(position);
        }

        return result;
    }

    @Override
    public int getViewTypeCount()
    {
        // Type 0 is a product cell and type 1 is the footer; getItemViewType must always return a
        // value below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position < products.size())
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (position < products.size())
        {
            ShopProduct detail = products.get(position);

            View view = convertView;

            if (view == null)
            {
                // Inflated without a parent, so the root layout's parameters are not taken from
                // the grid.
                view = LayoutInflater.from(adapterContext).inflate(LayoutIds.product_item_view, null, false);
            }

            // Both branches set the mark because the view may be recycled from a product with the
            // other availability.
            if(detail.isAvailable())
            {
                view.findViewById(ViewIds.sold_out_mark).setVisibility(View.GONE);
            }
            else
            {
                view.findViewById(ViewIds.sold_out_mark).setVisibility(View.VISIBLE);
            }

            TextView productName = (TextView) view.findViewById(ViewIds.product_name);
            productName.setText(detail.getName());

            TextView price = (TextView) view.findViewById(ViewIds.product_price);
            price.setText(PriceFormatter.format(detail.getPrice()));

            // Chooses the image: the default variant's first image if the variant has any, else
            // the product's first image, else the empty string.
            String imageUrl = "";
            ShopProductVariant variant = detail.getDefaultVariant();
            if(variant != null && variant.getImages().size() > 0)
            {
                imageUrl = variant.getImages().get(0).getUrl();
            }
            else if(detail.getImages() != null && detail.getImages().size() > 0)
            {
                imageUrl = detail.getImages().get(0).getUrl();
            }

            // Resizing applies only to a non-empty URL, with 320 passed to
            // BitmapUtils.scaleImageUrl.
            if (AppStateManager.getInstance().getShopConfig().isImageResizeEnabled() && StringUtils.isNotEmpty(imageUrl))
            {
                imageUrl = BitmapUtils.scaleImageUrl(imageUrl, 320);
            }

            LoaderImageView image = (LoaderImageView) view.findViewById(ViewIds.product_image);

            image.setImage(imageUrl, 0);
            image.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);

            return view;
        }
        else
        {
            // The footer view is reused as it is, because it carries no data tied to a position.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(adapterContext).inflate(LayoutIds.inc_fetch_grid_spinner, null,
                        false);
            }
        }

        return convertView;
    }
}
