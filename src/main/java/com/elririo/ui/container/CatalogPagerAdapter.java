/*
 * Pages one CatalogFragment per shop category, with a title for each page. getItem creates
 * fragments into a cache indexed by position, instantiateItem gives each page its catalog id and
 * category, and destroyItem clears that page's slot. setCatalog must run before any page is built,
 * and the pager only sees new data after notifyDataSetChanged is called.
 */
package com.elririo.ui.container;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.elririo.model.shop.ShopCategory;

import java.util.ArrayList;
import java.util.List;

public class CatalogPagerAdapter extends FragmentStatePagerAdapter {
    private String catalogId;
    private List<ShopCategory> categories;
    private List<String> titles;
    private List<Fragment> fragments;

    public CatalogPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment catalogFragment;
        if (fragments.size() > position) {
            catalogFragment = fragments.get(position);
            if (catalogFragment != null) {
                return catalogFragment;
            }
        }
        // Pads the cache with nulls so that set(position) stays in range: asking for position 3
        // when the size is 1 adds three nulls, giving size 4.
        while (position >= fragments.size()) {
            fragments.add(null);
        }
        catalogFragment = CatalogFragment.newInstance();
        fragments.set(position, catalogFragment);
        return catalogFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // setStore runs on every attach, including for fragments the base class hands back instead
        // of creating, so each page always gets its current category.
        CatalogFragment fragment = (CatalogFragment) super.instantiateItem(container, position);
        fragment.setStore(catalogId, categories.get(position));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Empties the cache slot so the next getItem(int) call creates a new fragment.
        super.destroyItem(container, position, object);
        fragments.set(position, null);
    }

    public void setCatalog(List<ShopCategory> categories, List<String> titles, String catalogId) {
        this.categories = categories;
        this.catalogId = catalogId;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or too-short title list gives an empty title instead of an index error.
        return titles != null && titles.size() > position ? (CharSequence) titles.get(position) : "";
    }
}
