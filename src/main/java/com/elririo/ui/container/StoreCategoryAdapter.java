/*
 * Flattens one StoreCategory into the inherited items list and draws it with five view types.
 * setData walks the root's direct children. A subcategory with children becomes a category row
 * followed by those children, the special category with id "-3" is listed alone, and empty
 * subcategories and non-category children are skipped. getView sends StoreSection entries to
 * bindSection and everything else to bindView, which picks bindCategory or bindItem by type.
 * bindItem fills in the title, image, price or description, media badge and share icon. Share taps
 * go to ShareClickListener, which shares the shareHelper field across all rows.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.store.StoreCategory;
import com.elririo.model.store.StoreItem;
import com.elririo.model.store.StoreNode;
import com.elririo.model.store.StoreSection;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.ShareHelper;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;

public class StoreCategoryAdapter extends ContainerAdapter
{

    /**
     * Read by ShareClickListener when it first builds shareHelper; the helper is created lazily
     * and then shared by every row.
     */
    Context context;
    ShareHelper shareHelper;

    public StoreCategoryAdapter(Context context1)
    {
        super(context1);
        shareHelper = null;
        context = context1;
    }

    /**
     * Both the reuse path and the inflate path treat the row itself as the TextView, so
     * plain_text_list_item must have a TextView as its root.
     */
    private View bindCategory(Object obj, View view, ViewGroup viewgroup)
    {
        Object obj1 = view;
        if(view == null)
            obj1 = LayoutInflater.from(adapterContext).inflate(LayoutIds.plain_text_list_item, viewgroup, false);
        ((TextView)obj1).setText(((StoreCategory)obj).getTitle());
        ((View) (obj1)).setTag(obj);
        return ((View) (obj1));
    }

    private View bindItem(Object obj, View view, ViewGroup viewgroup)
    {
        StoreItem storeitem = (StoreItem)obj;
        Object obj1 = view;
        // The layout is chosen only when inflating. Reuse is correct only because getItemViewType
        // gives tickets (2) and other items (3) different types, so a recycled row always has the
        // matching layout.
        if(view == null)
        {
            if(storeitem.isDigitalTicket())
                obj1 = LayoutInflater.from(adapterContext).inflate(LayoutIds.menu_digital_ticket_item, viewgroup, false);
            else
                obj1 = LayoutInflater.from(adapterContext).inflate(LayoutIds.menu_list_item_with_icon, viewgroup, false);
        }
        ((TextView)((View) (obj1)).findViewById(ViewIds.title)).setText(storeitem.getName());
        String s;
        // Uses the first image source when the list is non-empty, otherwise the item's icon URL.
        if(storeitem.getImageSources() == null || storeitem.getImageSources().size() <= 0)
            s = storeitem.getIconUrl();
        else
            s = storeitem.getImageSources().get(0).getUrl();
        LoaderImageView loaderimageview = (LoaderImageView)((View) (obj1)).findViewById(ViewIds.icon);
        loaderimageview.setImage(s, 0);
        loaderimageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        TextView textview = (TextView)((View) (obj1)).findViewById(ViewIds.price);
        if(storeitem.isDigitalTicket())
        {
            double d = storeitem.getPriceValue();
            // Ticket prices within 1e-6 of zero count as free. A price of 0.0000004 shows the
            // currency symbol, a space and the free string, while 0.5 goes to
            // PriceFormatter.format.
            if(Math.abs(d) < 1E-006D)
                textview.setText((new StringBuilder()).append(PriceFormatter.currencySymbol(SettingsManager.getInstance().getCurrency())).append(" ").append(adapterContext.getString(StringIds.free)).toString());
            else
                textview.setText(PriceFormatter.format(d));
        } else
        {
            String s1 = storeitem.getDescription();
            // Without a description, items whose product type id is not -1 fall back to their category
            // title, or to empty text if there is no category.
            if(StringUtils.isEmpty(s1) && storeitem.getProductTypeId() != -1L)
                if(storeitem.getCategoryName() != null)
                    s1 = storeitem.getCategoryName();
                else
                    s1 = "";
            TextView textview1 = (TextView)((View) (obj1)).findViewById(ViewIds.description);
            if(StringUtils.isNotEmpty(s1))
            {
                textview1.setVisibility(View.VISIBLE);
                textview1.setText(s1);
            } else
            {
                textview1.setVisibility(View.GONE);
            }
        }
        // Only some inflated layouts contain the mediainfo block, hence the null check.
        long l = storeitem.getProductTypeId();
        View view1 = ((View) (obj1)).findViewById(ViewIds.mediainfo);
        if(view1 != null)
        {
            ImageView imageview = (ImageView)view1.findViewById(ViewIds.media_icon);
            TextView textview2 = (TextView)view1.findViewById(ViewIds.media_number);
            view1.setVisibility(View.VISIBLE);
            // The product type id picks the badge. 7 shows the audio icon and 9 the video icon. 12
            // shows the gallery icon with a child count, and 14 hides the icon but keeps the block
            // only when a URL is set. Any other id hides the block and caps the description at 4
            // lines.
            if(7L == l)
            {
                imageview.setVisibility(View.VISIBLE);
                imageview.setImageResource(DrawableResources.icon_audio);
                textview2.setText("");
            } else
            if(9L == l)
            {
                imageview.setVisibility(View.VISIBLE);
                imageview.setImageResource(DrawableResources.icon_video_dk);
                textview2.setText("");
            } else
            if(12L == l)
            {
                imageview.setVisibility(View.VISIBLE);
                imageview.setImageResource(DrawableResources.icon_gallery_explore);
                // For example, 3 children format x_items with 3; no children, or a null list,
                // leave the count blank.
                if(storeitem.getChildren() != null && storeitem.getChildren().size() > 0)
                    textview2.setText(StringUtils.format(adapterContext.getString(StringIds.x_items), new Object[] {
                        Integer.valueOf(storeitem.getChildren().size())
                    }));
                else
                    textview2.setText("");
            } else
            if(14L == l)
            {
                if(StringUtils.isNotEmpty(storeitem.getUrl()))
                {
                    view1.findViewById(ViewIds.media_icon).setVisibility(View.GONE);
                    textview2.setText("");
                } else
                {
                    view1.setVisibility(View.GONE);
                }
            } else
            {
                view1.setVisibility(View.GONE);
                if(((View) (obj1)).findViewById(ViewIds.description) != null)
                    ((TextView)((View) (obj1)).findViewById(ViewIds.description)).setMaxLines(4);
            }
        }
        View view2 = ((View) (obj1)).findViewById(ViewIds.share_icon);
        if(view2 != null)
        {
            // Product types 20, 19 and 22 hide the share icon. A new ShareClickListener is still
            // attached on every bind so it refers to the current item.
            if(20L == l || 19L == l || 22L == l)
                view2.setVisibility(View.GONE);
            else
                view2.setVisibility(View.VISIBLE);
            view2.setOnClickListener(new ShareClickListener(this, storeitem));
        }
        ((View) (obj1)).setTag(storeitem);
        return ((View) (obj1));
    }

    protected boolean shouldShowSpecial()
    {
        return true;
    }

    @Override
    public void setData(Object obj)
    {
        // Clears first so each call replaces the contents; null data leaves the list empty.
        items.clear();
        if(obj != null)
        {
            for(StoreNode storenode : ((StoreCategory)obj).getChildren())
            {
                if(storenode instanceof StoreCategory)
                {
                    String s = ((StoreCategory)storenode).getId();
                    // the special category is listed on its own, without its children
                    if(StringUtils.isNotEmpty(s) && s.equals("-3") && shouldShowSpecial())
                    {
                        items.add(storenode);
                        continue;
                    }
                    if(((StoreCategory)storenode).getChildren().size() > 0)
                    {
                        items.add(storenode);
                        items.addAll(((StoreCategory)storenode).getChildren());
                    }
                }
            }
        }
    }

    @Override
    protected View bindSection(Object obj, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        if(view == null)
            view1 = LayoutInflater.from(adapterContext).inflate(LayoutIds.section_bar, viewgroup, false);
        obj = (StoreSection)obj;
        ((TextView)view1).setText(((StoreSection) (obj)).getTitle());
        return view1;
    }

    @Override
    protected View bindView(Object obj, View view, ViewGroup viewgroup)
    {
        if(obj instanceof StoreCategory)
            return bindCategory(obj, view, viewgroup);
        if(obj instanceof StoreItem)
            return bindItem(obj, view, viewgroup);
        else
            return null;
    }

    /**
     * The types run 0 section, 1 category, 2 ticket item, 3 other item and 4 anything else, and
     * must stay below the 5 returned by getViewTypeCount.
     */
    public int getItemViewType(int i)
    {
        Object obj = items.get(i);
        int j;
        if(obj instanceof StoreSection)
            j = 0;
        else
        if(obj instanceof StoreCategory)
            j = 1;
        else
        if(obj instanceof StoreItem)
            j = ((StoreItem)obj).isDigitalTicket() ? 2 : 3;
        else
            j = 4;
        return j;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Only StoreSection entries use the section layout; categories, items and anything else go
        // through bindView, which returns null for unknown types.
        Object obj = items.get(i);
        if(obj instanceof StoreSection)
            return bindSection(obj, view, viewgroup);
        else
            return bindView(obj, view, viewgroup);
    }

    public int getViewTypeCount()
    {
        return 5;
    }
}
