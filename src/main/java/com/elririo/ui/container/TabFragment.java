/*
 * Base class for tabs that report to a TitleBar. Subclasses supply refresh and getTitle, and a
 * loading flag, false at start, is what PointHistoryFragment checks to force a reload.
 */
package com.elririo.ui.container;

import android.support.v4.app.Fragment;

import com.elririo.utils.TitleBar;

public abstract class TabFragment extends Fragment {
    protected TitleBar callback;
    protected boolean loading;

    public TabFragment() {
        loading = false;
    }

    public abstract void refresh();

    public abstract String getTitle();

    public void setCallback(TitleBar callback) {
        this.callback = callback;
    }

    public void setLoading(boolean b) {
        loading = b;
    }

    public boolean isLoading() {
        return loading;
    }
}
