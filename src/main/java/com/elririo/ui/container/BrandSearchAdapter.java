/*
 * Backs a list of brand search results, one Page per row. setData accepts a List and clears the
 * empty flag. getCount, getItem and getView check that flag before touching the list, so they
 * never read pages while it is null. bindView reuses a RelativeLayout row or inflates
 * toc_search_list_item, then bindPage fills in the logo, name, category and like count.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.Page;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.LoaderImageView$LOADING_INDICATOR;

import java.text.DecimalFormat;
import java.util.List;

public class BrandSearchAdapter extends ContainerAdapter
{

    /**
     * Starts true in the constructor and is changed only by setData, so until a List arrives
     * getCount is 0 and getItem returns null.
     */
    private boolean empty;
    private List pages;
    private Context context;

    public BrandSearchAdapter(Context context1)
    {
        super(context1);
        empty = true;
        context = context1;
    }

    /**
     * Looks up each child view on every bind, because this adapter keeps no view holder in the row
     * tag.
     */
    private void bindPage(RelativeLayout relativelayout, Page page)
    {
        LoaderImageView loaderimageview = (LoaderImageView)relativelayout.findViewById(ViewIds.brand_logo);
        loaderimageview.setLoadingIndicatorOption(LoaderImageView$LOADING_INDICATOR.DEFAULT_IMAGE);
        loaderimageview.setImage(page.getLogoUrl(), 4);
        TextView textview = (TextView)relativelayout.findViewById(ViewIds.search_brand_name);
        TextView textview1 = (TextView)relativelayout.findViewById(ViewIds.search_brand_category);
        TextView textview2 = (TextView)relativelayout.findViewById(ViewIds.search_brand_likes);
        textview.setText(page.getName());
        textview.setSingleLine();
        textview1.setText(page.getCategoryName());
        textview1.setSingleLine();
        // The fan count is formatted with the default locale's number grouping, e.g. 12345 becomes
        // "12,345" in an English locale, then a space and the likes string are appended.
        textview2.setText((new StringBuilder()).append(DecimalFormat.getInstance().format(page.getFanCount())).append(" ").append(context.getString(StringIds.likes)).toString());
        textview2.setSingleLine();
    }

    private void setEmpty(boolean flag)
    {
        empty = flag;
    }

    @Override
    protected View bindView(Object obj, View view, ViewGroup viewgroup)
    {
        RelativeLayout relativelayout;
        // A recycled view is reused only if it is a RelativeLayout; any other view is replaced
        // with a freshly inflated row that has no parent.
        if(view != null && (view instanceof RelativeLayout))
            relativelayout = (RelativeLayout)view;
        else
            relativelayout = (RelativeLayout)LayoutInflater.from(context).inflate(LayoutIds.toc_search_list_item, null, false);
        // Items that are not a Page still get a row and are set as its tag, but the row's texts
        // keep whatever they held before.
        if(obj instanceof Page)
            bindPage(relativelayout, (Page)obj);
        relativelayout.setTag(obj);
        return relativelayout;
    }

    @Override
    protected View bindSection(Object obj, View view, ViewGroup viewgroup)
    {
        return null;
    }

    public int getCount()
    {
        int i;
        if(isEmpty())
            i = 0;
        else
            i = pages.size();
        return i;
    }

    public Object getItem(int i)
    {
        if(isEmpty())
            return null;
        else
            return pages.get(i);
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        Object obj = getItem(i);
        View view1;
        // Returns null for a position when the adapter is empty or the list holds null there.
        if(obj != null)
            view1 = bindView(obj, view, viewgroup);
        else
            view1 = null;
        return view1;
    }

    public boolean isEmpty()
    {
        return empty;
    }

    @Override
    public void setData(Object obj)
    {
        data = obj;
        // The instanceof test already rejects null, so null and non-List data both clear pages and
        // mark the adapter empty. An empty List still makes isEmpty return false; getCount then
        // returns 0 from size().
        if((data instanceof List) && data != null)
        {
            pages = (List)data;
            setEmpty(false);
        } else
        {
            pages = null;
            setEmpty(true);
        }
    }
}
