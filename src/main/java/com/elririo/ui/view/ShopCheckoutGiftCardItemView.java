/*
 * Row view for choosing a gift card at checkout: bind fills the image, nickname and balance from
 * an Order, and toggle flips a check mark that isSelected reports. The check state lives in this
 * view and bind does not reset it, so a reused view keeps its earlier state.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.store.Order;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;

public class ShopCheckoutGiftCardItemView extends RelativeLayout {
    private BorderLoaderImageView giftCardImage;
    private TextView nicknameView, balanceView;
    private ImageView checkView;
    private boolean checked = false;
    private Order giftCard;

    public ShopCheckoutGiftCardItemView(Context context) {
        super(context);
    }

    public ShopCheckoutGiftCardItemView(Context context, AttributeSet attribute) {
        super(context, attribute);
    }

    /**
     * Uses checkView, so bind with a non-null card must run before toggle.
     */
    private void updateCheckImage()
    {
        if(checked) {
            checkView.setImageResource(DrawableResources.checkbox_active);
        }
        else {
            checkView.setImageResource(DrawableResources.checkbox_default);
        }
    }

    public void toggle()
    {
        this.checked = !checked;
        updateCheckImage();
    }

    public void bind(Order giftCard, ViewGroup parent) {
        // A null card leaves the views and the stored card as they were.
        if(giftCard != null)
        {
            this.giftCard = giftCard;
            giftCardImage = (BorderLoaderImageView)findViewById(ViewIds.gift_card_image);
            giftCardImage.setImage(this.giftCard.getImageUrl(), 4);
            giftCardImage.setBorderRatio(1);
            giftCardImage.setBorderColor(getResources().getColor(ColorResources.grey_1));
            giftCardImage.setScaleType(ImageView.ScaleType.FIT_XY);

            nicknameView = (TextView)findViewById(ViewIds.gift_card_nickname);

            // Falls back to the generic gift card label when the nickname is empty.
            if(StringUtils.isNotEmpty(this.giftCard.getNickname())) {
                nicknameView.setText(this.giftCard.getNickname());
            }
            else {
                nicknameView.setText(StringUtils.getString(StringIds.my_gift_card));
            }

            balanceView = (TextView)findViewById(ViewIds.gift_card_balance);
            // Show the balance of the gift card if it's not gifted
            if (this.giftCard.getGiftedStatus() == 0) {
                balanceView.setText(PriceFormatter.format(this.giftCard.getBalance()));
            } else {
                // A gifted card shows a label instead of the balance
                balanceView.setText(StringUtils.format(StringUtils.getString(StringIds.gifted), new Object[0]));
            }

            checkView = (ImageView)findViewById(ViewIds.gift_card_check);
            updateCheckImage();
        }
    }

    public Order getGiftCard() {
        return this.giftCard;
    }

    /**
     * Overrides View.isSelected to report the check state instead of the view's selected flag, so
     * callers see what toggle set.
     */
    @Override
    public boolean isSelected(){
        return this.checked;
    }
}
