/*
 * Pager adapter over a list of page views that stay in the list, so the pager only attaches and
 * detaches them. It tracks the selected index and forwards page lifecycle calls (show, hide,
 * resume, pause, stop, visibility) to any page that implements PageLifecycle, ignoring the others.
 * onPageSelected moves the selection, sending hide to the old page and then show to the new one.
 * The methods ending in Current act only on the selected page and do nothing until a page has been
 * selected.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elririo.plugin.PageLifecycle;
import com.elririo.ui.view.PageSelectionListener;

import java.util.Iterator;
import java.util.List;

/**
 * Adapter keeps all page views in memory.
 */
public class ViewListPagerAdapter extends PagerAdapter implements PageSelectionListener
{
    /**
     * Held by reference and never copied by this class, so changes the caller makes to the list
     * are what the pager shows.
     */
    private List<View> views;

    /**
     * -1 means no page has been selected yet.
     */
    private int selectedIndex = -1;

    public ViewListPagerAdapter(Context context, List<View> views)
    {
        this.views = views;
    }

    /**
     * Returns the view's current index, or POSITION_NONE so the pager drops a view that is no
     * longer in the list.
     */
    @Override
    public int getItemPosition(Object object)
    {
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Parcelable saveState()
    {
        // No state is saved; the views kept in the list are the only state.
        return null;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        View view = views.get(position);
        // A view that already has a parent is not added again, because adding a view that has a
        // parent throws IllegalStateException.
        if (view.getParent() == null)
        {
            ((ViewPager) container).addView(view);
        }
        return view;
    }

    @Override
    public void onPageSelected(int position, ViewPager pager)
    {
        // Ignores an empty list, a repeated selection and an out-of-range position, so each
        // selection change sends onShow once.
        if (getCount() == 0 || selectedIndex == position || position < 0 || position >= getCount())
        {
            return;
        }

        // Hide goes to the old page before show goes to the new one.
        if (selectedIndex != -1)
        {
            // notify the old view that it is hidden
            View oldSelectedView = views.get(selectedIndex);
            if (oldSelectedView instanceof PageLifecycle)
            {
                ((PageLifecycle) oldSelectedView).onHide();
            }
        }
        selectedIndex = position;
        // notify the new view that it is shown
        View selectedView = views.get(selectedIndex);
        if (selectedView instanceof PageLifecycle)
        {
            ((PageLifecycle) selectedView).onShow();
        }
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1)
    {

    }

    @Override
    public void startUpdate(View arg0)
    {

    }

    /**
     * Only detaches the view; it stays in the list and instantiateItem adds it again later.
     */
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Applies to every PageLifecycle page, whether selected or not.
     */
    public void setPluginsVisible(boolean isVisible)
    {
        int size = views.size();
        for (int i = 0; i < size; i++)
        {
            View pluginView = views.get(i);
            if (pluginView != null && pluginView instanceof PageLifecycle)
            {
                ((PageLifecycle) pluginView).setPageVisible(isVisible);
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    /**
     * Returns true when the pages differ from tabIds: either the sizes differ, or some page's tag
     * is not in tabIds. For example, tags A,B against ids A,C returns true at B. With equal sizes,
     * duplicate tags can still pass, since only containment is checked. Each tag is cast to
     * String.
     */
    public boolean hasViewTagOutside(List<String> tabIds)
    {
        if (views.size() != tabIds.size())
        {
            return true;
        }

        Iterator<View> iterator = views.iterator();
        View view;
        while (iterator.hasNext())
        {
            view = iterator.next();
            if (!tabIds.contains((String) view.getTag()))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    /**
     * onStop goes to every PageLifecycle page, not only the selected one.
     */
    public void pauseAll()
    {
        View pluginView;
        int size = views.size();

        for (int i = 0; i < size; i++)
        {
            pluginView = views.get(i);
            if (pluginView != null && pluginView instanceof PageLifecycle)
            {
                ((PageLifecycle) pluginView).onStop();
            }
        }
    }

    /**
     * This method and the three after it need a selection made through onPageSelected; while
     * selectedIndex is -1 they do nothing.
     */
    public void resumeCurrent()
    {
        if (selectedIndex < 0 || selectedIndex >= views.size())
        {
            return;
        }

        View pluginView = views.get(selectedIndex);

        if (pluginView != null && pluginView instanceof PageLifecycle)
        {
            ((PageLifecycle) pluginView).onResume();
        }

    }

    public void pauseCurrent()
    {
        if (selectedIndex < 0 || selectedIndex >= views.size())
        {
            return;
        }

        View pluginView = views.get(selectedIndex);

        if (pluginView != null && pluginView instanceof PageLifecycle)
        {
            ((PageLifecycle) pluginView).onPause();
        }
    }

    public void showCurrent()
    {
        if (selectedIndex < 0 || selectedIndex >= views.size())
        {
            return;
        }

        View pluginView = views.get(selectedIndex);

        if (pluginView != null && pluginView instanceof PageLifecycle)
        {
            ((PageLifecycle) pluginView).onShow();
        }
    }

    public void hideCurrent()
    {
        if (selectedIndex < 0 || selectedIndex >= views.size())
        {
            return;
        }

        View pluginView = views.get(selectedIndex);

        if (pluginView != null && pluginView instanceof PageLifecycle)
        {
            ((PageLifecycle) pluginView).onHide();
        }
    }
}
