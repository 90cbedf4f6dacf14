/*
 * Fills one product row on a placed-order receipt: image, name, size and color, quantity, line
 * total, a share button and a return badge. bindProductInfo reads child views by id and gets size
 * and color through findOptionValue. It wires the share button to ShareReceiptClickListener with
 * the order and product when receipt repurchase or sharing is enabled in AppStateManager.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

public class ProductInfoField extends RelativeLayout {

    Context context;


    public ProductInfoField(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * Compares optionName case-insensitively with each option's value and returns the id of the
     * first match. It returns an empty string when there are no options or no match, and the
     * caller then hides that line.
     */
    private String findOptionValue(ProductInfo product, String optionName) {
        if (product.getOptions() != null) {
            for (ShopProductOptionValue optionValue : product.getOptions()) {
                if (optionName.equalsIgnoreCase(optionValue.getValue())) {
                    return optionValue.getId();
                }
            }
        }

        return "";
    }

    public void bindProductInfo(PlacedOrder order, ProductInfo product) {

        View containerView = findViewById(ViewIds.receipt_singleitem_details);


        LoaderImageView iconImage = (LoaderImageView) containerView.findViewById(ViewIds.icon);
        iconImage.setImage(product.getImage().getUrl(), 0);

        iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView productNameView = (TextView) containerView.findViewById(ViewIds.item_name);
        productNameView.setText(product.getDescription());

        TextView productSizeView = (TextView) containerView.findViewById(ViewIds.item_size);
        String productSize = findOptionValue(product, "Size");
        // An empty result hides the size line with INVISIBLE, which keeps its space in the layout;
        // color is handled the same way below.
        if (StringUtils.isEmpty(productSize)) {
            containerView.findViewById(ViewIds.item_size).setVisibility(INVISIBLE);
        } else {
            containerView.findViewById(ViewIds.item_size).setVisibility(VISIBLE);
            productSizeView.setText(StringUtils.format(StringUtils.getString(StringIds.size), productSize));
        }

        TextView productColorView = (TextView) containerView.findViewById(ViewIds.item_color);
        String productColor = findOptionValue(product, "Color");
        if (StringUtils.isEmpty(productColor)) {
            containerView.findViewById(ViewIds.item_color).setVisibility(INVISIBLE);
        } else {
            containerView.findViewById(ViewIds.item_color).setVisibility(VISIBLE);
            productColorView.setText(StringUtils.format(StringUtils.getString(StringIds.color), productColor));
        }

        TextView productQuantity = (TextView) containerView.findViewById(ViewIds.item_quantity);
        productQuantity.setText(StringUtils.format(StringUtils.getString(StringIds.quantity_x), product.getQuantity()));

        TextView productPrice = (TextView) containerView.findViewById(ViewIds.item_price);
        String formattedPrice = PriceFormatter.format(product.getTotal());
        productPrice.setText(formattedPrice);

        // share_receipt and receipt_badge are looked up on this view, while the other fields come
        // from the details container.
        ImageView shareReceipt = (ImageView) this.findViewById(ViewIds.share_receipt);
        // The button is hidden only when both features are off; if either one is on, it gets a
        // click listener carrying this order and product.
        if (!AppStateManager.getInstance().isReceiptRepurchaseEnabled() && !AppStateManager.getInstance().isReceiptSharingEnabled()) {
            shareReceipt.setVisibility(View.INVISIBLE);
        } else {
            shareReceipt.setOnClickListener(new ShareReceiptClickListener(this, order, product));
        }

        View receiptBadge = this.findViewById(ViewIds.receipt_badge);
        // Only products with Return status show the badge; every other status hides it.
        if (product.getStatus() == PlacedOrder.PlacedOrderStatus.Return) {
            receiptBadge.setVisibility(View.VISIBLE);
        } else {
            receiptBadge.setVisibility(View.INVISIBLE);
        }

    }
}
