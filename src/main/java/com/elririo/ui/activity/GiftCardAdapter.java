/*
 * Builds each gift card row in the list. It sizes the row from the screen width minus the side
 * padding, then fills the card image, name and amount from the Order at that position. A row
 * passed in as convertView is reused instead of inflated, and items come from the
 * TicketListAdapter base through getItem.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elririo.model.store.Order;
import com.elririo.ui.DimensionResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.TicketListAdapter;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.TextViewWithFont;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class GiftCardAdapter extends TicketListAdapter {
	
	final GiftCardsActivity activity;
	
	public GiftCardAdapter(GiftCardsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = inflater.inflate(LayoutIds.list_item_gift_card, parent, false);
		}
		
		final DisplayMetrics displayMetrics = AppStateManager.getInstance().getApplicationContext().getResources().getDisplayMetrics();
		final int screenWidth = displayMetrics.widthPixels;
		// The padding applies on both the left and right sides, hence the factor of two.
		final int margin = (int) (2 * activity.getResources().getDimension(DimensionResources.giftcard_list_horizontal_padding));
		final int width = screenWidth - margin;
		// The height keeps a 169:266 ratio to the width, multiplying first so that integer
		// division loses little. Example: a 1080px screen with 20px padding gives a width of 1040
		// and a height of 660.
		final int height = width * 169 / 266;
		
		// Layout params exist here because the row was inflated with its parent, even though it is
		// not attached.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		params.width = width;
		view.setLayoutParams(params);
		
		final Order order = (Order) getItem(position);
		
		final LoaderImageView giftCardImage = (LoaderImageView) view.findViewById(ViewIds.gift_card_image);
		giftCardImage.setDefaultImageResource(DrawableResources.giftcard_default);
		giftCardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The default image is set before loading the URL, so it shows while the image loads or
		// when it cannot be loaded.
		giftCardImage.setImage(order.getImageUrl(), 0);
		
		final TextViewWithFont nicknameView = (TextViewWithFont) view.findViewById(ViewIds.gift_card_nickname);
		if (StringUtils.isNotEmpty(order.getNickname())) {
			nicknameView.setText(order.getNickname());
		} else {
			// An empty or missing nickname falls back to a generic gift card label.
			nicknameView.setText(StringUtils.getString(StringIds.my_gift_card));
		}
		
		final TextViewWithFont amountView = (TextViewWithFont) view.findViewById(ViewIds.gift_card_amount);
		// Gifted status 0 shows the formatted amount. A gifted card shows the gifted label instead.
		if (order.getGiftedStatus() == 0) {
			amountView.setText(PriceFormatter.format(order.getBalance()));
		} else {
			amountView.setText(StringUtils.format(StringUtils.getString(StringIds.gifted), new Object[0]));
		}
		
		return view;
	}
	
}
