/*
 * Fills one receipt row from a PlacedOrder. bind sets the date, shop name, barcode image and total
 * price, then hands the order to setupDetails. setupDetails chooses the status label, the link
 * button state and up to two product thumbnails from the order's status. Each thumbnail slot is
 * filled through bindProductView, which shows or hides the image, the return badge and an overlay
 * holding a count and a label. All views are found by child id, so the row's children must exist
 * before bind is called.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.PlacedOrder.PlacedOrderStatus;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.ReceiptShareHelper;
import com.elririo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListItem extends LinearLayout {
    List<ProductInfo> returnedProducts = new ArrayList<ProductInfo>();
    List<ProductInfo> purchasedProducts = new ArrayList<ProductInfo>();
    Context context;

    public ReceiptListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Fills one thumbnail slot. The image shows only for a non-empty URL, and the badge is shown
     * for Return and hidden for Purchase. The count-and-label overlay appears only when status is
     * non-empty, so passing an empty status hides all three overlay views.
     */
    private void bindProductView(View view, String imageUrl, int total, String status, PlacedOrderStatus orderStatus) {
        LoaderImageView img = (LoaderImageView) view.findViewById(ViewIds.icon);
        View xmoreContainer = view.findViewById(ViewIds.x_more_container);
        Drawable drawable = xmoreContainer.getBackground();
		// Alpha uses Drawable's 0–255 scale, so 153 leaves the overlay background partly
		// see-through behind the count text.
		drawable.setAlpha(153);
        TextView xmoreNum = (TextView) view.findViewById(ViewIds.x_more_num);
        TextView xmoreMore = (TextView) view.findViewById(ViewIds.x_more_more);
        if (StringUtils.isNotEmpty(imageUrl)) {
            img.setVisibility(View.VISIBLE);
            img.setImage(imageUrl, 0);
        } else {
            img.setVisibility(View.INVISIBLE);
        }
        img.setScaleType(ScaleType.CENTER_CROP);
        
        View badge = view.findViewById(ViewIds.receipt_badge);
        switch (orderStatus) {
        	case Return: {
        		badge.setVisibility(View.VISIBLE);
        		break;
        	}
        	case Purchase: {
        		badge.setVisibility(View.INVISIBLE);
        		break;
        	}
        }
        
        if (StringUtils.isNotEmpty(status)) {
            xmoreContainer.setVisibility(View.VISIBLE);
            xmoreNum.setVisibility(View.VISIBLE);
            xmoreMore.setVisibility(View.VISIBLE);
            // Counts up to 50 are printed as digits. A larger count, such as 51, shows the
            // fifty_more string instead.
            if (total <= 50) {
                xmoreNum.setText(String.valueOf(total));
            } else {
            	xmoreNum.setText(StringUtils.getString(StringIds.fifty_more));
            }
            xmoreMore.setText(status);
        } else {
            xmoreContainer.setVisibility(View.INVISIBLE);
            xmoreNum.setVisibility(View.INVISIBLE);
            xmoreMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The button shows only when shouldShow is true and the receipt has at least one related
     * order. When the button is hidden, its listener is also cleared, so a tap cannot act on a
     * receipt bound earlier.
     */
    private void updateLinkButton(boolean shouldShow, PlacedOrder receipt) {
        View linkBtn = findViewById(ViewIds.link_button);
        if (shouldShow && receipt.getRelatedOrders() != null && !receipt.getRelatedOrders().isEmpty()) {
            linkBtn.setVisibility(View.VISIBLE);
            linkBtn.setOnClickListener(new OrderClickListener(this, receipt));
        } else {
            linkBtn.setVisibility(View.INVISIBLE);
            linkBtn.setOnClickListener(null);
        }
    }

    /**
     * Picks the row's content by order status. Statuses other than Return, Exchanged and Purchase
     * only make the right slot visible and clear the two lists; the status text and link button
     * keep whatever an earlier bind set.
     */
    private void setupDetails(PlacedOrder receipt) {
        TextView statusText = (TextView) findViewById(ViewIds.receipt_status);
        View displayLeft = findViewById(ViewIds.left_icon_container);
        View displayRight = findViewById(ViewIds.right_icon_container);
        // Made visible first because several branches below set it GONE, and a later bind of the
        // same row would otherwise leave it hidden.
        displayRight.setVisibility(View.VISIBLE);
        returnedProducts.clear();
        purchasedProducts.clear();
        String recpUrl = null;
        String returnUrl = null;
        List<ProductInfo> products = receipt.getProducts();
        if (receipt.getStatus() == PlacedOrderStatus.Return) {
            updateLinkButton(true, receipt);
            statusText.setText(StringIds.returned);
            statusText.setVisibility(View.VISIBLE);

            // A null product list leaves both thumbnail slots as an earlier bind left them.
            if (products != null) {
                switch (products.size()) {
                    case 0:
                        break;
                    // With one product, the label is passed only when there is no image. A product
                    // with a URL shows just the image with the overlay hidden; without a URL the
                    // overlay reads 1 plus the returned label.
                    case 1:
                        String productUrl = products.get(0).getImage().getUrl();
                        String productStatus = StringUtils.isEmpty(productUrl) ? StringUtils.getString(StringIds.returned) : "";
                        bindProductView(displayLeft, productUrl, products.size(), productStatus, PlacedOrderStatus.Return);
                        displayRight.setVisibility(View.GONE);
                        break;
                    default:
                        String productUrlLeft = products.get(0).getImage().getUrl();
                        String productUrlRight = products.get(1).getImage().getUrl();
                        // With both images present, the left slot shows the first product with no
                        // overlay, and the right slot shows the second product plus the rest. For
                        // 5 products the right overlay reads 4 with the more label; for exactly 2,
                        // mo is empty and the overlay is hidden.
                        if (StringUtils.isNotEmpty(productUrlLeft) && StringUtils.isNotEmpty(productUrlRight)) {
                            String mo = products.size() != 2 ? StringUtils.getString(StringIds.more) : "";
                            bindProductView(displayLeft, productUrlLeft, 1, "", PlacedOrderStatus.Return);
                            bindProductView(displayRight, productUrlRight, products.size() - 1, mo, PlacedOrderStatus.Return);
                        } else {
                            String defaultStatus = StringUtils.getString(StringIds.returned);
                            bindProductView(displayLeft, productUrlLeft, products.size(), defaultStatus, PlacedOrderStatus.Return);
                            displayRight.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } else if (receipt.getStatus() == PlacedOrderStatus.Exchanged) {
            updateLinkButton(true, receipt);
            statusText.setText(StringIds.exchanged);
            statusText.setVisibility(View.VISIBLE);

            int totalReturns = 0;
            int totalPurchases = 0;
            // Walks the list from last to first, so each URL ends up as that of the earliest
            // product of its kind. Any product whose status is not Return counts as a purchase. A
            // null list gives a start index of -1, so the loop does not run.
            for (int i = products != null ? products.size() - 1 : -1; i >= 0; i--) {
            	if (products.get(i).getStatus() == PlacedOrderStatus.Return) {
            		returnUrl = products.get(i).getImage().getUrl();
            		totalReturns++;
            	} else {
            		recpUrl = products.get(i).getImage().getUrl();
            		totalPurchases++;
            	}
            }

            // Both slots always get a non-empty label here, so both overlays show even for a count
            // of 0. A null URL hides that slot's image.
            bindProductView(displayLeft, returnUrl, totalReturns, StringUtils.getString(StringIds.returned), PlacedOrderStatus.Return);
            bindProductView(displayRight, recpUrl, totalPurchases, StringUtils.getString(StringIds.purchased), PlacedOrderStatus.Purchase);
        } else if (receipt.getStatus() == PlacedOrderStatus.Purchase) {
            // Passing false hides the link button and drops its listener, whatever related orders
            // the receipt has.
            updateLinkButton(false, receipt);
            statusText.setVisibility(View.INVISIBLE);

            // Follows the same slot rules as the Return branch, but uses the purchased label and
            // the Purchase state, which hides the badge.
            if (products != null) {
                switch (products.size()) {
                    case 0:
                        break;
                    case 1:
                        String productUrl = products.get(0).getImage().getUrl();
                        String productStatus = StringUtils.isEmpty(productUrl) ? StringUtils.getString(StringIds.purchased) : "";
                        bindProductView(displayLeft, productUrl, products.size(), productStatus, PlacedOrderStatus.Purchase);
                        displayRight.setVisibility(View.GONE);
                        break;
                    default:
                        String productUrlLeft = products.get(0).getImage().getUrl();
                        String productUrlRight = products.get(1).getImage().getUrl();
                        if (StringUtils.isNotEmpty(productUrlLeft) && StringUtils.isNotEmpty(productUrlRight)) {
                            String mo = products.size() != 2 ? StringUtils.getString(StringIds.more) : "";
                            bindProductView(displayLeft, productUrlLeft, 1, "", PlacedOrderStatus.Purchase);
                            bindProductView(displayRight, productUrlRight, products.size() - 1, mo, PlacedOrderStatus.Purchase);
                        } else {
                        	String defaultStatus = StringUtils.getString(StringIds.purchased);
                            bindProductView(displayLeft, productUrlLeft, products.size(), defaultStatus, PlacedOrderStatus.Purchase);
                            displayRight.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Overwrites every field of the row on each call. Details are set up before the barcode and
     * price.
     */
    public void bind(PlacedOrder item) {
        TextView time = (TextView) findViewById(ViewIds.time);
        time.setText(DateFormatter.format(2, item.getDate()));
        TextView brandName = (TextView) findViewById(ViewIds.brand_name);
        brandName.setText(ReceiptShareHelper.getShopName(item));
        setupDetails(item);
        LoaderImageView bigBarcode = (LoaderImageView) findViewById(ViewIds.bar_code_image);
        bigBarcode.setScaleType(ScaleType.FIT_XY);
        bigBarcode.setImage(item.getBarcodeUrl(), 0);
        TextView price = (TextView) findViewById(ViewIds.price);
        price.setText(PriceFormatter.format(item.getTotal()));
    }
    
}
