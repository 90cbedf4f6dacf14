/*
 * A compact inbox row built on InboxItemCell. findViews looks up the page name label and the
 * message details panel after the base lookup, bind adds the message category to the base binding,
 * and bindDetails colours the details panel by read state. The drawable and typeface overrides
 * give the small ribbon icons and a medium-weight font. Purchase counts as allowed while the
 * ribbon text is visible.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.FontLoader;
import com.elririo.ui.ViewIds;
import com.elririo.utils.MessageUrlUtils;

public class InboxItemListViewSmall extends InboxItemCell
{
    private TextView pageNameView;
    private View detailsView;

    public InboxItemListViewSmall(Context context)
    {
        super(context);
    }

    public InboxItemListViewSmall(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InboxItemListViewSmall(Context context, AttributeSet attrs, int defStyle)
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
        if(message.isRead())
        {
            // Read messages get the inbox item background colour; unread ones get white.
            detailsView.setBackgroundColor(context.getResources().getColor(ColorResources.inbox_item_background));
        }
        else
        {
            detailsView.setBackgroundColor(context.getResources().getColor(ColorResources.white));
        }
    }

    @Override
    public void findViews() {
        // The base lookup runs before the two views specific to this row are found.
        super.findViews();
        pageNameView = (TextView)findViewById(ViewIds.page_name);
        detailsView = findViewById(ViewIds.leftMessageDetails);
    }

    @Override
    public void bind()
    {
        super.bind();
        pageNameView.setText(MessageUrlUtils.getMessageCategory(message));
    }

    @Override
    protected Drawable getClockRibbonDrawable()
    {
        return getResources().getDrawable(DrawableResources.inbox_list_clock_small);
    }

    @Override
    protected Drawable getGiftRibbonDrawable()
    {
        return getResources().getDrawable(DrawableResources.inbox_list_gift_small);
    }

    @Override
    protected Drawable getInStoreRibbonDrawable()
    {
        return getResources().getDrawable(DrawableResources.inbox_list_geofence_small);
    }

    @Override
    protected Drawable getLoyaltyRibbtonDrawable()
    {
        return getResources().getDrawable(DrawableResources.social_star);
    }

    @Override
    protected Typeface getPropertyTypeface()
    {
        // Falls back to the base default typeface when the font asset cannot be loaded.
        Typeface tf = FontLoader.getTypeface("fonts/Roboto-Medium.ttf");
        return (tf == null) ? defaultTypeface : tf;
    }

    @Override
    protected void setRibbonHintVisiblity(int visibility)
    {
        // Only the ribbon text's visibility changes here, so isPurchaseAllowed follows this
        // setting directly.
        ribbonText.setVisibility(visibility);
    }
}
