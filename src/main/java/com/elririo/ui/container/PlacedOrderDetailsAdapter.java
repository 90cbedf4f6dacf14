/*
 * List adapter that draws the line items of one placed order. Each row shows a return or status
 * mark, an optional product image, the description, the variation number, option pairs, the
 * quantity and the price. Items are copied in through setProductInfos. The order object is kept
 * only so each row's share button can pass it, with the row position, to ReceiptShareHelper.
 * getView reuses convertView and refills every field from the ProductInfo on each call.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlacedOrderDetailsAdapter extends ContainerAdapter
{
    /**
     * The same context that is given to the superclass; used for colors and read by
     * ReceiptShareClickListener.
     */
    Context context;
    PlacedOrder order;
    /**
     * The adapter's own copy of the items; setProductInfos replaces its contents, never the
     * reference.
     */
    private List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
    /**
     * When true, rows hide the product image instead of loading it.
     */
    private boolean hideIcons = false;

    public PlacedOrderDetailsAdapter(Context c)
    {
        super(c);
        context = c;
    }

    public void setOrder(PlacedOrder order)
    {
        this.order = order;
    }

    /**
     * Clears and then copies, so a null or empty argument leaves an empty list and getCount
     * returns 0. Later changes to the caller's list do not reach the adapter.
     */
    public void setProductInfos(List<ProductInfo> productInfos)
    {
        this.productInfos.clear();
        if (productInfos != null && productInfos.size() > 0)
        {
            this.productInfos.addAll(productInfos);
        }
    }

    @Override
    public int getCount()
    {
        return productInfos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(LayoutIds.placed_order_singleitem_details, parent, false);
        }
        ProductInfo item = productInfos.get(position);

        TextView return_mark = (TextView) convertView.findViewById(ViewIds.return_mark);
        item.getStatus();
        // Works out the returned count. An explicit return quantity takes priority; otherwise a
        // fully returned item counts its whole quantity. For example, quantity 3 with return
        // quantity 0 and isReturned true gives 3, while a return quantity of 1 gives 1 whatever
        // the flag says.
        long returnedQuantity = 0;
        if (item.getReturnQuantity() > 0)
        {
            returnedQuantity = item.getReturnQuantity();
        }
        else if (item.isReturned())
        {
            returnedQuantity = item.getQuantity();
        }

        // Returned rows show the formatted return text in the warning color; other rows show the
        // item's status description in the accent color. Both branches set color and text because
        // a recycled row may still carry the other state.
        if (returnedQuantity > 0)
        {
            return_mark.setTextColor(context.getResources().getColor(ColorResources.warning_color));
            return_mark.setText(StringUtils.format(StringUtils.getString(StringIds.return_status),
                    returnedQuantity));
        }
        else
        {
            return_mark.setTextColor(context.getResources().getColor(ColorResources.brand_accent));
            return_mark.setText(item.getStatusDescription());
        }

        LoaderImageView icon = (LoaderImageView) convertView.findViewById(ViewIds.icon);

        // Visibility is set in both branches because convertView may come from a row that had the
        // other setting.
        if (hideIcons)
        {
            icon.setVisibility(View.GONE);
        }
        else
        {
            icon.setVisibility(View.VISIBLE);
            icon.setImage(item.getImage().getUrl(), 0);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        TextView item_name = (TextView) convertView.findViewById(ViewIds.item_name);
        item_name.setText(item.getDescription());

        TextView item_number = (TextView) convertView.findViewById(ViewIds.item_number);
        item_number.setText(StringUtils.format(adapterContext.getString(StringIds.item_no_), item.getVariationId()));

        TextView item_size_color = (TextView) convertView.findViewById(ViewIds.item_size_color);

        List<ShopProductOptionValue> options = item.getOptions();
        if (options == null || options.isEmpty())
        {
            item_size_color.setVisibility(View.GONE);
        }
        else
        {
            item_size_color.setVisibility(View.VISIBLE);
            StringBuilder result = new StringBuilder();

            // Options are laid out two per line. Index 0 starts the text, odd indexes join the
            // current line with a bar separator, and even indexes from 2 start a new line. For
            // example, Size, Color, Width gives "Size: M    |    Color: Red" and then "Width: W"
            // on the next line.
            for (int i = 0; i < options.size(); i++)
            {
                ShopProductOptionValue optionValue = options.get(i);
                if (i == 0)
                {
                    result.append(optionValue.getName() + ": " + optionValue.getValue());
                }
                else if ((i & 1) == 0)
                {
                    result.append("\n" + optionValue.getName() + ": " + optionValue.getValue());
                }
                else
                {
                    result.append("    |    " + optionValue.getName() + ": " + optionValue.getValue());
                }
            }

            item_size_color.setText(result.toString());
        }

        TextView item_quantity = (TextView) convertView.findViewById(ViewIds.item_quantity);
        item_quantity.setText(StringUtils.format(adapterContext.getString(StringIds.quantity_x),
                item.getQuantity()));

        TextView item_price = (TextView) convertView.findViewById(ViewIds.item_price);
        // The pattern always prints two decimals and groups thousands using the default locale's
        // symbols. In an English locale, 1234.5 becomes "$ 1,234.50". A value below 1 gets no
        // leading zero, so 0.5 becomes "$ .50".
        DecimalFormat df = new DecimalFormat("$ #,###.00");
        item_price.setText(df.format(item.getPrice()));
        
        final ImageView share_receipt = (ImageView) convertView.findViewById(ViewIds.share_receipt);

        // The share button is wired if either receipt sharing or repurchase is enabled; its
        // listener captures this row's position.
        if (AppStateManager.getInstance().isReceiptSharingEnabled() || AppStateManager.getInstance().isReceiptRepurchaseEnabled())
        {
            share_receipt.setOnClickListener(new ReceiptShareClickListener(this, position));
        }
        else
        {
            share_receipt.setVisibility(View.GONE);
        }
        return convertView;
    }
}
