/*
 * Binds each checkout coupon row to an Order from the inherited orders list using the holder
 * pattern. A row is inflated once, its views are cached in a CouponViewHolder stored as the view
 * tag, and recycled rows reuse that holder.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.store.Order;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.MessageUrlUtils;

public class CouponAdapter extends TicketListAdapter {
    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // A null convertView means there is no row to recycle, so a fresh one is inflated and its
        // holder attached as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.shop_checkout_coupon_item, parent, false);
            holder = new CouponViewHolder(this);
            holder.image = (LoaderImageView) convertView.findViewById(ViewIds.coupon_image);
            holder.title = (TextView) convertView.findViewById(ViewIds.title);
            holder.type = (TextView) convertView.findViewById(ViewIds.type);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        Order item = orders.get(position);
        // Every field is rebound on each call, because a recycled row still shows its previous
        // order.
        holder.title.setText(MessageUrlUtils.getOrderTitle(item));
        holder.type.setText(MessageUrlUtils.getOrderSummary(item));
        LoaderImageView imageHolder = holder.image;
        imageHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageHolder.setImage(BitmapUtils.getOrderImageUrl(item), 0);

        return convertView;
    }
}
