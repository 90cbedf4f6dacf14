/*
 * Toggles one gift card row. A card already in selectedCards is removed and its view unchecked if
 * it shows as selected; otherwise the card is added and its view toggled. The list, not the view,
 * decides the direction.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.model.shop.ShopGiftCard;
import com.elririo.ui.view.ShopCheckoutGiftCardItemView;

class GiftCardCheckListener implements View.OnClickListener
{
	GiftCardCheckListener(GiftCardActivity activity, ShopGiftCard card, ShopCheckoutGiftCardItemView view) 
	{
		this.activity = activity;
		this.card = card;
		this.view = view;
	}

	@Override
	public void onClick(View v) 
	{
		if (activity.selectedCards.contains(card))
		{
			activity.selectedCards.remove(card);
			if (view.isSelected())
			{
				view.toggle();
			}
		}
		else
		{
			activity.selectedCards.add(card);
			view.toggle();
		}
	}

	final GiftCardActivity activity;
	final ShopGiftCard card;
	final ShopCheckoutGiftCardItemView view;
}
