/*
 * A large inbox row built on InboxItemCell. findViews adds the expiry text, ribbon divider and
 * unread marker and applies their backgrounds. bind fills in the expiry line, and bindDetails
 * shows the marker only for unread messages. The drawable and typeface overrides supply the large
 * variants the base cell asks for. Purchase counts as allowed only while the ribbon text is
 * visible, which ties it to setRibbonHintVisiblity.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elririo.model.MessageType;
import com.elririo.model.store.OfferType;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.FontLoader;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.StringUtils;

public class InboxItemListViewLarge extends InboxItemCell
{
    protected TextView expireTimeView;

    protected View ribbonSplitView;
    private View readFlagView;

    public InboxItemListViewLarge(Context context)
    {
        super(context);
    }

    public InboxItemListViewLarge(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InboxItemListViewLarge(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isPurchaseAllowed()
    {
        return ribbonText.getVisibility() == View.VISIBLE;
    }

    @Override
    public void bindDetails()
    {
        // Relies on findViews having run, so that readFlagView is set.
        if(message.isRead())
        {
            readFlagView.setVisibility(View.GONE);
        }
        else
        {
            readFlagView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViews() {
        // The base lookup runs first so that leftPart, nameText and propertyContainer are set
        // before the backgrounds below use them.
        super.findViews();
        expireTimeView = (TextView) findViewById(ViewIds.expire_time);
        ribbonSplitView = findViewById(ViewIds.ribbon_split);
        readFlagView = findViewById(ViewIds.read_flag);
        setInfoBackground(readFlagView, 0.95f);
        setCellBackground(leftPart);
        setInfoBackground(nameText, 0.95f);
        setInfoBackground(propertyContainer, 1.00f);
    }

    @Override
    public void bind()
    {
        super.bind();
        // Coupon offers of Offer or NSOffer type whose available period is not -1 get an empty
        // expiry line. Other messages show the expires-on label and the message date separated by
        // one space, or nothing when there is no date.
        if ((message.getMessageType() == MessageType.Offer || message.getMessageType() == MessageType.NSOffer) && message.getOffer() != null
                && message.getOffer().getOfferType() == OfferType.Coupon && message.getOffer().getAvailablePeriod() != -1)
        {
            expireTimeView.setText("");
        }
        else if (StringUtils.isNotEmpty(MessageUrlUtils.getMessageDate(message)))
        {
            // The date is fetched a second time here rather than reusing the result from the check
            // above.
            String expireDate = StringUtils.getString(StringIds.expires_on) + " " + MessageUrlUtils.getMessageDate(message);
            expireTimeView.setText(expireDate);
        }
        else
        {
            expireTimeView.setText("");
        }
    }

    @Override
    protected Drawable getClockRibbonDrawable()
    {
        return getResources().getDrawable(DrawableResources.inbox_list_clock_large);
    }

    @Override
    protected Drawable getGiftRibbonDrawable()
    {
        return getResources().getDrawable(DrawableResources.inbox_list_gift_large);
    }

    @Override
    protected Drawable getInStoreRibbonDrawable()
    {
        return getResources().getDrawable(DrawableResources.inbox_list_geofence_large);
    }

    @Override
    protected Drawable getLoyaltyRibbtonDrawable()
    {
        return getResources().getDrawable(DrawableResources.inbox_list_loyalty_large);
    }

    @Override
    protected Typeface getPropertyTypeface()
    {
        // Falls back to the base default typeface when the font asset cannot be loaded.
        Typeface tf = FontLoader.getTypeface("fonts/Roboto-Regular.ttf");
        return (tf == null) ? defaultTypeface : tf;
    }

    @Override
    protected void setRibbonHintVisiblity(int visibility)
    {
        // The divider and ribbon text are shown or hidden together, and isPurchaseAllowed reads
        // the text's visibility.
        ribbonSplitView.setVisibility(visibility);
        ribbonText.setVisibility(visibility);
    }
}
