/*
 * Pages live in a SparseArray cache shared by the adapter and getPageAt. obtainPage makes a page
 * through the provider on first request, instantiateItem attaches it, and destroyItem detaches it
 * and forgets it, so a page that leaves the kept range is made again later. The adapter is built
 * in setSwipeDataProvider but attached only at the next setCurrentPage, so setCurrentPage must run
 * once before showPosition can move the pager. Page changes and scroll states go to the delegate
 * when one is set.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontally swiping pager whose pages come from a SwipeDataProvider. Pages are made on first
 * use and kept while near the current one; a page that pans itself (zoomed image) keeps the drag.
 */
public class SwipeView extends ViewPager {

    private SwipeDataProvider dataProvider;
    private SwipeViewDelegate delegate;
    private final SparseArray<View> pages = new SparseArray<View>();
    /** The provider's pages, attached by setCurrentPage: a provider may fill its pages after it is set. */
    private PagerAdapter pendingAdapter;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (delegate != null) {
                    delegate.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private View obtainPage(int position) {
        View page = pages.get(position);
        // Out-of-range positions, or no provider, give null and leave the cache untouched.
        if (page == null && dataProvider != null && position >= 0 && position < dataProvider.getNumberOfPages()) {
            page = dataProvider.createPageView(position, this);
            pages.put(position, page);
        }
        return page;
    }

    private static View findContained(View view) {
        // A depth-first search for the first ContainedItem. A leaf that is not one returns itself,
        // and the caller accepts only real ContainedItems, so a page without one is returned
        // whole.
        if (view instanceof ContainedItem || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findContained(group.getChildAt(i));
            if (found instanceof ContainedItem) {
                return found;
            }
        }
        return view;
    }

    /** The item view (the ContainedItem, if the page has one) of a page, made if needed. */
    public View getPageAt(int position) {
        View page = obtainPage(position);
        return page == null ? null : findContained(page);
    }

    public void setCurrentPage(int position) {
        if (pendingAdapter != null) {
            setAdapter(pendingAdapter);
            pendingAdapter = null;
        }
        setCurrentItem(position, false);
    }

    /** Jumps to the page (as picked in a preview strip). */
    public void showPosition(int position) {
        setCurrentItem(position, false);
    }

    /** How many pages are kept: the current one and half the rest on each side. */
    public void setMaxPages(int maxPages) {
        // Example: maxPages 5 gives a limit of 2, keeping two pages on each side of the current
        // one; 0 or 1 still keeps one on each side.
        setOffscreenPageLimit(Math.max(1, maxPages / 2));
    }

    public void setSwipeViewDelegate(SwipeViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSwipeDataProvider(SwipeDataProvider provider) {
        this.dataProvider = provider;
        // Pages from the previous provider are dropped so none of them are reused for the new one.
        pages.clear();
        pendingAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return dataProvider.getNumberOfPages();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = obtainPage(position);
                // A page already in the container is not added twice; a page made earlier by
                // getPageAt has no parent yet and is added here.
                if (page.getParent() == null) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Once forgotten, the next instantiateItem or getPageAt at this position asks the
                // provider again.
                pages.remove(position);
            }
        };
    }
}
