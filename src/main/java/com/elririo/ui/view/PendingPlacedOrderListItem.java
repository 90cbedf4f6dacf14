/*
 * Fills a list row for a placed order: its date, total, shop name, a status label and a thumbnail
 * area for its products. bindOrder looks up each child view by id at bind time. It then hands the
 * image container to bindProductImages, which shows the first product's picture with a count badge
 * when there are more products. The row must already contain those child ids when bindOrder is
 * called.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.ReceiptShareHelper;
import com.elririo.utils.StringUtils;

import java.util.List;

public class PendingPlacedOrderListItem extends LinearLayout {

    private Context context;

    public PendingPlacedOrderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * With no products the whole image area is hidden. Otherwise the first product's image is
     * shown cropped to fill, and the mask and count overlay appear only for two or more products.
     */
    private void bindProductImages(View rootView, List<ProductInfo> products) {
        if (products == null || products.size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        String imageUrl = products.get(0).getImage().getUrl();
        LoaderImageView imageView = (LoaderImageView) rootView.findViewById(ViewIds.icon);
        View maskView = rootView.findViewById(ViewIds.x_more_container);
        TextView countView = (TextView) rootView.findViewById(ViewIds.x_more_num);

        imageView.setImage(imageUrl, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The badge shows the exact count up to 50, so 7 products give "7". From 51 upward it
        // shows the fifty_more string instead.
        int count = products.size();
        if (count == 1) {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout when there is a
            // single product.
            maskView.setVisibility(View.INVISIBLE);
            countView.setVisibility(View.INVISIBLE);
        } else {
            maskView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);

            if (count <= 50) {
                countView.setText(String.valueOf(count));
            } else {
                countView.setText(StringUtils.getString(StringIds.fifty_more));
            }
        }
    }

    public void bindOrder(PlacedOrder order) {
        TextView orderDate = (TextView) findViewById(ViewIds.order_date);
        orderDate.setText(DateFormatter.formatDate(2, order.getDate()));

        TextView orderPrice = (TextView) findViewById(ViewIds.order_price);
        orderPrice.setText(PriceFormatter.format(order.getTotal()));

        TextView orderLocation = (TextView) findViewById(ViewIds.order_location);
        orderLocation.setText(ReceiptShareHelper.getShopName(order));

        TextView status = (TextView) findViewById(ViewIds.order_status);
        // Only Pending and Processing get a label. Any other status sets empty text, so a reused
        // row does not keep an earlier label.
        switch (order.getStatus()) {
            case Pending:
                status.setText(StringUtils.getString(StringIds.pending));
                break;
            case Processing:
                status.setText(StringUtils.getString(StringIds.processing));
                break;
            default:
                status.setText("");
                break;
        }

        // The container is cast to ViewGroup, and a null or empty product list hides it.
        bindProductImages((ViewGroup) findViewById(ViewIds.image_container), order.getProducts());
    }

}
